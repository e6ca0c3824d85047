/*
 * A splash canvas that registers its banner and several modules' images on one MediaTracker, then
 * waits for them all before sizing itself to 256x256. paint stacks three modules' startup pictures
 * downward, with the banner beneath them.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

class CHviewSplash extends Canvas
 {
  Image banner;

  CHviewSplash()
   {
    MediaTracker mt=new MediaTracker(this);
    Toolkit tk=Toolkit.getDefaultToolkit();
    banner=tk.getImage(this.getClass().getResource("icon/banner.jpg"));
    mt.addImage(banner,0);
    CHutil.init(this,mt);
    FloorTile.init(this,mt);
    OkeBullette.init(this,mt);
    OkeDungeon.init(this,mt);
    OkeSoftChipPanel.init(this,mt);
    OkeSoftPanel.init(this,mt);

    try { mt.waitForAll(); }
    catch (Exception ex)
     {
      System.out.println("Intterupted while loading image.");
     }
    setSize(256,256);
   }

  /**
   * Paints directly, without clearing the canvas first.
   */
  public void update(Graphics g)
   {
    paint(g);
   }

  public void paint(Graphics g)
   {
    int y=0;
    int n=0;

    n=FloorTile.startup_image(g,0,y,256,this);
    // Moves y past the rows just drawn: n/16+1 rows of 16 pixels, so n=20 advances 32. The chip
    // panel below uses rows of 32 pixels per 8.
    y+=(n/16+1)*16;

    n=OkeDungeon.startup_image(g,0,y,256,this);
    y+=(n/16+1)*16;

    n=OkeSoftChipPanel.startup_image(g,0,y,256,this);
    y+=(n/8+1)*32;

    g.drawImage(banner,0,y,this);
   }

 }
