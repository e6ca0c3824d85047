/*
 * Turns the FIRE SUB chip into an OKE action and edits its four parameters. exec reads direction,
 * range and distance as FIRE MAIN does, plus a count in the fourth field. It finds a target OKE
 * through the dungeon, and on a hit it sets the fire action with a value derived from that count.
 * edit shows a count field above the same range pane, and on OK stores all four fields in the
 * order exec reads them.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 *  コマンド：FIRE SUB
 *  
 *  パラメータ：方向, レンジ, 距離, 本数
 *
 *  動作：指定した方向・レンジ・距離でOKEを探し、見付かればそれを
 *        目標にして副機関を指定した本数だけ発射する。
 */
class OkeSoftFireSub extends OkeSoftExec {
  public OkeSoftFireSub() {
  }

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    String[] field = CHutil.split(param, ',');

    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    int bullette;
    
    // A fourth field that is not a number falls back to a count of 1 rather than throwing, unlike
    // the first three fields.
    try {
      bullette = Integer.parseInt(field[3]);
    } catch(NumberFormatException e) {
      bullette = 1;
    }

    Oke target = dungeon.search_oke(true, oke, direction, range, distance);

    // 敵を見付けたので発射
    if (target != null) {
      // Zero or negative counts are raised to 1 only once a target is found, since the count is
      // used only then.
      if (bullette < 1) {
        bullette = 1;
      }

      // The count is doubled and one is added: a count of 3 gives (3 << 1) + 1 = 7, and a clamped
      // count of 1 gives 3.
      oke.set_action(Oke.ACTION_FIRE, (bullette << 1) + 1);
      oke.set_target(target);
    }

    return false;
  }

  public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
    String[] field = CHutil.split(param, ',');
    int bullette;

    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);

    // The dialog opens with 1 when the stored count does not parse; the raise to 1 for zero or
    // negative counts happens only in exec.
    try {
      bullette = Integer.parseInt(field[3]);
    } catch (NumberFormatException e) {
      bullette = 1;
    }

    Dialog dialog = new Dialog(CarnageHack.getFrame(), "FIRE SUB WEAPON", true);
    dialog.setResizable(false);

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);

    gbc.fill = GridBagConstraints.BOTH;

    // 本数項目
    gbc.weightx = 1;
    gbc.gridwidth = 3;
    gbc.gridheight = 1;

    OkeSoftInputEditPane iedit =
      new OkeSoftInputEditPane(CarnageHack.resource.getString("fireBullette"));
    iedit.set(Integer.toString(bullette));
    layout.setConstraints(iedit, gbc);
    dialog.add(iedit);

    // 方向・レンジ項目
    gbc.gridwidth = 2;
    gbc.gridheight = 3;

    OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
    rangeedit.set_direction(direction);
    rangeedit.set_range(range);
    rangeedit.set_distance(distance);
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

    // The OK handler gets one object wrapping both the count pane and the range pane, where FIRE
    // MAIN passes the range pane alone.
    OkeSoftEditCommonButton cb =
      new OkeSoftEditCommonButton(dialog, new OkeSoftUpdateInput2Event(iedit, rangeedit));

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

    if (cb.isok()) {
      chip.set_green_arrow(arrowedit.get());   
      // iedit.get() returns the pane's cached text, not a parsed number, so whatever was entered
      // is stored as is, and exec falls back to 1 if it does not parse.
      chip.set_param(rangeedit.get_direction() + "," +
                     rangeedit.get_range() + "," + rangeedit.get_distance() +
                     "," + iedit.get());
      return true;
    } else {
      return false;
    }
  }
}
