/*
 * A fixed 64x64 canvas that draws its image scaled to fill that square.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

class CHviewImage extends Canvas
 {
  Image image;

  CHviewImage(Image img)
   {
    image=img;
    setSize(64,64);
   }

  public void paint(Graphics g)
   {
    g.drawImage(image,0,0,64,64,this);
   }
 }
