/*
 * Implements a turn chip. exec maps its numeric parameter to a side for the turn action, and edit
 * shows a modal dialog titled with that side in which only the green arrow can be changed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Chip that sets ACTION_TURN with the side from its parameter.
 */
class OkeSoftTurn extends OkeSoftExec {

  final static int RIGHT = 1;
  final static int LEFT  = 0;
  final static String[] turn = {"LEFT","RIGHT"};

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    // Only 0 turns left; any other number, for example 2, turns right. A non-numeric parameter
    // makes parseInt throw.
    if(Integer.parseInt(param)==LEFT) {
      oke.set_action(Oke.ACTION_TURN,LEFT);
    } else {
      oke.set_action(Oke.ACTION_TURN,RIGHT);
    }
    return false;
  }

  public boolean edit(final OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    String title;
    // A value other than 0 or 1 gives the title "TURN ?".
    switch(Integer.parseInt(param)) {
      case LEFT:
        title = "LEFT";
        break;
      case RIGHT:
        title = "RIGHT";
        break;
      default:
        title = "?";
        break;
    }
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "TURN "+title, true);
    dialog.setResizable(false);
    dialog.setLayout(new BorderLayout());
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    dialog.add(arrowedit,BorderLayout.CENTER);
    Panel buttonpanel = new Panel();
    dialog.add(buttonpanel,BorderLayout.SOUTH);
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
    // The parameter is never rewritten here, so the side stays as it was; OK only stores the green
    // arrow.
    if(cb.isok()) {
      c.set_green_arrow(arrowedit.get());
      return true;
    }
    return false;
  }

}
