/*
 * Item listener that passes its stored name to the pane's action whenever its checkbox becomes
 * selected; deselection events are ignored.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * チェックボックスのイベントクラス
 */

class OkeSoftCheckboxEvent implements ItemListener {
    OkeSoftCheckboxReflect pane;
    String name;

    OkeSoftCheckboxEvent(OkeSoftCheckboxReflect p, String s) {
        pane = p;
        name = s;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED)
            pane.action(name);
    }
}
