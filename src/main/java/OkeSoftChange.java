/*
 * Defines the chip behaviour that, when run, calls oke.change_software() and reports false. When
 * the chip is edited, it shows a modal dialog with only OK and CANCEL and no parameters to set.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

class OkeSoftChange extends OkeSoftExec {
    public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
        oke.change_software();
        return false;
    }

    public boolean edit(OkeSoftChip c, int x, int y, OkeSoftData d, String param) {
        Button button;
        Panel buttonpanel;

        Dialog dialog = new Dialog(CarnageHack.getFrame(), "CHANGE SOFTWARE", true);
        dialog.setResizable(false);
        dialog.setLayout(new BorderLayout());

        buttonpanel = new Panel();
        dialog.add(buttonpanel, BorderLayout.SOUTH);

        OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog);
        button = new Button("OK");
        button.addActionListener(cb);
        button.setActionCommand("OK");
        buttonpanel.add(button);
        button = new Button("CANCEL");
        button.addActionListener(cb);
        button.setActionCommand("CANCEL");
        buttonpanel.add(button);

        dialog.addWindowListener(new OkeSoftDialogEvent());
        dialog.pack();
        // Fixed screen position; the dialog is not centred on the frame.
        dialog.setLocation(296, 0);
        // The dialog is modal, so show blocks until it closes, and cb.isok() below reads the
        // user's choice.
        dialog.show();

        if (cb.isok()) {
            // On OK the green arrow is cleared.
            c.set_green_arrow(OkeSoftChip.ARROW_NONE);
            // true reports that the edit was accepted; CANCEL or closing the window returns false
            // with the chip unchanged.
            return true;
        } else {
            return false;
        }
    }
}
