/*
 * Returns true with a chance given as numerator over denominator, read from the two
 * comma-separated parameter fields. It also edits those two numbers and the chip's arrows in a
 * modal dialog. On OK, edit refuses equal arrows; otherwise it saves the arrows and the two texts
 * as entered, so parsing and its failures are left to exec.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

//---------------------------------------------
// 指定された確率でフラグ切替えする
// - Param:分子,分母
class OkeSoftRandom extends OkeSoftExec {
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		boolean ret = false;

		String[] field = CHutil.split(param, ',');
		try{
			int nrate = Integer.parseInt(field[0]);
			int nmax = Integer.parseInt(field[1]);
			// The draw is a whole number from 1 to nmax for positive nmax, so the chance is
			// nrate/nmax. With 1,4 the draws 1 to 4 pass only on 1, a quarter of the time. A zero
			// nmax always draws 1, which passes when nrate is at least 1.
			if (((int)(Math.random() * nmax)+1) <= nrate)
				ret = true;
		}catch(NumberFormatException ex){}
		return ret;
	}

	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		boolean ret=false;
		String[] field = CHutil.split(param, ',');
		Dialog dialog = 
			new Dialog(CarnageHack.getFrame() ,	"RANDOM", true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);

		// Make Edit
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(
				CarnageHack.resource.getString("randomChild"));
		iedit.set(field[0]);
		layout.setConstraints(iedit, gbc);
		dialog.add(iedit);
		OkeSoftInputEditPane iedit2 = new OkeSoftInputEditPane(
				CarnageHack.resource.getString("randomParent"));
		iedit2.set(field[1]);
		layout.setConstraints(iedit2, gbc);
		dialog.add(iedit2);

		// Make Select Arrow Type
		gbc.gridx = 0; gbc.gridy = 1;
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
		gbc.gridx = 1; gbc.gridy = 4;
    	gbc.gridwidth = 2; gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);

		// Using PUSH Button
		OkeSoftEditCommonButton cb =
			new OkeSoftEditCommonButton(dialog,
        		new OkeSoftUpdateInput2Event(iedit, iedit2));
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
			// Equal arrows are refused with a message, and nothing on the chip changes.
			if (garrow == rarrow) {
				CHutil.MessageBox(
					CarnageHack.resource.getString("arrowError1"),
					CarnageHack.resource.getString("arrowError1Title"), null, false);
			} else {
				c.set_green_arrow(garrow);
				c.set_red_arrow(rarrow);
				// Saved unchecked, in the numerator, denominator order that exec reads.
				c.set_param(iedit.get() + "," +
							iedit2.get());
				ret = true;
			}
		}

		return ret;
	}
}
