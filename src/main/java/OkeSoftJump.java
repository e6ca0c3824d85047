/*
 * Turns a jump chip into a creature action and lets the user edit that chip's green arrow. exec
 * reads the direction from param and sets a jump action. edit opens a modal dialog titled with the
 * direction, seeds an arrow pane with the chip's current green arrow, and writes the pane's value
 * back only after an OK.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Direction codes that param is parsed into; exec and edit read the same values.
 */
class OkeSoftJump extends OkeSoftExec {
  static final int FORWARD  = 0;
  static final int BACKWARD = 1;
  static final int RIGHT    = 2;
  static final int LEFT     = 3;

  OkeSoftJump() {
  }

  /**
   * Always returns false. A non-numeric param throws NumberFormatException. The parsed direction
   * (FORWARD..LEFT) is passed unchecked together with ACTION_JUMP.
   */
  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    int move = Integer.parseInt(param);
    oke.set_action(Oke.ACTION_JUMP, move);
    return false;
  }

  public boolean edit(OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    String title;
    // Values outside 0..3 only give the title "?", not an error; non-numeric text throws
    // NumberFormatException.
    switch(Integer.parseInt(param)) {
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
    // The dialog is modal, so show() below blocks until it closes and cb can then be read.
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "JUMP "+title, true);
    dialog.setResizable(false);

    dialog.setLayout(new BorderLayout());

    // The pane starts from the chip's current green arrow; the chip itself is unchanged until OK.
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

    // True means the new arrow was stored; false leaves the chip as it was.
    if(cb.isok()) {
      c.set_green_arrow(arrowedit.get());
      return true;
    }
    return false;
  }
};
