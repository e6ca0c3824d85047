/*
 * Closes any dialog it is attached to; for the dungeon dialog it first calls force_end on the
 * OkeDungeon, so the run ends before the window is disposed.
 */
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**********************************************************************************
	@name		CarnageHackDialogEvent
	@desc		window event
**********************************************************************************/
class CarnageHackDialogEvent extends WindowAdapter {
	OkeDungeon dungeon;

	CarnageHackDialogEvent(OkeDungeon d) {
		dungeon = d;
	}

	public void windowClosing(WindowEvent e) {
		Dialog dialog = (Dialog)(e.getWindow());
		if (dungeon != null)
			dungeon.force_end(); // escape
		dialog.dispose();
	}
}
