/*
 * Compares the ammunition left in the main or sub weapon with a threshold, and edits that check in
 * a modal dialog. The parameter holds the weapon name, the operator and the threshold. The
 * threshold is either a counter name A to F, whose current value is used, or a literal number.
 * exec returns false for an unknown weapon name or operator. edit prefills weapon, operator,
 * threshold and the two arrows, and on OK with differing arrows writes them back in exec's order.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

//---------------------------------------------
// 指定された武器の残弾数を調べる
// - Param：
//   "種別,比較,残弾数"
class OkeSoftRemain extends OkeSoftExec {
	static final String[] counter = {"A","B","C","D","E","F"};
	/**
	 * The index into this array is the weapon number passed to get_bullette: 0 for main, 1 for
	 * sub.
	 */
	static final String[] weapon = {"MAIN WEAPON","SUB WEAPON"};
	static final String[] cond = {"==", ">=", "<="};

	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		int nweapon = -1;
		int bullette = 0;
		int i;

		// i reaches counter.length only when no counter name matched; the threshold is then parsed
		// from the text, and non-numeric text gives 0.
		for (i=0; i<counter.length; i++) {
			if (field[2].equals(counter[i])) {
				bullette = oke.get_counter(field[2]);
				break;
			}
		}
		if (i==counter.length) {
			try{
				bullette = Integer.parseInt(field[2]);
			}catch(NumberFormatException ex) {bullette=0;}
		}
		for (i=0; i<weapon.length; i++) {
			if (field[0].equals(weapon[i])) {
				nweapon = i;
				break;
			}
		}
		// An unknown weapon name ends the check as false before the operator is even looked at.
		if (nweapon == -1)
			return false;

		// If no comparison matches, i ends at cond.length, the switch has no case for it, and the
		// result is false.
		for (i=0; i<cond.length; i++) {
			if (field[1].equals(cond[i])) break;
		}
		// Example: with counter B at 5 and parameter SUB WEAPON,>=,B, case 1 returns true when
		// get_bullette(1) gives 5 or more.
		switch(i) {
		case 0:
			return (oke.get_bullette(nweapon) == bullette);
		case 1:
			return (oke.get_bullette(nweapon) >= bullette);
		case 2:
			return (oke.get_bullette(nweapon) <= bullette);
		}
		return false;
	}

	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		boolean ret=false;
		String[] field = CHutil.split(param, ',');
		int bullette;
		// A counter name in the third field is shown as it is; other text that is not a number
		// shows 0.
		try{
			bullette = Integer.parseInt(field[2]);
		}catch(NumberFormatException ex) {bullette=0;}
		Dialog dialog = 
			new Dialog(CarnageHack.getFrame() ,	"REMAIN BULLETTE", true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);

		// Make MAIN/SUB Choise
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		OkeSoftChoiseEditPane wchoise = new OkeSoftChoiseEditPane(
				2, weapon);
		wchoise.set(field[0]);
		layout.setConstraints(wchoise, gbc);
		dialog.add(wchoise);

		// Make Condition Choise
		OkeSoftChoiseEditPane cchoise = new OkeSoftChoiseEditPane(
				3, cond);
		cchoise.set(field[1]);
		layout.setConstraints(cchoise, gbc);
		dialog.add(cchoise);

		// Make remain bullette Edit
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(
				CarnageHack.resource.getString("remainBullette"));
		// A counter name stays as text, so saving does not turn it into a number.
		iedit.set(java.util.Arrays.asList(counter).contains(field[2]) ? field[2] : Integer.toString(bullette));
		layout.setConstraints(iedit, gbc);
		dialog.add(iedit);

		// Make Select Arrow Type
		gbc.gridx = 0; gbc.gridy = 3;
    	gbc.gridwidth = 2;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.NONE;
		OkeSoftArrowEditPane arrowedit =
			new OkeSoftArrowEditPane(x, y, d,
				CarnageHack.resource.getString("greenArrow"));
		arrowedit.set(c.get_green_arrow());
		layout.setConstraints(arrowedit, gbc);
		dialog.add(arrowedit);
		gbc.gridx = GridBagConstraints.RELATIVE;
		OkeSoftArrowEditPane arrowedit2 =
			new OkeSoftArrowEditPane(x, y, d,
				CarnageHack.resource.getString("redArrow"));
		arrowedit2.set(c.get_red_arrow());
		layout.setConstraints(arrowedit2, gbc);
		dialog.add(arrowedit2);

		// Make Panel
		gbc.gridx = 1; gbc.gridy = 6;
    	gbc.gridwidth = 2; gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);

		// Using PUSH Button
		OkeSoftEditCommonButton cb =
			new OkeSoftEditCommonButton(dialog, iedit);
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
		dialog.setLocation(296, 0);
		dialog.show();

		if (cb.isok()) {
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();
			// Equal arrows are refused with a message, and the chip is left unchanged.
			if (garrow == rarrow) {
				CHutil.MessageBox(
					CarnageHack.resource.getString("arrowError1"),
					CarnageHack.resource.getString("arrowError1Title"), null, false);
			} else {
				c.set_green_arrow(garrow);
				c.set_red_arrow(rarrow);
				// The threshold is saved as typed, as a counter name or a number, and exec
				// resolves it again on each run.
				c.set_param(wchoise.get() + "," +
							cchoise.get() + "," +
							iedit.get());
				ret = true;
			}
		}

		return ret;
	}
}
