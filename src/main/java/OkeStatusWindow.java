import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;

/**
 * Non-modal status dialog for one oke; labels change only when update() is called.
 */
class OkeStatusWindow extends Dialog {

  Oke oke;
  Label position, hp, fuel, heat, main_bullette, sub_bullette
      , status, option, backpack, counterA, counterB
      , counterC, counterD, counterE, counterF;

  OkeStatusWindow(Oke _oke) {
    super(CarnageHack.getFrame(),"Status",false);
    oke = _oke;
    // Zero rows means one column that grows with each label, so add order is display order.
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
    // Filled before show() so the window never appears with empty labels.
    update();
    setLocation(410,0);
    setSize(200,300);
    show();
  }

  public void update() {
    // Floor is shown one higher with a B prefix, e.g. floor 0 as "B1F".
    position.setText("X:"+oke.get_x()+" Y:"+oke.get_y()+" Direction:"+oke.get_degree()+" B"+(oke.get_floor()+1)+"F");
    hp.setText("HP:"+oke.get_hp()+"/"+oke.get_max_hp());
    // Current fuel over the fuel value of the hardware's tank.
    fuel.setText("FUEL:"+oke.get_fuel()+"/"+oke.get_hardware().get_fueltank().get_fuel());
    heat.setText("HEAT:"+oke.get_tempture());
    main_bullette.setText("MAIN:"+oke.get_bullette(0));
    sub_bullette.setText("SUB:"+oke.get_bullette(1));
    String status_str;
    // Codes 0 to 12, 99 and 100 have names; any other shows "??".
    switch(oke.get_status()) {
      case 0:
        status_str = "NORMAL";
        break;
      case 1:
        status_str = "MOVE";
        break;
      case 2:
        status_str = "TURN";
        break;
      case 3:
        status_str = "GET";
        break;
      case 4:
        status_str = "UP/DOWN STAIRS";
        break;
      case 5:
        status_str = "Prepare FIRE";
        break;
      case 6:
        status_str = "FIRE";
        break;
      case 7:
        status_str = "End FIRE";
        break;
      case 8:
        status_str = "FIGHT";
        break;
      case 9:
        status_str = "PRONE";
        break;
      case 10:
        status_str = "Prepare JUMP";
        break;
      case 11:
        status_str = "JUMP";
        break;
      case 12:
        status_str = "End JUMP";
        break;
      case 99:
        status_str = "DAMAGED";
        break;
      case 100:
        status_str = "SELF DESTRUCT";
        break;
      default:
        status_str = "??";
    }
    status.setText("STATUS:"+status_str);
    // Only option status 1 reads as USE; any other value reads as NO USE.
    option.setText("OPTION:"+((oke.get_option_status()==1)?"USE":"NO USE"));
    backpack.setText("MOBILITY:"+oke.get_speed()+" BACKPACK:"+oke.get_backpack_count());
    counterA.setText("A = "+oke.get_counter("A"));
    counterB.setText("B = "+oke.get_counter("B"));
    counterC.setText("C = "+oke.get_counter("C"));
    counterD.setText("D = "+oke.get_counter("D"));
    counterE.setText("E = "+oke.get_counter("E"));
    counterF.setText("F = "+oke.get_counter("F"));
  }
}
