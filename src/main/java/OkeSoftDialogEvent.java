/*
 * Disposes the dialog when its window is closed, so closing it acts like CANCEL and isok stays
 * false.
 */
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OkeSoftDialogEvent extends WindowAdapter {
  public void windowClosing(WindowEvent e) {
    Dialog dialog = (Dialog)e.getWindow();
    dialog.dispose();
  }
}
