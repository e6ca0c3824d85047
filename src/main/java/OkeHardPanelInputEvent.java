/*
 * Forwards Enter in a TextField to an OkeHardPanelInputReflect as action(field, name), using the
 * command name fixed at construction.
 */
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkeHardPanelInputEvent implements ActionListener {
  OkeHardPanelInputReflect reflect;
  String name;

  OkeHardPanelInputEvent(OkeHardPanelInputReflect target, String label) {
    reflect = target;
    name = label;
  }
  
  public void actionPerformed(ActionEvent e) {
    reflect.action((TextField)e.getSource(), name);
  }

} // class OkeHardPanelInputEvent
