/*
 * Shows a non-modal dialog listing one Oke's position, health, fuel, heat, ammunition, status,
 * option state, mobility, backpack count and counters A to F. The constructor creates one label
 * per line, fills them through update, and then displays the window. Later refreshes happen only
 * when update is called again, as nothing in the class refreshes on its own.
 */
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;

class OkeStatusWindow extends Dialog {

  Oke oke;
  Label position, hp, fuel, heat, main_bullette, sub_bullette
      , status, option, backpack, counterA, counterB
      , counterC, counterD, counterE, counterF;

  /**
   * Every label must exist before update runs, since update sets text on all of them.
   */
  OkeStatusWindow(Oke _oke) {
    super(CarnageHack.getFrame(),"Status",false);
    oke = _oke;
    // GridLayout(0,1) gives a single column with as many rows as components, so the add order
    // below is the display order.
    setLayout(new GridLayout(0,1));
    position = new Label();
    hp = new Label();
    fuel = new Label();
    heat = new Label();
    main_bullette = new Label();
    sub_bullette = new Label();
    status = new Label();
    option = new Label();
    backpack = new Label();
    counterA = new Label();
    counterB = new Label();
    counterC = new Label();
    counterD = new Label();
    counterE = new Label();
    counterF = new Label();
    add(position);
    add(hp);
    add(fuel);
    add(heat);
    add(main_bullette);
    add(sub_bullette);
    add(status);
    add(option);
    add(backpack);
    add(counterA);
    add(counterB);
    add(counterC);
    add(counterD);
    add(counterE);
    add(counterF);
    update();
    setLocation(410,0);
    setSize(200,300);
    show();
  }

  public void update() {
    // The floor is shown one-based with a B prefix: floor 0 reads "B1F" and floor 2 reads "B3F".
    position.setText("X:"+oke.get_x()+" Y:"+oke.get_y()+" Direction:"+oke.get_degree()+" B"+(oke.get_floor()+1)+"F");
    hp.setText("HP:"+oke.get_hp()+"/"+oke.get_max_hp());
    // The second fuel figure comes from the hardware's fuel tank, not from the Oke itself.
    fuel.setText("FUEL:"+oke.get_fuel()+"/"+oke.get_hardware().get_fueltank().get_fuel());
    heat.setText("HEAT:"+oke.get_tempture());
    // Index 0 is shown as the main weapon's count and index 1 as the sub weapon's count.
    main_bullette.setText("MAIN:"+oke.get_bullette(0));
    sub_bullette.setText("SUB:"+oke.get_bullette(1));
    String status_str;
    // Any other status shows "??".
    switch(oke.get_status()) {
      case Oke.STATUS_NORMAL:
        status_str = "NORMAL";
        break;
      case Oke.STATUS_MOVE:
        status_str = "MOVE";
        break;
      case Oke.STATUS_TURN:
        status_str = "TURN";
        break;
      case Oke.STATUS_GET:
        status_str = "GET";
        break;
      case Oke.STATUS_STAIRS:
        status_str = "UP/DOWN STAIRS";
        break;
      case Oke.STATUS_BEFOREFIRE:
        status_str = "Prepare FIRE";
        break;
      case Oke.STATUS_FIRENOW:
        status_str = "FIRE";
        break;
      case Oke.STATUS_ENDFIRE:
        status_str = "End FIRE";
        break;
      case Oke.STATUS_FIGHT:
        status_str = "FIGHT";
        break;
      case Oke.STATUS_PRONE:
        status_str = "PRONE";
        break;
      case Oke.STATUS_BEFOREJUMP:
        status_str = "Prepare JUMP";
        break;
      case Oke.STATUS_JUMPNOW:
        status_str = "JUMP";
        break;
      case Oke.STATUS_ENDJUMP:
        status_str = "End JUMP";
        break;
      case Oke.STATUS_DAMAGED:
        status_str = "DAMAGED";
        break;
      case Oke.STATUS_DESTRUCT:
        status_str = "SELF DESTRUCT";
        break;
      default:
        status_str = "??";
    }
    status.setText("STATUS:"+status_str);
    // Only OPTION_USE reads as USE; any other value reads as NO USE.
    option.setText("OPTION:"+((oke.get_option_status()==Oke.OPTION_USE)?"USE":"NO USE"));
    backpack.setText("MOBILITY:"+oke.get_speed()+" BACKPACK:"+oke.get_backpack_count());
    // Counters are looked up by single-letter name, with one label each from A to F.
    counterA.setText("A = "+oke.get_counter("A"));
    counterB.setText("B = "+oke.get_counter("B"));
    counterC.setText("C = "+oke.get_counter("C"));
    counterD.setText("D = "+oke.get_counter("D"));
    counterE.setText("E = "+oke.get_counter("E"));
    counterF.setText("F = "+oke.get_counter("F"));
  }
}
