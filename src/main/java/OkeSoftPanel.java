/*
 * Draws and edits a 7×7 grid of chips, held in an OkeSoftData, on a 288×288 canvas with an 8-pixel
 * border and a 40-pixel step between cells. The mouse listener classes call the plot, edit,
 * delete, copy and move methods with pixel coordinates, and each method divides by 40 to get a
 * cell. The constructor opens a non-modal chip table and ties its closing to the closing of dialog
 * p. paint reads the grid, the chip images from the chip table and the current drag image, and
 * redraws everything off screen each time.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class OkeSoftPanel extends Canvas {
  /**
   * Loaded once by init and shared by all panels; it is drawn for empty cells and for chips whose
   * image is not found.
   */
  static Image blank_chip;
  
  static final Color OuterColor = new Color(128, 128, 128);
  static final Color InnerColor = new Color(  0,   0,   0);
  static final Color GreenColor = new Color(  0, 255,   0);
  static final Color RedColor   = new Color(255,   0,   0);

  OkeSoftData software;
  OkeSoftChipPanel chippanel;
  int mousex;
  int mousey;
  Image mouse_image;

  /**
   * Must run before the first paint; adding the image to the tracker with id 0 lets the caller
   * wait for it to load.
   */
  static void init(Object obj, MediaTracker mt) {
    Toolkit tk = Toolkit.getDefaultToolkit();
    blank_chip = tk.getImage(obj.getClass().getResource("chip/blank.jpg"));
    mt.addImage(blank_chip, 0);
  }
  
  /**
   * When sd is given, the panel edits that same object, so changes show up in the caller's data.
   */
  OkeSoftPanel(CarnageHack chack, Frame fr, Dialog p, OkeSoftData sd) {
    if(sd == null)
      software = new OkeSoftData();
    else
      software = sd;

    setSize(288, 288);
    
    // Non-modal, so chips can be picked from the table while the grid stays usable.
    Dialog chiptable = new Dialog(fr, "CHIP TABLE", false);
    chippanel = new OkeSoftChipPanel(this, p);
    chiptable.add(chippanel);
    chiptable.setLocation(296, 0);
    chiptable.pack();
    chiptable.show();

    // Closing p disposes the chip table, re-enables fr and passes the edited software to chack.
    p.addWindowListener(new OkeSoftPanelEvent(chack, fr, chiptable, this));

    this.addMouseListener(new OkeSoftPanelMouseEvent(this, chippanel));
    this.addMouseMotionListener(new OkeSoftPanelMouseMotionEvent(this));
  }
  
  /**
   * Fills a small triangle in the 8-pixel gap beside cell (x, y); ARROW_NONE and any other unknown
   * code draw nothing. For example, ARROW_RIGHT at (0,0) gives the points (40,20), (40,28) and
   * (48,24), a triangle that points right, between column 0 and column 1.
   */
  void draw_arrow(Graphics g, int narrow, int x, int y) {
    int pointx[] = new int[3];
    int pointy[] = new int[3];
    int npoint;
    switch(narrow) {
    case OkeSoftChip.ARROW_UP:
      pointx[0] = x * 40 + 20;
      pointy[0] = y * 40 + 8;
      pointx[1] = pointx[0] + 8;
      pointy[1] = pointy[0];
      pointx[2] = pointx[0] + 4;
      pointy[2] = y * 40;
      npoint = 3;
      break;

    case OkeSoftChip.ARROW_DOWN:
      pointx[0] = x * 40 + 20;
      pointy[0] = y * 40 + 40;
      pointx[1] = pointx[0] + 8;
      pointy[1] = pointy[0];
      pointx[2] = pointx[0] + 4;
      pointy[2] = y * 40 + 48;
      npoint = 3;
      break;

    case OkeSoftChip.ARROW_RIGHT:
      pointx[0] = x * 40 + 40;
      pointy[0] = y * 40 + 20;
      pointx[1] = pointx[0];
      pointy[1] = pointy[0] + 8;
      pointx[2] = pointx[0] + 8;
      pointy[2] = pointy[0] + 4;
      npoint = 3;
      break;

     case OkeSoftChip.ARROW_LEFT:
      pointx[0] = x * 40 + 8;
      pointy[0] = y * 40 + 20;
      pointx[1] = pointx[0];
      pointy[1] = pointy[0] + 8;
      pointx[2] = pointx[0] - 8;
      pointy[2] = pointy[0] + 4;
      npoint = 3;
      break;

   case OkeSoftChip.ARROW_UPRIGHT:
      pointx[0] = x * 40 + 40 + 4;
      pointy[0] = y * 40 + 4;
      pointx[1] = pointx[0] - 8;
      pointy[1] = pointy[0];
      pointx[2] = pointx[0];
      pointy[2] = pointy[0] + 8;
      npoint = 3;
      break;

   case OkeSoftChip.ARROW_DOWNRIGHT:
      pointx[0] = x * 40 + 40 + 4;
      pointy[0] = y * 40 + 40 + 4;
      pointx[1] = pointx[0] - 8;
      pointy[1] = pointy[0];
      pointx[2] = pointx[0];
      pointy[2] = pointy[0] - 8;
      npoint = 3;
      break;

     case OkeSoftChip.ARROW_UPLEFT:
      pointx[0] = x * 40 + 4;
      pointy[0] = y * 40 + 4;
      pointx[1] = pointx[0] + 8;
      pointy[1] = pointy[0];
      pointx[2] = pointx[0];
      pointy[2] = pointy[0] + 8;
      npoint = 3;
      break;

     case OkeSoftChip.ARROW_DOWNLEFT:
      pointx[0] = x * 40 + 4;
      pointy[0] = y * 40 + 40 + 4;
      pointx[1] = pointx[0] + 8;
      pointy[1] = pointy[0];
      pointx[2] = pointx[0];
      pointy[2] = pointy[0] - 8;
      npoint = 3;
      break;
    
    default:
      return;
    }
    g.fillPolygon(pointx, pointy, npoint);
  }
  
  /**
   * Each call builds the whole picture in a new off-screen image and then copies it in one step,
   * so the partly drawn grid is never shown.
   */
  public void paint(Graphics orgg) {
    Image offscreen = createImage(288, 288);
    Graphics g = offscreen.getGraphics();

    g.setColor(OuterColor);
    g.fillRect(0, 0, 288, 288);

    g.setColor(InnerColor);
    g.fillRect(8, 8, 272, 272);

    g.setColor(GreenColor);
    // y = -1 puts the triangle at (20,0), (28,0) and (24,8), in the top border, pointing down at
    // cell (0,0).
    draw_arrow(g, OkeSoftChip.ARROW_DOWN, 0, -1);

    for(int x=0; x<7; x++) {
      for(int y=0; y<7; y++) {
	OkeSoftChip chip = software.get(x, y);
	// A null cell and a chip with id "NONE" are both drawn as empty, with no arrows.
	if(chip == null || chip.get_id().equals("NONE")) {
	  g.drawImage(blank_chip, x*40+8, y*40+8, this);
	}
	else {
	  if(chip.get_green_arrow() != OkeSoftChip.ARROW_NONE) {
	    g.setColor(GreenColor);
	    draw_arrow(g, chip.get_green_arrow(), x, y);
	  }
	  if(chip.get_red_arrow() != OkeSoftChip.ARROW_NONE) {
	    g.setColor(RedColor);
	    draw_arrow(g, chip.get_red_arrow(), x, y);
	  }

	  // A chip whose id has no image in the chip table falls back to the blank image.
	  Image chipimage = chippanel.get_chip(chip.get_id());
	  if(chipimage != null) {
	    g.drawImage(chipimage, x*40+8, y*40+8, this);
	  }
	  else {
	    g.drawImage(blank_chip, x*40+8, y*40+8, this);
	  }
	}
      }
    }

    // The dragged image is drawn last so it sits above the grid, framed by a rectangle in the last
    // colour set.
    if(mouse_image != null) {
      g.drawRect(mousex-1, mousey-1, 34, 34);
      g.drawImage(mouse_image, mousex, mousey, this);
    }

    orgg.drawImage(offscreen, 0, 0, this);
  }

  /**
   * Calling paint directly skips the default background clear that update would do.
   */
  public void update(Graphics g) {
    paint(g);
  }
  
  public void set_mouse_image(Image p) {
    mouse_image = p;
  }
  public Image get_mouse_image() {
    return(mouse_image);
  }
  public void set_mouse_position(int x, int y) {
    mousex = x;
    mousey = y;
  }
  
  /**
   * For example, pixel (85,130) is cell (2,3). The new chip keeps the old param and arrows only
   * when the cell already holds a chip with the same id, and it is stored only if its edit returns
   * true.
   */
  public void plot_chip(int x, int y, String id) {
    int newx = x / 40;
    int newy = y / 40;
    OkeSoftChip chip = software.get(newx, newy);
    OkeSoftChip wkchip = new OkeSoftChip();
    wkchip.set_id(id);
    if((chip != null) && id.equals(chip.get_id())) {
      wkchip.set_param(chip.get_param());
      wkchip.set_green_arrow(chip.get_green_arrow());
      wkchip.set_red_arrow(chip.get_red_arrow());
    }
    if(wkchip.edit(newx, newy, software)) {
      software.set(newx, newy, wkchip);
      this.repaint();
    }
  }
  /**
   * Works on a clone, so a cancelled edit leaves the stored chip untouched.
   */
  public void edit_chip(int x, int y) {
    int newx = x / 40;
    int newy = y / 40;
    OkeSoftChip chip = software.get(newx, newy);
    if(chip != null) {
      OkeSoftChip wkchip = (OkeSoftChip)chip.clone();
      if(wkchip.edit(newx, newy, software)) {
	software.set(newx, newy, wkchip);
	this.repaint();
      }
    }
  }
  /**
   * An empty cell is left alone with no repaint.
   */
  public void delete_chip(int x, int y) {
    int newx = x / 40;
    int newy = y / 40;
    OkeSoftChip chip = software.get(newx, newy);
    if(chip != null) {
      software.set(newx, newy, null);
      this.repaint();
    }
  }

  public OkeSoftChip get_chip(int x, int y) {
    int newx = x / 40;
    int newy = y / 40;
    return software.get(newx, newy);
  }
  
  /**
   * A drop in the same cell does nothing. The source keeps its chip, and arrows that check_arrow
   * rejects at the target are reset to ARROW_NONE on the copy.
   */
  public void copy_chip(int sx, int sy, int tx, int ty) {
    int newsx = sx / 40;
    int newsy = sy / 40;
    int newtx = tx / 40;
    int newty = ty / 40;

    if((newsx == newtx) && (newsy == newty)) {
      return;
    }

    // The source cell must hold a chip; both mouse paths start a drag only over a non-NONE chip.
    // The clone keeps source and target independent.
    OkeSoftChip wkchip = (OkeSoftChip)(software.get(newsx, newsy)).clone();

    if(! software.check_arrow(newtx, newty, wkchip.get_green_arrow()))
      wkchip.set_green_arrow(OkeSoftChip.ARROW_NONE);

    if(! software.check_arrow(newtx, newty, wkchip.get_red_arrow()))
      wkchip.set_red_arrow(OkeSoftChip.ARROW_NONE);
      
    software.set(newtx, newty, wkchip);
    this.repaint();
  }
  /**
   * Unlike copy_chip, the same chip object is moved and the source cell is emptied; whatever was
   * in the target cell is replaced.
   */
  public void move_chip(int sx, int sy, int tx, int ty) {
    int newsx = sx / 40;
    int newsy = sy / 40;
    int newtx = tx / 40;
    int newty = ty / 40;

    if((newsx == newtx) && (newsy == newty)) {
      return;
    }

    OkeSoftChip wkchip = software.get(newsx, newsy);
    software.set(newsx, newsy, null);
    this.repaint();

    if(! software.check_arrow(newtx, newty, wkchip.get_green_arrow()))
      wkchip.set_green_arrow(OkeSoftChip.ARROW_NONE);

    if(! software.check_arrow(newtx, newty, wkchip.get_red_arrow()))
      wkchip.set_red_arrow(OkeSoftChip.ARROW_NONE);
      
    software.set(newtx, newty, wkchip);
    this.repaint();
  }

  public void clear() {
    software.clear();
    this.repaint();
  }

  /**
   * A cancelled dialog returns a null file name, and nothing is saved.
   */
  public void save() {
    FileDialog fd = new FileDialog(CarnageHack.getFrame(), "SAVE SOFTWARE", FileDialog.SAVE);
    fd.show();
    String fname = fd.getFile();
    if(fname != null) {
      String dir = fd.getDirectory();
      software.save(dir + fname);
    }
  }
  /**
   * The grid is reloaded and redrawn only when a file was chosen.
   */
  public void load() {
    FileDialog fd = new FileDialog(CarnageHack.getFrame(), "LOAD SOFTWARE", FileDialog.LOAD);
    fd.show();
    String fname = fd.getFile();
    if(fname != null) {
      String dir = fd.getDirectory();
      software.load(dir + fname);
      this.repaint();
    }
  }

  public OkeSoftData get_software() {
    return software;
  }

  /**
   * Clears the chip picked in the chip table, so the next plain click on an empty cell edits
   * instead of placing.
   */
  public void resetChipPanel() {
    OkeSoftChipPanel.setLastActiveChip("");
  }
};
