/*
 * Evaluates and edits the FUEL branch chip. exec takes the compared value from one of the counters
 * A to F or from a literal integer. It turns the OKE's remaining fuel into a whole percentage of
 * its tank capacity and returns the result of the chosen comparison. edit lets the user pick the
 * operator, the value and two distinct arrows; only operator and value go into the parameter
 * string, while the arrows are stored on the chip.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 *  コマンド：FUEL 条件演算子, 比較する値, 緑分岐, 赤分岐
 * 
 * 比較する値：整数、またはカウンタ A-F
 *
 *  分岐条件：現在の燃料の割合(%)を値と比較。
 */
class OkeSoftFuel extends OkeSoftExec {
  /**
   * A value field equal to one of these names is read from the OKE's counter instead of being
   * parsed as a number.
   */
  static final String[] counter = { "A", "B", "C", "D", "E", "F" };
  /**
   * The order here fixes the switch cases in exec: index 0 is equality, 1 is at least, 2 is at
   * most.
   */
  static final String[] cond = { "==", ">=", "<=" };

  public OkeSoftFuel() {
  }

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    int i;
    String[] field = CHutil.split(param, ',');
    int fuel = 0;

    // A break on a counter leaves i below counter.length, and that is what stops the literal parse
    // below from running.
    for (i = 0; i < counter.length; i++) {
      if (field[1].equals(counter[i])) { // カウンタ
        fuel = oke.get_counter(field[1]);
        break;
      }
    }
    
    if (i == counter.length) { // 直接指定
      try {
        fuel = Integer.parseInt(field[1]);
      } catch(NumberFormatException e) {
        fuel = 0;
      }
    }

    // i is reused here: an operator not in cond leaves i at 3, which reaches the default case and
    // yields false.
    for (i = 0; i < cond.length; i++) {
      if (field[0].equals(cond[i])) {
        break;
      }
    }

    // Integer division truncates: 37 units left in a tank of 120 gives 3700 / 120 = 30, so an "=="
    // test against 31 fails.
    int current_fuel = oke.get_fuel() * 100 / oke.get_hardware().get_fueltank().get_fuel();

    switch(i) {
    case 0:
      return current_fuel == fuel;
    case 1:
      return current_fuel >= fuel;
    case 2:
      return current_fuel <= fuel;
    default: 
      return false;
    }
  }

  public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
    String[] field = CHutil.split(param, ',');
    int fuel;

    try {
      // A counter name does not parse; the field shows it as it is. Other text that is not a
      // number opens as 0.
      fuel = Integer.parseInt(field[1]);
    } catch (NumberFormatException e) {
      fuel = 0;
    }

    Dialog dialog = new Dialog(CarnageHack.getFrame(), "REMAIN FUEL", true);
    dialog.setResizable(false);

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);

    gbc.fill = GridBagConstraints.BOTH;

    // 条件項目
    gbc.weightx = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;

    Label label = new Label("FUEL");
    layout.setConstraints(label, gbc);
    dialog.add(label);

    // 条件演算子
    gbc.gridwidth = 2;
    gbc.gridheight = 3;

    OkeSoftChoiseEditPane cchoise = new OkeSoftChoiseEditPane(3, cond);
    cchoise.set(field[0]);
    layout.setConstraints(cchoise, gbc);
    dialog.add(cchoise);

    // 比較する値
    gbc.gridwidth = 3;
    gbc.gridheight = 1;

    OkeSoftInputEditPane iedit =
      new OkeSoftInputEditPane("%:");
    // A stored literal is shown from its parsed value, so "007" opens as 7.
    iedit.set(java.util.Arrays.asList(counter).contains(field[1]) ? field[1] : Integer.toString(fuel));
    layout.setConstraints(iedit, gbc);
    dialog.add(iedit);

    // 分岐カーソル
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 2;
    gbc.gridheight = 3;
    gbc.fill = GridBagConstraints.NONE;

    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, data,
                                                              CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(chip.get_green_arrow());
    layout.setConstraints(arrowedit, gbc);
    dialog.add(arrowedit);

    // -1 is GridBagConstraints.RELATIVE, so the red arrow pane goes just right of the green one,
    // still in row 3.
    gbc.gridx = -1;

    OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(x, y, data,
                                                               CarnageHack.resource.getString("redArrow"));
    arrowedit2.set(chip.get_red_arrow());
    layout.setConstraints(arrowedit2, gbc);
    dialog.add(arrowedit2);

    // OK, CANCEL ボタン
    gbc.gridx = 1;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;

    Panel buttonpanel = new Panel();
    layout.setConstraints(buttonpanel, gbc);
    dialog.add(buttonpanel);

    OkeSoftEditCommonButton cb =
      new OkeSoftEditCommonButton(dialog, iedit);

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
      int garrow = arrowedit.get();
      int rarrow = arrowedit2.get();

      // Equal green and red arrows are refused with a message, and the method returns false
      // without touching the chip, which keeps its previous arrows and parameter.
      if (garrow != rarrow) {
        chip.set_green_arrow(garrow);
        chip.set_red_arrow(rarrow);
        chip.set_param(cchoise.get() + "," + iedit.get());
        return true;
      } else {
        CHutil.MessageBox(CarnageHack.resource.getString("arrowError1"),
                          CarnageHack.resource.getString("arrowError1Title"), null, false);
      }
    }
    return false;
  }
}
