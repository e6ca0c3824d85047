/*
 * Implements a program chip that checks for an enemy Oke in a sector around the acting Oke, and
 * lets the user edit that sector and the chip's two arrows. The parameter is a comma-separated
 * string "direction,range,distance". exec parses it on every run and passes it to the dungeon
 * search. edit parses it to seed a modal dialog, and writes it back in the same order only when OK
 * is pressed and the two arrows differ.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftSearchEnemy extends OkeSoftExec {

  /**
   * Returns true only when the search yields a non-null Oke; the found Oke itself is dropped. For
   * "0,20,3" the search gets direction 0, range 20 and distance 3. A parameter with fewer than
   * three fields, or with a non-numeric field, throws instead of returning.
   */
  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    String[] field = CHutil.split(param,',');
    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    Oke target = dungeon.search_oke(true, oke, direction, range, distance);
    return (target != null);
  }

  /**
   * Returns true only when the chip was changed; cancelling, or picking the same arrow twice,
   * returns false.
   */
  public boolean edit(final OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    String[] field = CHutil.split(param,',');
    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "SEARCH ENEMY", true);
    dialog.setResizable(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    // The range pane takes rows 0 to 2 across two columns, so the arrow panes start at row 3 below
    // it.
    gbc.gridheight = 3;
    OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
    rangeedit.set_direction(direction);
    rangeedit.set_range(range);
    rangeedit.set_distance(distance);
    layout.setConstraints(rangeedit,gbc);
    dialog.add(rangeedit);
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.NONE;
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    layout.setConstraints(arrowedit,gbc);
    dialog.add(arrowedit);
    gbc.gridx = GridBagConstraints.RELATIVE;
    OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("redArrow"));
    arrowedit2.set(c.get_red_arrow());
    layout.setConstraints(arrowedit2,gbc);
    dialog.add(arrowedit2);
    gbc.gridx = 1;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    Panel buttonpanel = new Panel();
    layout.setConstraints(buttonpanel,gbc);
    dialog.add(buttonpanel);
    OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,rangeedit);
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
    // A modal dialog's show blocks until the dialog closes, so cb already holds the button result
    // when the next line runs.
    dialog.show();
    if(cb.isok()) {
      int garrow = arrowedit.get();
      int rarrow = arrowedit2.get();
      // Two arrows pointing the same way are rejected with a message, and the method falls through
      // to return false with nothing stored.
      if(garrow==rarrow) {
        CHutil.MessageBox(CarnageHack.resource.getString("arrowError1"),CarnageHack.resource.getString("arrowError1Title"),null,false);
      } else {
        c.set_green_arrow(garrow);
        c.set_red_arrow(rarrow);
        c.set_param(rangeedit.get_direction()+","+rangeedit.get_range()+","+
                                          rangeedit.get_distance());
        return true;
      }
    }
    return false;
  }
}
