/*
 * A chip that changes one counter with an arithmetic operation, plus its editor dialog. The param
 * has the same three fields as the check chip: target counter, operator from op, and an operand
 * that is a counter name or an integer. exec resolves the operand, applies the operator to the
 * target counter and always returns false. edit shows the counter, operator and operand panes with
 * a single green arrow, and writes back the arrow and the rebuilt param only when OK is pressed.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftCounter extends OkeSoftExec {
  static final String[] counter = {"A","B","C","D","E","F"};
  /**
   * The index in this array selects the switch case in exec, so the order defines each operator's
   * meaning.
   */
  static final String[] op = {"=","+","-","*","/","%"};
  public boolean exec(OkeDungeon dungeon,Oke oke,String param) {
    String[] s = CHutil.split(param,',');
    int num = 0;
    int i;
    for(i=0;i<counter.length;i++)
      if(s[2].equals(counter[i])) {
        num = oke.get_counter(s[2]);
        break;
      }
    // This runs only when the loop matched no counter name. Unparseable text becomes 0.
    if(i==counter.length)
      try {
        num = Integer.parseInt(s[2]);
      } catch(NumberFormatException ex) {
        num = 0;
      }
    // An unknown operator leaves i at 6, so no case runs and the counter is unchanged.
    for(i=0;i<op.length;i++)
      if(s[1].equals(op[i]))
        break;
    // Example: A=7 with "A,-,2" sets A to 5, and "A,%,B" with B=3 sets A to 7%3=1.
    switch(i) {
      case 0: oke.set_counter(s[0],num); break;
      case 1: oke.set_counter(s[0],num+oke.get_counter(s[0])); break;
      case 2: oke.set_counter(s[0],oke.get_counter(s[0])-num); break;
      case 3: oke.set_counter(s[0],num*oke.get_counter(s[0])); break;
      // Integer division and remainder by a num of 0 throw ArithmeticException, which this method
      // does not catch.
      case 4: oke.set_counter(s[0],oke.get_counter(s[0])/num); break;
      case 5: oke.set_counter(s[0],oke.get_counter(s[0])%num); break;
    }
    // The result does not depend on the operation.
    return false;
  }

  public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
    // A counter name operand is shown as it is in the field, and other unparseable text starts as
    // 0, while the stored param is untouched until OK.
    String[] s = CHutil.split(param,',');
    int num;
    try {
      num = Integer.parseInt(s[2]);
    } catch(NumberFormatException ex) {
      num = 0;
    }
    Dialog dialog = new Dialog(CarnageHack.getFrame(),"COUNTER",true);
    dialog.setResizable(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    dialog.setLayout(layout);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.gridwidth = 2;
    gbc.gridheight = 6;
    OkeSoftChoiseEditPane choise = new OkeSoftChoiseEditPane(6,counter);
    choise.set(s[0]);
    layout.setConstraints(choise,gbc);
    dialog.add(choise);
    OkeSoftChoiseEditPane ochoise = new OkeSoftChoiseEditPane(6,op);
    ochoise.set(s[1]);
    layout.setConstraints(ochoise,gbc);
    dialog.add(ochoise);
    gbc.gridwidth = 3;
    gbc.gridheight = 1;
    OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(CarnageHack.resource.getString("counterNum"));
    iedit.set(java.util.Arrays.asList(counter).contains(s[2]) ? s[2] : Integer.toString(num));
    layout.setConstraints(iedit,gbc);
    dialog.add(iedit);
    // The arrow pane goes at row 6, under the six-row choice panes.
    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.gridwidth = 2;
    gbc.gridheight = 3;
    gbc.fill = GridBagConstraints.NONE;
    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,CarnageHack.resource.getString("greenArrow"));
    arrowedit.set(c.get_green_arrow());
    layout.setConstraints(arrowedit,gbc);
    dialog.add(arrowedit);
    gbc.gridx = 1;
    gbc.gridy = 9;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.BOTH;
    Panel buttonpanel = new Panel();
    layout.setConstraints(buttonpanel,gbc);
    dialog.add(buttonpanel);
    // Given iedit, the OK handler commits the typed operand before the dialog closes.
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
      // There is only one exit arrow, so no green/red check is needed here.
      c.set_green_arrow(arrowedit.get());
      c.set_param(choise.get()+","+ochoise.get()+","+iedit.get());
      return true;
    }
    return false;
  }

}
