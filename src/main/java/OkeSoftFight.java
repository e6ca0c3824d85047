/*
 * A chip that switches the oke into fight mode. exec asks the dungeon to search near the oke using
 * fixed arguments and sets ACTION_FIGHT only when the search finds another oke. It always returns
 * false. edit offers only the green exit arrow, with no param, and saves it on OK.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

class OkeSoftFight extends OkeSoftExec {
  public boolean exec(OkeDungeon dungeon,Oke oke,String param) {
    Oke v = dungeon.search_oke(true,oke,0,45,3); // ここの角度、距離は決め打ち
    // When no oke is found, the current action is left as it was.
    if(v!=null)
      oke.set_action(Oke.ACTION_FIGHT);
    return false;
  }
  public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
    Dialog dialog = new Dialog(CarnageHack.getFrame(),"FIGHT",true);
    dialog.setResizable(false);
    dialog.setLayout(new BorderLayout());
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    dialog.add(arrowedit,"Center");
    Panel buttonpanel = new Panel();
    dialog.add(buttonpanel,"South");
    // There is no input field, so OK only records the choice and closes.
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
    if(cb.isok()) {
      c.set_green_arrow(arrowedit.get());
      return true;
    }
    return false;
  }
}
