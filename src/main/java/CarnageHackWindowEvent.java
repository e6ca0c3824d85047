/*
 * Ends the whole program with exit status 0 when the main frame's window is closed.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**********************************************************************************
	@name		CarnageHackWindowEvent
	@desc		event listener for window
**********************************************************************************/
class CarnageHackWindowEvent extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
