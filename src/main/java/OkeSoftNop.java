/*
 * A chip that does nothing when run: exec changes no state and returns false. edit opens a modal
 * dialog where only the green arrow can be changed, and writes it back to the chip when OK is
 * reported.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

class OkeSoftNop extends OkeSoftExec {
  OkeSoftNop() {
  }

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    return false;
  }

  public boolean edit(OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    // Modal, so show() blocks and cb.isok() is read only after the dialog closes.
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "NOP", true);
    dialog.setResizable(false);

    dialog.setLayout(new BorderLayout());

    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, d, CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    dialog.add(arrowedit, "Center");

    Panel buttonpanel = new Panel();
    dialog.add(buttonpanel, "South");
    
    OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog);
    Button button = new Button("OK");
    button.addActionListener(cb);
    button.setActionCommand("OK");
    buttonpanel.add(button);

    button = new Button("CANCEL");
    button.addActionListener(cb);
    button.setActionCommand("CANCEL");
    buttonpanel.add(button);

    dialog.addWindowListener(new OkeSoftDialogEvent());
    
    dialog.pack();
    dialog.setLocation(296, 0);
    dialog.show();

    // Only on OK is the new arrow stored and true returned.
    if(cb.isok()) {
      c.set_green_arrow(arrowedit.get());
      return true;
    }
    return false;
  }
};
