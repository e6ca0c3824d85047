/*
 * Checks which kind of part sits in one backpack slot of the ship and answers true or false. It
 * also offers a modal dialog that edits the check's three comma-separated fields and the chip's
 * two arrows. exec reads the slot number from a counter named A to F or from a literal number,
 * maps the first letter of that slot's entry to a part name, and compares the name with the wanted
 * one. edit prefills its panes from the current parameter. On OK with differing arrows, it writes
 * back the arrows and a parameter rebuilt in the order exec reads it.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

//---------------------------------------------
// ＳＨＩＰの搭載「パーツ」を調べ、フラグ切替えする
// - Param：
//   "入力,比較,種別"
class OkeSoftPartsInfo extends OkeSoftExec {
	/**
	 * Counter names; when the first field equals one of these, the slot number comes from that
	 * counter instead of from the text.
	 */
	static final String[] counter = {"A","B","C","D","E","F"};
	static final String[] cond = {"==", "!="};
	/**
	 * Part names in the order the letter mapping uses; index 0 is what an unknown letter compares
	 * as, and the only name an empty slot can match.
	 */
	static final String[] info = {"EMPTY", "MAIN WEAPON", "SUB WEAPON",
					"CPU", "ENGINE", "ARMOR",
					"FUELTANK", "OPTION"	};

	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		int i, n=0;
		for (i=0; i<counter.length; i++) {
			if (field[0].equals(counter[i])) {
				n = oke.get_counter(field[0]);
				break;
			}
		}
		// i reaches counter.length only when no counter name matched, so the input is read as a
		// literal slot number. Non-numeric text falls back to slot 0.
		if (i==counter.length) {
			try{
				n = Integer.parseInt(field[0]);
			}catch(NumberFormatException ex) {n=0;}
		}
		// A null entry means the slot is empty; that case is handled in the else branch below.
		String wk = oke.get_backpack(n);
		if ( wk != null) {
			// The operator and the wanted name are copied out before field is reused for the
			// pieces of the slot entry.
			String condwk = field[1];
			String value = field[2];
			// Only the piece before the first colon decides the kind, so an entry starting with M
			// compares as MAIN WEAPON.
			field = CHutil.split(wk, ':', 2);
			String id;
			if (field[0].equals("M"))  id=info[1];
			else if (field[0].equals("S"))  id=info[2];
			else if (field[0].equals("C"))  id=info[3];
			else if (field[0].equals("E"))  id=info[4];
			else if (field[0].equals("A"))  id=info[5];
			else if (field[0].equals("F"))  id=info[6];
			else if (field[0].equals("O"))  id=info[7];
			else  id=info[0];
			// Any operator other than == acts as !=; for example, an entry starting with E checked
			// with != ENGINE returns false.
			if (condwk.equals(cond[0])) {
				return id.equals(value);
			} else {
				return !id.equals(value);
			}
		} else if (field[2].equals(info[0]) && field[1].equals(cond[0])) {
				// Here field still holds the parameter's fields, so an empty slot passes only the
				// check == EMPTY, and every other check on it is false.
				return true;
		}
		return false;
	}

	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		boolean ret=false;
		String[] field = CHutil.split(param, ',');
		// The dialog is modal, so show() below blocks until OK, CANCEL or closing ends it, and the
		// panes are read only after that.
		Dialog dialog = 
			new Dialog(CarnageHack.getFrame() ,
			 "CHECK PARTS INFORMATION", true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);

		// Make BackPack No Edit
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 3;
		gbc.gridheight = 3;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(
				CarnageHack.resource.getString("backpackNo"));
		iedit.set(field[0]);
		layout.setConstraints(iedit, gbc);
		dialog.add(iedit);

		gbc.gridheight = 1;
		// Make condition Choise
		OkeSoftChoiseEditPane cchoise =
			new OkeSoftChoiseEditPane(2, cond);
		cchoise.set(field[1]);
		layout.setConstraints(cchoise, gbc);
		dialog.add(cchoise);

		// Make parts information Choise
		gbc.gridheight = 8;
		OkeSoftChoiseEditPane ichoise =
			new OkeSoftChoiseEditPane(8, info);
		ichoise.set(field[2]);
		layout.setConstraints(ichoise, gbc);
		dialog.add(ichoise);

		// Make Select Arrow Type
		gbc.gridx = 0; gbc.gridy = 8;
    	gbc.gridwidth = 1;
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
		gbc.gridx = 1; gbc.gridy = 11;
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
			// Two arrows on the same target are refused with a message; the chip keeps its old
			// arrows and parameter, and edit returns false.
			if (garrow == rarrow) {
				CHutil.MessageBox(
					CarnageHack.resource.getString("arrowError1"),
					CarnageHack.resource.getString("arrowError1Title"), null, false);
			} else {
				c.set_green_arrow(garrow);
				c.set_red_arrow(rarrow);
				// Fields are joined in the input, operator, part order that exec splits on commas.
				c.set_param(iedit.get() + "," +
							cchoise.get() + "," +
							ichoise.get());
				ret = true;
			}
		}

		return ret;
	}
}
