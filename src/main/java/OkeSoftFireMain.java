/*
 * Turns the FIRE MAIN chip into an OKE action and edits its parameters. exec reads a
 * comma-separated direction, range and distance. It asks the dungeon for an OKE in that area, and
 * on a hit it puts the acting OKE into the fire action against that OKE. edit opens a modal dialog
 * seeded from the same three fields and, when confirmed, writes them back in the order exec reads
 * them.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 *  コマンド：FIRE MAIN
 *
 *  パラメータ：方向, レンジ, 距離
 *
 *  動作：指定した方向・レンジ・距離でOKEを探し、見付かればそれを
 *        目標にして主機関を発射する。
 */
class OkeSoftFireMain extends OkeSoftExec {
  public OkeSoftFireMain() {
  }

  /**
   * Returns false in every case; the only effect is the action and target set on the OKE when the
   * search finds one. Each of the three fields must parse as an integer, or parseInt throws.
   */
  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    String[] field = CHutil.split(param, ',');

    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);

    Oke target = dungeon.search_oke(true, oke, direction, range, distance);

    // 敵を見付けたので発射
    if (target != null) {
      // The second argument is a fixed 0 here, where FIRE SUB passes a value derived from its
      // count.
      oke.set_action(Oke.ACTION_FIRE, 0);
      oke.set_target(target);
    }

    return false;
  }

  public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
    String[] field = CHutil.split(param, ',');

    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);

    // Passing true makes the dialog modal, so show() below blocks until it closes and the OK
    // result can be read straight after.
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "FIRE MAIN WEAPON", true);
    dialog.setResizable(false);

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);

    gbc.fill = GridBagConstraints.BOTH;

    // 方向・レンジ項目
    gbc.weightx = 1.0;
    gbc.gridwidth = 2;
    gbc.gridheight = 3;

    OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
    rangeedit.set_direction(direction);
    rangeedit.set_range(range);
    rangeedit.set_distance(distance);
    // setConstraints copies gbc, so the later changes to gbc for the other components do not move
    // this pane.
    layout.setConstraints(rangeedit, gbc);
    dialog.add(rangeedit);

    // 分岐カーソル
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.NONE;

    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, data,
                                                              CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(chip.get_green_arrow());
    layout.setConstraints(arrowedit, gbc);
    dialog.add(arrowedit);

    // OK, CANCEL ボタン
    gbc.gridx = 1;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;

    Panel buttonpanel = new Panel();
    layout.setConstraints(buttonpanel, gbc);
    dialog.add(buttonpanel);

    OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog, rangeedit);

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

    // On cancel the chip keeps its old values. On OK, the green arrow and the parameter string,
    // rebuilt as direction,range,distance, replace them.
    if (cb.isok()) {
      chip.set_green_arrow(arrowedit.get());   
      chip.set_param(rangeedit.get_direction() + "," +
                     rangeedit.get_range() + "," + rangeedit.get_distance());
      return true;
    } else {
      return false;
    }
  }
}
