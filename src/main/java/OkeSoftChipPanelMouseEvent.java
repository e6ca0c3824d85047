import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkeSoftChipPanelMouseEvent extends MouseAdapter {
  OkeSoftChipPanel chippanel;

  OkeSoftChipPanelMouseEvent(OkeSoftChipPanel p) {
    chippanel = p;
  }

  /**
   * A press picks the 34 px palette cell under the pointer, CHIPX cells to a row.
   */
  public void mousePressed(MouseEvent e) {
    int x = e.getX() / 34;
    int y = e.getY() / 34;
    chippanel.do_command(y * OkeSoftChipPanel.CHIPX + x);
  }
};
