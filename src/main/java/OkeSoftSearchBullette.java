/*
 * Checks whether the dungeon finds a bullet for the ship within a given direction, range and
 * distance, and edits those three numbers plus the chip's arrows. exec passes the parsed fields to
 * the dungeon search and reports true when the search returns a bullet. edit loads the numbers
 * into a range pane. On OK with differing arrows, it stores the pane's values back as the
 * parameter.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

//---------------------------------------------
// 弾丸を検索する
// - Parms：
//   "方向,角度,距離"
class OkeSoftSearchBullette extends OkeSoftExec {
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		// Parsed with no fallback, so each of the three fields must hold an integer or parsing
		// throws.
		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);
		OkeBullette bullette = dungeon.search_bullette(oke,
						direction,range,distance);
		// Only whether a bullet was found matters; the bullet itself is not used.
		return (bullette != null);
	}

	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		boolean ret=false;
		String[] field = CHutil.split(param, ',');
		// Parsed the same way as in exec, so the stored parameter must already be three integers
		// before the dialog opens.
		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);
		Dialog dialog = 
			new Dialog(CarnageHack.getFrame() ,	"SEARCH BULLETTE", true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		// Make Range Edit Pane
		OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
		// All three setters run before the dialog is shown, so both the text and the cached values
		// start from the parameter.
		rangeedit.set_direction(direction);
		rangeedit.set_range(range);
		rangeedit.set_distance(distance);
		layout.setConstraints(rangeedit, gbc);
		dialog.add(rangeedit);

		// Make Select Arrow Type
		gbc.gridx = 0; gbc.gridy = 3;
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
			new OkeSoftEditCommonButton(dialog, rangeedit);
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
			// Equal arrows are refused with a message, and the chip keeps its old arrows and
			// parameter.
			if (garrow == rarrow) {
				CHutil.MessageBox(
					CarnageHack.resource.getString("arrowError1"),
					CarnageHack.resource.getString("arrowError1Title"), null, false);
			} else {
				c.set_green_arrow(garrow);
				c.set_red_arrow(rarrow);
				// Reads the pane's stored values rather than its text directly, and joins them in
				// the direction, range, distance order exec parses.
				c.set_param(rangeedit.get_direction() + "," +
							rangeedit.get_range() + "," +
							rangeedit.get_distance());
				ret = true;
			}
		}

		return ret;
	}
}
