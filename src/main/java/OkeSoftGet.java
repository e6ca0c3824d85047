/*
 * Handles the GET chip: exec sets the get action when the dungeon's part search succeeds, and edit
 * lets the user choose only the green arrow.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 *  コマンド：GET
 * 
 *  パラメータ：なし
 *
 *  動作：パーツを探し、見付かれば拾う
 */
class OkeSoftGet extends OkeSoftExec {
  public OkeSoftGet() {
  }

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    // The search uses fixed arguments, so the parameter string is ignored, and the method returns
    // false either way.
    if (dungeon.search_parts(oke, 0, 20, 3)) {
      oke.set_action(Oke.ACTION_GET);
    }
    return false;
  }

  public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "GET", true);
    dialog.setResizable(false);

    // Two regions are enough here: the arrow pane in the centre and the buttons below it.
    dialog.setLayout(new BorderLayout());

    // 分岐カーソル
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, data,
                                                              CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(chip.get_green_arrow());
    dialog.add(arrowedit, BorderLayout.CENTER);

    // OK, CANCEL ボタン
    Panel buttonpanel = new Panel();
    dialog.add(buttonpanel, BorderLayout.SOUTH);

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

    // Only the green arrow is saved on OK; no parameter string is written.
    if (cb.isok()) {
      chip.set_green_arrow(arrowedit.get());   
      return true;
    } else {
      return false;
    }
  }
}
