/*
 * Forwards each new selection in a Choice to an OkeHardPanelChoiceReflect as action(name, item),
 * using the command name fixed at construction; deselection events are ignored.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * コンボボックスで変更が選択された時の処理
 */
class OkeHardPanelChoiceEvent implements ItemListener {
  String name;
  OkeHardPanelChoiceReflect reflect;

  OkeHardPanelChoiceEvent(OkeHardPanelChoiceReflect target, String label) {
    this.name = label;
    this.reflect = target;
  }
  
  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      reflect.action(name, (String)e.getItem());
    }
  }

} // class OkeHardPanelChoiceEvent
