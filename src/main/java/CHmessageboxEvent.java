/*
 * Handles a modal dialog's buttons and window close. An "OK" command records acceptance and closes
 * the dialog, while "CANCEL" or the close box only close it. isok then reports whether OK was
 * chosen.
 */
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CHmessageboxEvent extends WindowAdapter implements ActionListener
 {
  Dialog dialog;
  boolean  ok;

  CHmessageboxEvent(Dialog dal)
   {
    dialog = dal;
    ok     = false;
   }

  public void actionPerformed(ActionEvent ev)
   {
    String cmd=ev.getActionCommand();
    if (cmd.equals("OK"))
     {
      ok=true;
      dialog.dispose();
      return;
     }
    if (cmd.equals("CANCEL"))
     {
      dialog.dispose();
      return;
     } 
   }

  public void windowClosing(WindowEvent e)
   {
    dialog.dispose();
   }

  public boolean isok()
   {
    return ok;
   }
	 
 }
