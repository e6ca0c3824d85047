/*
 * Implements a chip that uses the dungeon's stairs search to decide whether to set the stairs
 * action, plus an editor that changes only its green arrow.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Chip that sets ACTION_STAIRS when stairs are close; it never branches.
 */
class OkeSoftStairs extends OkeSoftExec {

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    // act only when up or down stairs are close by
    if(dungeon.search_stairs(oke,0,20,3,true) ||
        dungeon.search_stairs(oke,0,20,3,false)) {
      oke.set_action(Oke.ACTION_STAIRS);
    }
    return false;
  }

  /**
   * No parameter is read or written here; OK stores the chosen green arrow and returns true, and
   * cancel returns false.
   */
  public boolean edit(final OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "UP/DOWN STAIRS", true);
    dialog.setResizable(false);
    dialog.setLayout(new BorderLayout());
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    dialog.add(arrowedit,BorderLayout.CENTER);
    Panel buttonpanel = new Panel();
    dialog.add(buttonpanel,BorderLayout.SOUTH);
    // The listener is built without a range pane, because this dialog has none.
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
    dialog.setLocation(296,0);
    dialog.show();
    if(cb.isok()) {
      c.set_green_arrow(arrowedit.get());
      return true;
    }
    return false;
  }
}
