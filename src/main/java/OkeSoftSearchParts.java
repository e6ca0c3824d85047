/*
 * Implements a program chip whose exec asks the dungeon for parts in the sector given by its
 * "direction,range,distance" parameter and returns the dungeon's answer directly. edit shows a
 * modal dialog seeded from that parameter, with a range pane and green and red arrow panes. After
 * OK, differing arrows and the rebuilt parameter are stored on the chip. Matching arrows produce
 * an error message and no change.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftSearchParts extends OkeSoftExec {

  /**
   * Fields are read by position, so "2,10,4" yields direction 2, range 10 and distance 4; missing
   * or non-numeric fields throw.
   */
  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    String[] field = CHutil.split(param,',');
    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    return dungeon.search_parts(oke,direction,range,distance);
  }

  public boolean edit(final OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    String[] field = CHutil.split(param,',');
    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "SEARCH PARTS", true);
    dialog.setResizable(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);
    // gridy keeps its default here, so the range pane is placed relative to earlier components; as
    // the first one added, it lands in row 0.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1;
    gbc.gridwidth = 2;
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
    // Both buttons share one listener and are told apart by the action commands set below.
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
    dialog.show();
    // show above blocks until the modal dialog closes, so the arrows are read only after the user
    // has finished.
    if(cb.isok()) {
      int garrow = arrowedit.get();
      int rarrow = arrowedit2.get();
      if(garrow==rarrow) {
        CHutil.MessageBox(CarnageHack.resource.getString("arrowError1"),CarnageHack.resource.getString("arrowError1Title"),null,false);
      } else {
        c.set_green_arrow(garrow);
        c.set_red_arrow(rarrow);
        // The parameter is rebuilt in the order exec parses it, so the next run sees the edited
        // sector.
        c.set_param(rangeedit.get_direction()+","+rangeedit.get_range()+","+
                                          rangeedit.get_distance());
        return true;
      }
    }
    return false;
  }
}
