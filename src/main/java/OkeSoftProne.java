/*
 * Makes the ship go prone: exec sets the prone action and returns false on every call. edit lets
 * the user pick only the green arrow in a modal dialog and stores it on OK; it neither reads nor
 * changes the parameter.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

//---------------------------------------------
// ＳＨＩＰを伏せさせる
class OkeSoftProne extends OkeSoftExec {
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {

		oke.set_action(Oke.ACTION_PRONE);
		// The result is false whatever happens, so this step never reports true.
		return false;
	}

	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		boolean ret=false;
		Dialog dialog = 
			new Dialog(CarnageHack.getFrame() ,	"PRONE", true);
		dialog.setResizable(false);
		dialog.setLayout(new BorderLayout());

		// Make Select Arrow Type
		OkeSoftArrowEditPane arrowedit =
			new OkeSoftArrowEditPane(x, y, d,
				CarnageHack.resource.getString("greenArrow"));
		arrowedit.set(c.get_green_arrow());
		dialog.add(arrowedit, "Center");

		// Make Panel
		Panel buttonpanel = new Panel();
		dialog.add(buttonpanel, "South");

		// Using PUSH Button
		OkeSoftEditCommonButton cb =
			new OkeSoftEditCommonButton(dialog);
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
		// Blocks until the modal dialog closes; only then is the OK state read.
		dialog.show();

		if (cb.isok()) {
			c.set_green_arrow(arrowedit.get());
			ret = true;
		}

		return ret;
	}
}
