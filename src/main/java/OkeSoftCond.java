/*
 * A check chip that compares one counter (A to F) with an operand, plus a modal dialog that edits
 * it. The param is a comma-separated triple: counter name, operator, and an operand that is either
 * a counter name or an integer literal. exec resolves the operand, picks the operator by its index
 * in cond, and returns the comparison result. edit fills panes from the current param and blocks
 * until the dialog closes. Only on OK with differing green and red arrows does it write the arrows
 * and a rebuilt param back to the chip.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftCond extends OkeSoftExec {
  /**
   * Lists the counter names offered by the choice pane; exec also uses it to tell a counter-name
   * operand from a number.
   */
  final static String[] counter = {"A","B","C","D","E","F"};
  /**
   * Position matters: exec maps the matched index straight onto the switch cases, so reordering
   * this array changes what each operator does.
   */
  final static String[] cond = {"==",">=","<=","!="};

  public boolean exec(OkeDungeon dungeon,Oke oke,String param) {
    // s[0] to s[2] are read without a length check, so param must carry all three fields.
    String[] s = CHutil.split(param,',');
    int org = oke.get_counter(s[0]);
    int num = 0;
    int i;
    // If no name matches, i ends at counter.length, and that value sends the operand to integer
    // parsing below.
    for(i=0;i<counter.length;i++)
      if(s[2].equals(counter[i])) {
        num = oke.get_counter(s[2]);
        break;
      }
    // Operand "5" gives 5, and text that is neither a counter name nor a number, such as "x",
    // gives 0.
    if(i==counter.length)
      try {
        num = Integer.parseInt(s[2]);
      } catch(NumberFormatException ex) {
        num = 0;
      }
    // An operator not in cond leaves i at 4, which matches no case and falls through to return
    // false.
    for(i=0;i<cond.length;i++)
      if(s[1].equals(cond[i]))
        break;
    // Example: A=3, param "A,<=,B" with B=7 gives i=2 and 3<=7, so the result is true.
    switch(i) {
      case 0: return org==num;
      case 1: return org>=num;
      case 2: return org<=num;
      case 3: return org!=num;
    }
    return false;
  }

  public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
    String[] s = CHutil.split(param,',');
    Dialog dialog = new Dialog(CarnageHack.getFrame(),"CHECK COUNTER",true);
    dialog.setResizable(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.gridwidth = 1;
    // Both choice panes are six rows tall and sit side by side, one column each; the input pane
    // then spans three columns.
    gbc.gridheight = 6;
    OkeSoftChoiseEditPane choise = new OkeSoftChoiseEditPane(6,counter);
    choise.set(s[0]);
    layout.setConstraints(choise,gbc);
    dialog.add(choise);
    OkeSoftChoiseEditPane cchoise = new OkeSoftChoiseEditPane(4,cond);
    cchoise.set(s[1]);
    layout.setConstraints(cchoise,gbc);
    dialog.add(cchoise);
    gbc.gridwidth = 3;
    gbc.gridheight = 1;
    OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(CarnageHack.resource.getString("counterNum"));
    iedit.set(s[2]);
    layout.setConstraints(iedit,gbc);
    dialog.add(iedit);
    // The arrow panes start at row 6, directly below the six-row choice panes.
    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.gridheight = 3;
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
    gbc.gridy = 9;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    Panel buttonpanel = new Panel();
    layout.setConstraints(buttonpanel,gbc);
    dialog.add(buttonpanel);
    // Passing iedit makes OK push the typed text into the field before dispose, so iedit.get()
    // below sees the edit.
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
    // The dialog is modal, so show() returns only after OK, CANCEL or the window close disposes
    // it.
    dialog.show();
    if(cb.isok()) {
      int garrow = arrowedit.get();
      int rarrow = arrowedit2.get();
      // The two exits must point different ways. Equal arrows show an error and leave the chip
      // untouched, and edit returns false.
      if(garrow!=rarrow) {
        c.set_green_arrow(garrow);
        c.set_red_arrow(rarrow);
        // Rebuilt in the same counter, operator, operand order that exec splits.
        c.set_param(choise.get()+","+cchoise.get()+","+iedit.get());
        return true;
      } else {
        CHutil.MessageBox(CarnageHack.resource.getString("arrowError1"),
                          CarnageHack.resource.getString("arrowError1Title"),null,false);
      }
    }
    return false;
  }
}
