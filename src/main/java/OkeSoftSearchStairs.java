/*
 * Implements a program chip that asks the dungeon whether stairs of a chosen kind lie in a sector
 * around the acting Oke. The parameter carries four comma-separated fields,
 * "direction,range,distance,target", where target is one of the two labels in stairs. edit seeds a
 * modal dialog with a range pane, a two-way choice and two arrow panes. It stores the arrows and a
 * rebuilt parameter only after OK with differing arrows.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftSearchStairs extends OkeSoftExec {

  /**
   * The choice labels double as stored parameter values, so exec compares the fourth field against
   * the first entry.
   */
  final static String[] stairs = {"UP STAIRS","DOWN STAIRS"};

  public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
    String[] field = CHutil.split(param,',');
    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    // The last argument is true only for exactly "UP STAIRS". Any other fourth field, including a
    // misspelling, passes false, the same as "DOWN STAIRS".
    return dungeon.search_stairs(oke,direction,range,distance,
                                 field[3].equals(stairs[0]));
  }

  public boolean edit(final OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
    String[] field = CHutil.split(param,',');
    int direction = Integer.parseInt(field[0]);
    int range = Integer.parseInt(field[1]);
    int distance = Integer.parseInt(field[2]);
    String target = field[3];
    Dialog dialog = new Dialog(CarnageHack.getFrame(), "SEARCH STAIRS", true);
    dialog.setResizable(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);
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
    // The choice pane reuses the range pane's constraints, so it also spans two columns and three
    // rows.
    OkeSoftChoiseEditPane choise = new OkeSoftChoiseEditPane(2,stairs);
    choise.set(target);
    layout.setConstraints(choise,gbc);
    dialog.add(choise);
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
    dialog.show();
    if(cb.isok()) {
      int garrow = arrowedit.get();
      int rarrow = arrowedit2.get();
      // Equal arrows show an error and return false without storing anything, including the edited
      // sector and stairs choice.
      if(garrow==rarrow) {
        CHutil.MessageBox(CarnageHack.resource.getString("arrowError1"),CarnageHack.resource.getString("arrowError1Title"),null,false);
      } else {
        c.set_green_arrow(garrow);
        c.set_red_arrow(rarrow);
        // The choice value is appended as the fourth field, which keeps the layout exec expects.
        c.set_param(rangeedit.get_direction()+","+rangeedit.get_range()+","+
                    rangeedit.get_distance()+","+choise.get());
        return true;
      }
    }
    return false;
  }
}
