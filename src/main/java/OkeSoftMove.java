/*
 * Turns a move chip into a creature action, or into no action for STOP, and lets the user edit the
 * chip's green arrow. edit names the direction in a modal dialog's title, shows an arrow pane
 * seeded from the chip, and copies the result back only when OK is reported after the dialog
 * closes.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

class OkeSoftMove extends OkeSoftExec {
  static final int FORWARD  = 0;
  static final int BACKWARD = 1;
  static final int RIGHT    = 2;
  static final int LEFT     = 3;
  /**
   * STOP is the one negative code; exec turns it into ACTION_NONE rather than a move.
   */
  static final int STOP     = -1;

  OkeSoftMove() {
  }

  /**
   * STOP (-1) becomes ACTION_NONE with no direction. Any other value is passed unchanged with
   * ACTION_MOVE. Always returns false, and a non-numeric param throws NumberFormatException.
   */
  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    int move = Integer.parseInt(param);
    if(move == STOP)
      oke.set_action(Oke.ACTION_NONE);
    else
      oke.set_action(Oke.ACTION_MOVE, move);
    return false;
  }

  public boolean edit(OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    String title;
    // Values that match no constant get the title "?"; non-numeric param throws.
    switch(Integer.parseInt(param)) {
    case STOP:
      title = "STOP";
      break;
    case FORWARD:
      title = "FORWARD";
      break;
    case BACKWARD:
      title = "BACKWARD";
      break;
    case RIGHT:
      title = "RIGHT";
      break;
    case LEFT:
      title = "LEFT";
      break;
    default:
      title = "?";
      break;
    }
    // Modal, so control waits at show() until the user closes the dialog.
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "MOVE "+title, true);
    dialog.setResizable(false);

    dialog.setLayout(new BorderLayout());

    // Edits stay in the pane until OK; cancelling leaves the chip's arrow untouched.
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

    // Returns true only when the arrow was copied back into the chip.
    if(cb.isok()) {
      c.set_green_arrow(arrowedit.get());
      return true;
    }
    return false;
  }
};
