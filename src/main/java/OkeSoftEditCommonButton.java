/*
 * A shared OK/CANCEL listener for the chip editors. It records which button was pressed and
 * disposes the dialog, and callers read isok() once the modal show() returns. ok starts false, so
 * closing the window counts as cancel. With an input field, OK calls update_component before
 * dispose so the editor reads the typed value.
 */
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkeSoftEditCommonButton implements ActionListener {
  boolean ok;
  Dialog dialog;
  OkeSoftUpdateInputField ifield;
  OkeSoftEditCommonButton(Dialog d) {
    dialog = d;
    ifield = null;
    ok = false;
  }
  OkeSoftEditCommonButton(Dialog d,OkeSoftUpdateInputField p) {
    dialog = d;
    ifield = p;
    ok = false;
  }
  public void actionPerformed(ActionEvent e) {
    String wk = e.getActionCommand();
    if(wk.equals("OK")) {
      ok = true;
      if(ifield!=null)
        ifield.update_component();
      dialog.dispose();
    } else if(wk.equals("CANCEL")) {
      ok = false;
      dialog.dispose();
    }
  }
  public boolean isok() {
    return ok;
  }
}
