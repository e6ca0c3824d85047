/*
 * Builds an AWT form for picking a unit's seven parts (main and sub weapon, CPU, engine, armor,
 * fuel tank, option) from lists taken from CarnageHack, plus bullet counts for the two weapons.
 * Each Choice reports through OkeHardPanelChoiceEvent to action(String,String), which finds the
 * list entry of that name, loads its data into the shared OkeHardData, and refreshes that row's
 * status label and the total weight. Bullet fields report on Enter through OkeHardPanelInputEvent,
 * and on focus loss through OkeHardInputFieldEvent; action(TextField,String) then checks the count
 * against the current cap. LOAD and SAVE move the OkeHardData to and from a file picked in a
 * FileDialog, and after a load every row is re-selected and run through action() again. Several
 * methods reach widgets by index, so the constructor's add order fixes those indices.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implements both reflect interfaces so the event adapters built in the constructor call straight
 * back into this panel.
 */
public class OkeHardPanel extends Panel implements ActionListener,OkeHardPanelChoiceReflect,OkeHardPanelInputReflect {
  // 各パーツのリスト保管用（CarnageHackのデータをパースした物）
  CHArrayList main_weapon_list;
  CHArrayList sub_weapon_list;
  CHArrayList cpu_list;
  CHArrayList engine_list;
  CHArrayList armor_list;
  CHArrayList fueltank_list;
  CHArrayList option_list;

  // 実際の装備内容が保存されるところ
  OkeHardData hardware;

  // 現在の装備品の最大弾数（入力時の制限に使う）と在庫数
  int main_bullette_max;
  /**
   * Set by action() from the count prefix of the chosen entry; 0 when that prefix is not a number.
   */
  int sub_bullette_max;
  int cpu_stock;
  int engine_stock;
  int armor_stock;
  int fueltank_stock;
  int option_stock;

  // パーツのステータス表示用文字列
  Label main_weapon_status;
  Label sub_weapon_status;
  Label cpu_status;
  Label engine_status;
  Label armor_status;
  Label fueltank_status;
  Label option_status;

  // 総重量表示用文字列
  Label total_weight;
  
  // 装備品情報の初期化
  OkeHardPanel(OkeHardData hd) {
    //
    // データの読み込み(CarnageHackからデータ取り込み)
    //
    load_parts();
    //
    // パネルの構築
    //
    if (hd == null) {
      // A null argument gets a fresh OkeHardData; otherwise the panel edits the caller's object in
      // place, so every change is visible through it.
      hardware = new OkeHardData();
    } else {
      hardware = hd;
    }
    // One GridBagConstraints is reused for every widget. gridwidth REMAINDER closes a row and is
    // set back to 1 at the start of the next, so each part gets a row of label, Choice and status
    // label, and each weapon adds a row with a bullet field.
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    Label label;
    Choice choice;
    TextField text;

    setLayout(layout);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0f;
    label = new Label("MAIN WEAPON");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "MAINWEAPON"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, main_weapon_list);
    // Holds the saved bullet count only so the field below starts with it; the action() call
    // further down replaces it with the cap from the list entry.
    main_bullette_max = hardware.get_main_bullette();
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    main_weapon_status = new Label();
    layout.setConstraints(main_weapon_status, gbc);
    add(main_weapon_status);

    gbc.gridwidth = 1;
    label = new Label("BULLETTE:");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    // NONE with WEST keeps the 5-column field at its own width at the left of its row; the next
    // section restores BOTH and CENTER.
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    // The action() call below resets a starting value above the cap to 0; later entries are
    // checked on Enter or when focus is lost.
    text = new TextField(Integer.toString(main_bullette_max), 5);
    text.addActionListener(new OkeHardPanelInputEvent(this, "MAINBULLETTE"));
    // フォーカス喪失時の弾数入力処理
    text.addFocusListener(new OkeHardInputFieldEvent(this, true));
    layout.setConstraints(text, gbc);
    // Added as component 4, before the action() call below, which may write to it by that index.
    add(text);
    // Choice.select fires no ItemEvent, so action() is called by hand to load the entry's data and
    // cap.
    select_combo(choice, hardware.get_mainweapon().get_name());
    action("MAINWEAPON", hardware.get_mainweapon().get_name());
    update_weapon_status(true);

    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    label = new Label("SUB WEAPON");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "SUBWEAPON"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, sub_weapon_list);
    sub_bullette_max = hardware.get_sub_bullette();
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    sub_weapon_status = new Label();
    layout.setConstraints(sub_weapon_status, gbc);
    add(sub_weapon_status);

    gbc.gridwidth = 1;
    label = new Label("BULLETTE:");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    text = new TextField(Integer.toString(sub_bullette_max), 5);
    text.addActionListener(new OkeHardPanelInputEvent(this, "SUBBULLETTE"));
    // フォーカス喪失時の弾数入力処理
    text.addFocusListener(new OkeHardInputFieldEvent(this, false));
    layout.setConstraints(text, gbc);
    // Added as component 9, the index that action() and load() use for the sub bullet field.
    add(text);
    select_combo(choice, hardware.get_subweapon().get_name());
    action("SUBWEAPON", hardware.get_subweapon().get_name());
    update_weapon_status(false);

    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    label = new Label("CPU");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "CPU"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, cpu_list);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    cpu_status = new Label();
    layout.setConstraints(cpu_status, gbc);
    add(cpu_status);
    select_combo(choice, hardware.get_cpu().get_name());
    action("CPU", hardware.get_cpu().get_name());
    update_cpu_status();

    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    label = new Label("ENGINE");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "ENGINE"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, engine_list);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    engine_status = new Label();
    layout.setConstraints(engine_status, gbc);
    add(engine_status);
    select_combo(choice, hardware.get_engine().get_name());
    action("ENGINE", hardware.get_engine().get_name());
    update_engine_status();

    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    label = new Label("ARMOR");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "ARMOR"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, armor_list);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    armor_status = new Label();
    layout.setConstraints(armor_status, gbc);
    add(armor_status);
    select_combo(choice, hardware.get_armor().get_name());
    action("ARMOR", hardware.get_armor().get_name());
    update_armor_status();

    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    label = new Label("FUELTANK");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "FUELTANK"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, fueltank_list);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    fueltank_status = new Label();
    layout.setConstraints(fueltank_status, gbc);
    add(fueltank_status);
    select_combo(choice, hardware.get_fueltank().get_name());
    action("FUELTANK", hardware.get_fueltank().get_name());
    update_fueltank_status();

    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    label = new Label("OPTION");
    layout.setConstraints(label, gbc);
    add(label);
    gbc.weightx = 1.0f;
    choice = new Choice();
    choice.addItemListener(new OkeHardPanelChoiceEvent(this, "OPTION"));
    layout.setConstraints(choice, gbc);
    add(choice);
    set_combo(choice, option_list);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0f;
    option_status = new Label();
    layout.setConstraints(option_status, gbc);
    add(option_status);
    select_combo(choice, hardware.get_option().get_name());
    action("OPTION", hardware.get_option().get_name());
    update_option_status();
    
    // The buttons are components 25 and 26 and total_weight is 27; the panel handles both button
    // commands itself in actionPerformed.
    gbc.gridwidth = 1;
    gbc.weightx = 1.0f;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    Button button = new Button("  L O A D  ");
    button.setActionCommand("LOAD");
    button.addActionListener(this);
    layout.setConstraints(button, gbc);
    add(button);
    button = new Button("  S A V E  ");
    button.setActionCommand("SAVE");
    button.addActionListener(this);
    layout.setConstraints(button, gbc);
    add(button);
    total_weight = new Label();
    layout.setConstraints(total_weight, gbc);
    add(total_weight);
    // total_weight was still null during the action() calls above, so the first weight text is set
    // here.
    update_total_weight();
  }

  /**
   * Shows the bullet cap as Stock, then the type word, range, rate, damage and weight; the type
   * word's trailing space and the leading space of " R:" leave two spaces between them.
   */
  void update_weapon_status(boolean bmain) {
    OkeHardWeapon w;
    int maxb;
    Label label;
    if (bmain) {
      w = hardware.get_mainweapon();
      maxb = main_bullette_max;
      label = main_weapon_status;
    } else {
      w = hardware.get_subweapon();
      maxb = sub_bullette_max;
      label = sub_weapon_status;
    }
    String wk = "Stock:" + Integer.toString(maxb) + " ";
    // Any other type code shows "?".
    switch(w.get_type()) {
    case OkeHardWeapon.ASSALUT:
      wk += "ASSAULT ";
      break;
    case OkeHardWeapon.SHOTGUN:
      wk += "SHOTGUN ";
      break;
    case OkeHardWeapon.LASER:
      wk += "LASER ";
      break;
    case OkeHardWeapon.MISSILE:
      wk += "MISSILE ";
      break;
    case OkeHardWeapon.ROCKET:
      wk += "ROCKET ";
      break;
    default:
      wk += "? ";
    }
    wk += " R:" + w.get_max_range();
    wk += " %:" + w.get_base_rate();
    wk += " F:" + w.get_damage();
    wk += " W:" + w.get_weight();
    label.setText(wk);
  }

  /**
   * Like the other status methods, it reads the part now held in hardware and the stock parsed by
   * action(), so it is called right after that part is loaded.
   */
  void update_cpu_status() {
    OkeHardCpu p = hardware.get_cpu();
    cpu_status.setText("Stock:" + cpu_stock + 
		       " S:" + p.get_speed() +
		       " W:" + p.get_weight());
  }

  void update_engine_status() {
    OkeHardEngine p = hardware.get_engine();
    engine_status.setText("Stock:" + engine_stock + 
			  " MAX:" + p.get_max_weight() +
			  " FUEL:" + p.get_fuelpersec() +
			  " W:" + p.get_weight());
  }

  void update_armor_status() {
    OkeHardArmor p = hardware.get_armor();
    armor_status.setText("Stock:" + armor_stock + 
			  " A%:" + p.get_armor() +
			  " W:" + p.get_weight());
  }

  void update_fueltank_status() {
    OkeHardFuelTank p = hardware.get_fueltank();
    fueltank_status.setText("Stock:" + fueltank_stock + 
			 " F:" + p.get_fuel() +
			 " W:" + p.get_weight());  
  }

  void update_option_status() {
    // The option's type code indexes this array, so codes 0 to 4 map to these names in order.
    String[] option_type = {"NONE","COOLER","JAMMER","REPAIR","DESTRUCT"};
    OkeHardOption p = hardware.get_option();
    option_status.setText("Stock:" + option_stock + " " + 
			 option_type[p.get_type()] +
			 " E:" + p.get_effect() +
			 " W:" + p.get_weight());  
  }

  // 総重量を数値と文字列で表示
  public void update_total_weight() {
    // total_weight is created last in the constructor, so it is null while the constructor's
    // earlier action() calls run.
    if (total_weight != null) {
      // Shows the parts' total weight against the engine's maximum load.
      String wk = "TOTAL WEIGHT:" + hardware.get_total_weight() + "/" +
	hardware.get_engine().get_max_weight();
      // 空白で埋めて長さを揃える
      for (int i = wk.length(); i <= 80; i ++) {
	wk += " ";
      }
      // Text of up to 80 characters is padded to 81: "TOTAL WEIGHT:120/300" has 20 characters and
      // gets 61 spaces; longer text gets none.
      total_weight.setText(wk);
    }
  }

  // コンボボックス用該当パーツ選択
  void select_combo(Choice c, String name) {
    // With duplicate names AWT picks the item of smallest index, which matches search_list's
    // first-match rule; the call fires no ItemEvent.
    c.select(name);
  }

  // コンボボックス用一覧設定
  void set_combo(Choice c, CHArrayList list) {
    // Shows only the name: an entry such as 20:NAME,rest is cut at the first ':' and then at ','
    // to give NAME. Items keep the list order, so item i is list entry i.
    for (int i = 0; i < list.size(); i ++) {
      String wk  = (String)list.get(i);
      String[] field = CHutil.split(wk, ':', 2);
      wk = field[1];
      field = CHutil.split(wk, ',');
      c.add(field[0]);
    }
  }

  // リストからパーツ名でデータを探して返す
  String search_list(CHArrayList list, String s) {
    // Compares the same name field set_combo shows and returns the whole entry, count prefix
    // included; the first match wins, and null means no entry has that name.
    for (int i = 0; i < list.size(); i ++) {
      String wk = (String)list.get(i);
      String[] field = CHutil.split(wk, ':', 2);
      wk = field[1];
      field = CHutil.split(wk, ',');
      if (field[0].equals(s)) {
	return (String)list.get(i);
      }
    }
    return null;
  }

  // パーツの初期化(CarnageHackから必要な情報を取り込み)
  void load_parts() {
    // New list objects each time, so each panel holds its own lists.
    main_weapon_list = new CHArrayList();
    sub_weapon_list = new CHArrayList();
    cpu_list = new CHArrayList();
    engine_list = new CHArrayList();
    armor_list = new CHArrayList();
    fueltank_list = new CHArrayList();
    option_list = new CHArrayList();
    // 先頭に既定パーツを追加する
    main_weapon_list.add("200:" + CarnageHack.main_weapon_list.get(0));
    sub_weapon_list.add("20:" + CarnageHack.sub_weapon_list.get(0));
    cpu_list.add("1:" + CarnageHack.cpu_list.get(0));
    engine_list.add("1:" + CarnageHack.engine_list.get(0));
    armor_list.add("1:" + CarnageHack.armor_list.get(0));
    fueltank_list.add("1:" + CarnageHack.fueltank_list.get(0));
    option_list.add("1:" + CarnageHack.option_list.get(0));

    // Each CarnageHack.parts entry is split at its first ':'. A leading M, S, C, E, A, F or O
    // sends the rest, unchanged, to that category, and any other prefix is dropped. The rest is
    // later read as count:data.
    for (int i = 0; i < CarnageHack.parts.size(); i ++) {
      String[] field = CHutil.split((String)CarnageHack.parts.get(i), ':', 2);
      if (field[0].equals("M")) {
	main_weapon_list.add(field[1]);
      } else if (field[0].equals("S")) {
	sub_weapon_list.add(field[1]);
      } else if (field[0].equals("C")) {
	cpu_list.add(field[1]);
      } else if (field[0].equals("E")) {
	engine_list.add(field[1]);
      } else if (field[0].equals("A")) {
	armor_list.add(field[1]);
      } else if (field[0].equals("F")) {
	fueltank_list.add(field[1]);
      } else if (field[0].equals("O")) {
	option_list.add(field[1]);
      }
    }
  }
  
  // コンボボックスで選択された時の処理
  public void action(String cmd, String item) {
    // Each branch finds the entry named item, parses the text before ':' as the weapon cap or part
    // stock (0 if it is not a number), loads the rest into the matching part of hardware and
    // refreshes its label. A name with no entry leaves the part's data as it was.
    if (cmd.equals("MAINWEAPON")) {
      String wk = search_list(main_weapon_list, item);
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  main_bullette_max = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  main_bullette_max = 0;
	}
	hardware.get_mainweapon().load(field[1]);
	update_weapon_status(true);
	// A count above the new cap is reset to 0, as an entry above the cap is.
	if (hardware.get_main_bullette() > main_bullette_max) {
	  // Both the stored count and the visible field go to 0; component 4 is the main bullet field
	  // by the constructor's add order.
	  hardware.set_main_bullette(0);
	  ((TextField)getComponent(4)).setText("0");
	}
      } else {
	// No entry has that name: the weapon keeps its old data but its cap becomes 0, so any later
	// nonzero bullet entry is reset to 0.
	main_bullette_max = 0;
      }
    } else if (cmd.equals("SUBWEAPON")) {
      String wk = search_list(sub_weapon_list, item);
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  sub_bullette_max = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  sub_bullette_max = 0;
	}
	hardware.get_subweapon().load(field[1]);
	update_weapon_status(false);
	// Same reset rule as the main weapon; component 9 is the sub bullet field.
	if (hardware.get_sub_bullette() > sub_bullette_max) {
	  hardware.set_sub_bullette(0);
	  ((TextField)getComponent(9)).setText("0");
	}
      } else {
	sub_bullette_max = 0;
      }
    } else if (cmd.equals("CPU")) {
      String wk = search_list(cpu_list, item);
      // Unlike the weapon branches, a name with no entry leaves the previous stock in place.
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  cpu_stock = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  cpu_stock = 0;
	}
	hardware.get_cpu().load(field[1]);
	update_cpu_status();
      }
    } else if (cmd.equals("ENGINE")) {
      String wk = search_list(engine_list, item);
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  engine_stock = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  engine_stock = 0;
	}
	hardware.get_engine().load(field[1]);
	update_engine_status();
      }
    } else if (cmd.equals("ARMOR")) {
      String wk = search_list(armor_list, item);
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  armor_stock = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  armor_stock = 0;
	}
	hardware.get_armor().load(field[1]);
	update_armor_status();
      }
    } else if (cmd.equals("FUELTANK")) {
      String wk = search_list(fueltank_list, item);
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  fueltank_stock = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  fueltank_stock = 0;
	}
	hardware.get_fueltank().load(field[1]);
	update_fueltank_status();
      }
    } else if (cmd.equals("OPTION")) {
      String wk = search_list(option_list, item);
      if (wk != null) {
	String[] field = CHutil.split(wk, ':', 2);
	try {
	  option_stock = Integer.parseInt(field[0]);
	} catch (NumberFormatException ex) {
	  option_stock = 0;
	}
	hardware.get_option().load(field[1]);
	update_option_status();
      }
    }
    // Runs for every command after any part change, so the weight line follows the new part.
    update_total_weight();
  }
  
  // 弾数を入力フィールドに書き込んだ時の処理
  public void action(TextField text, String cmd) {
    // Text that is not a number counts as 0, and a value below 0 or above the current cap is
    // replaced by 0 and written back. With a cap of 20, typing 25 stores 0 and the field shows 0;
    // typing 12 stores 12.
    if (cmd.equals("MAINBULLETTE")) {
      String wk = text.getText();
      if (wk != null) {
	int n;
	try {
	  n = Integer.parseInt(wk);
	} catch (NumberFormatException ex) {
	  n = 0;
	}
	if (n < 0 || n > main_bullette_max) {
	  // 最大数を超えたり、負の数の場合
	  n = 0; // 最小数に修正
	  // 最小数(0)表記の文字列にして入力フィールドを更新する
	  text.setText(Integer.toString(n));
	}
	hardware.set_main_bullette(n);
      } else {
	// テキストが取得できない場合
	hardware.set_main_bullette(0);
      }
    } else if (cmd.equals("SUBBULLETTE")) {
      String wk = text.getText();
      if (wk != null) {
	int n;
	try {
	  n = Integer.parseInt(wk);
	} catch (NumberFormatException ex) {
	  n = 0;
	}
	if (n < 0 || n > sub_bullette_max) {
	  n = 0; // 範囲外なら最小数に修正
	  // 最小数表記の文字列にして入力フィールドを更新する
	  text.setText(Integer.toString(n));
	}
	hardware.set_sub_bullette(n);
      } else {
	hardware.set_sub_bullette(0);
      }
    }
    update_total_weight();
  }

  // ボタン操作イベント処理
  public void actionPerformed(ActionEvent e) {
    // Only the LOAD and SAVE commands set in the constructor are handled; other commands do
    // nothing.
    String cmd = e.getActionCommand();
    if (cmd.equals("LOAD")) {
      load();
    } else if (cmd.equals("SAVE")) {
      save();
    }
  }

  // 装備品データセーブ処理
  public void save() {
    // The dialog is modal, so show() returns once it closes; getFile() is null after a cancel, and
    // then nothing is written. The path is the directory plus the file name.
    FileDialog fd = new FileDialog(CarnageHack.getFrame(),
				   "SAVE HARDWARE", 
				   FileDialog.SAVE);
    fd.show();
    String fname = fd.getFile();
    if (fname != null) {
      String dir = fd.getDirectory();
      hardware.save(dir + fname);
    }
  }

  // 装備品データロード処理
  public void load() {
    FileDialog fd = new FileDialog(CarnageHack.getFrame(),
				   "LOAD HARDWARE", 
				   FileDialog.LOAD);
    fd.show();
    String fname = fd.getFile();
    if (fname != null) {
      String dir = fd.getDirectory();
      // The file sets part names and bullet counts in hardware, but the Choice widgets do not
      // follow it on their own.
      hardware.load(dir + fname);
      // 各ステータスが変更になるのでselect()を実行し、
      // 個別にactionを呼び出す事で反映させる。
      select_combo((Choice)this.getComponent(1), 
		   hardware.get_mainweapon().get_name());
      // action() reloads the part from the matching list entry and resets the bullet cap to that
      // entry's count. The field below then shows the count read from the file, or 0 if it was
      // above that cap.
      action("MAINWEAPON", hardware.get_mainweapon().get_name());
      ((TextField)this.getComponent(4)).setText(
        Integer.toString(hardware.get_main_bullette())
        );
      // Components 6 and 9 are the sub weapon Choice and field; 11, 14, 17, 20 and 23 are the
      // other Choices, each the second widget of its row.
      select_combo((Choice)this.getComponent(6), 
		   hardware.get_subweapon().get_name());
      action("SUBWEAPON", hardware.get_subweapon().get_name());
      ((TextField)this.getComponent(9)).setText(
        Integer.toString(hardware.get_sub_bullette())
        );
      // For these parts action() reloads the data from the list entry of that name; a name missing
      // from the list keeps the file's data and the previous stock.
      select_combo((Choice)this.getComponent(11), 
		   hardware.get_cpu().get_name());
      action("CPU", hardware.get_cpu().get_name());
      select_combo((Choice)this.getComponent(14), 
		   hardware.get_engine().get_name());
      action("ENGINE", hardware.get_engine().get_name());
      select_combo((Choice)this.getComponent(17), 
		   hardware.get_armor().get_name());
      action("ARMOR", hardware.get_armor().get_name());
      select_combo((Choice)this.getComponent(20), 
		   hardware.get_fueltank().get_name());
      action("FUELTANK", hardware.get_fueltank().get_name());
      select_combo((Choice)this.getComponent(23), 
		   hardware.get_option().get_name());
      action("OPTION", hardware.get_option().get_name());
    }
  }

  /////////////////////////////////////////////////////////
  // アクセス関数
  /////////////////////////////////////////////////////////

  public OkeHardData get_hardware() {
    // Returns the shared object itself, so callers see every later edit.
    return hardware;
  }
  
  public int get_main_bullette_max() {
    // The cap parsed from the selected main weapon's entry; 0 if no entry matched or its prefix
    // was not a number.
    return main_bullette_max;
  }
  
  public int get_sub_bullette_max() {
    return sub_bullette_max;
  }

} // class OkeHardPanel
