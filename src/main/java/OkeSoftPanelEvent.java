/*
 * Handles the closing of the software editor: disposes the chip table, re-enables the main frame
 * and hands the edited program back to CarnageHack.
 */
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OkeSoftPanelEvent extends WindowAdapter {
  CarnageHack chack;
  Frame mainframe;
  Dialog chiptable;
  OkeSoftPanel panel;

  OkeSoftPanelEvent(CarnageHack c, Frame fr, Dialog p, OkeSoftPanel softp) {
    chiptable = p;
    mainframe = fr;
    panel = softp;
    chack = c;
  }

  /**
   * The frame is re-enabled before the software is handed over, so the main window is usable
   * again.
   */
  public void windowClosing(WindowEvent e) {
    chiptable.dispose();
    mainframe.setEnabled(true);
    chack.set_software(panel.get_software());
  }
};
