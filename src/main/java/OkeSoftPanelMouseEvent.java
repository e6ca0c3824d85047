/*
 * Maps mouse presses on the software grid to edits. Left button alone places the chip picked in
 * the table on an empty cell, or edits a filled one; Ctrl deletes; Alt starts a copy drag; Shift
 * starts a move drag. Middle or right button edits, or starts a copy drag with Shift. A drag
 * stores the start pixel and shows the chip image, and the release performs the copy or move.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkeSoftPanelMouseEvent extends MouseAdapter {
  OkeSoftPanel panel;
  OkeSoftChipPanel chippanel;
  boolean dragmode;
  boolean copymode;
  int sx;
  int sy;

  OkeSoftPanelMouseEvent(OkeSoftPanel p, OkeSoftChipPanel chipPanel) {
    panel = p;
    this.chippanel = chipPanel;
    dragmode = false;
  }

  public void mousePressed(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      if(e.isControlDown()) {
	panel.delete_chip(x, y);
      }
      else if (e.isAltDown()) {
      OkeSoftChip chip = panel.get_chip(x, y);
      if((chip != null) && ! chip.get_id().equals("NONE")) {
          panel.set_mouse_image(chippanel.get_chip(chip.get_id()));
          dragmode = true;
          copymode = true;
          sx = x;
          sy = y;
        }
    
      }
      else if(e.isShiftDown()) {
	OkeSoftChip chip = panel.get_chip(x, y);
	if((chip != null) && ! chip.get_id().equals("NONE")) {
	  panel.set_mouse_image(chippanel.get_chip(chip.get_id()));
	  dragmode = true;
      copymode = false;
	  sx = x;
	  sy = y;
	}
      }
      else {
        String chipid = OkeSoftChipPanel.getLastActiveChip();
        OkeSoftChip chip = panel.get_chip(x, y);
        // Placing needs a picked chip and an empty cell (null, empty id or "NONE"); after placing,
        // the pick is cleared, so each pick places one chip.
        if(chipid != null && chipid.length() > 0 && (chip == null || chip.get_id().length() == 0 || chip.get_id().equals("NONE"))) {         
          panel.plot_chip(x, y, chipid);
          panel.set_mouse_image(null);
          panel.resetChipPanel();
          panel.repaint();
	}
	else {
	  panel.edit_chip(x, y);
	}
      }
    }
    else {
      // Middle and right buttons never delete or place.
      if((e.getModifiers() & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
        if(e.isShiftDown()) {
	  OkeSoftChip chip = panel.get_chip(x, y);
	  if((chip != null) && ! chip.get_id().equals("NONE")) {
	    panel.set_mouse_image(chippanel.get_chip(chip.get_id()));
	    dragmode = true;
        copymode = true;
	    sx = x;
	    sy = y;
	  }
        }
        else {
	  panel.edit_chip(x, y);
        }
      }
    }
  }

  public void mouseReleased(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    if(dragmode) {
      panel.set_mouse_image(null);
      panel.resetChipPanel();
      dragmode = false;
      // Releasing on the same pixel does nothing; another pixel in the same cell is then ignored
      // by copy_chip and move_chip.
      if((sx != x) || (sy != y)) {
        if(copymode)
	  panel.copy_chip(sx, sy, x, y);
        else
          panel.move_chip(sx, sy, x, y);
      }
      panel.repaint();
    }
  }
};
