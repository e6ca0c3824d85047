/*
 * A chip that drops one backpack entry onto the floor cell where the oke stands. The param is a
 * backpack index, either as a counter name A to F or as an integer literal. exec resolves the
 * index, reads and removes that entry, splits it on ':' and passes its parts to the current
 * floor's additem. edit edits the param text and the green arrow, and saves both only on OK.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftDropParts extends OkeSoftExec {
  final static String[] counter = {"A","B","C","D","E","F"};
  public boolean exec(OkeDungeon dungeon,Oke oke,String param) {
    int n = 0;
    int i;
    // A counter name gives that counter's value. Otherwise the param is parsed as an integer, and
    // bad text gives index 0.
    for(i=0;i<counter.length;i++)
      if(param.equals(counter[i])) {
        n = oke.get_counter(param);
        break;
      }
    if(i==counter.length)
      try {
        n = Integer.parseInt(param);
      } catch(NumberFormatException ex) {
        n = 0;
      }
    // The entry is read before it is removed, because it is needed after removal to build the
    // floor item.
    String s = oke.get_backpack(n);
    oke.remove_backpack(n,-1);
    // The entry needs at least three ':' fields, and field[1] must be an integer. additem receives
    // field[0], then field[2], then field[1] parsed as int, not in string order.
    String[] field = CHutil.split(s,':',3);
    dungeon.get_floor(oke.get_floor()).additem(oke.get_x(),oke.get_y(),field[0],
                                               field[2],Integer.parseInt(field[1]));
    // Dropping never reports consumption.
    return false;
  }

  public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d, String param) {
    Dialog dialog = new Dialog(CarnageHack.getFrame(),"DROP",true);
    dialog.setResizable(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(CarnageHack.resource.getString("backpackNo"));
    iedit.set(param);
    layout.setConstraints(iedit,gbc);
    dialog.add(iedit);
    // The arrow pane goes on the row below the input field.
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.NONE;
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    layout.setConstraints(arrowedit,gbc);
    dialog.add(arrowedit);
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    Panel buttonpanel = new Panel();
    layout.setConstraints(buttonpanel,gbc);
    dialog.add(buttonpanel);
    OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,iedit);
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
      // The raw typed text is stored, so counter names and numbers are both kept as typed.
      c.set_param(iedit.get());
      return true;
    }
    return false;
  }
}
