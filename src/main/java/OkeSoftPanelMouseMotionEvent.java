/*
 * Records the pointer position for the drag preview and repaints only while a drag image is set.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class OkeSoftPanelMouseMotionEvent extends MouseMotionAdapter {
  OkeSoftPanel panel;

  OkeSoftPanelMouseMotionEvent(OkeSoftPanel p) {
    panel = p;
  }

  public void mouseDragged(MouseEvent e) {
    panel.set_mouse_position(e.getX(), e.getY());
    // With no drag image, only the position is updated and nothing is redrawn.
    if(panel.get_mouse_image() != null)
      panel.repaint();
  }

  public void mouseMoved(MouseEvent e) {
    panel.set_mouse_position(e.getX(), e.getY());
    if(panel.get_mouse_image() != null)
      panel.repaint();
  }
};
