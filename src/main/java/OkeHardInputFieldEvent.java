/*
 * Selects all of a field's text on focus so typing replaces it. On focus loss it hands the field
 * and its tag, MAINBULLETTE or SUBBULLETTE, to reflect.action.
 */
import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OkeHardInputFieldEvent extends FocusAdapter {
  OkeHardPanelInputReflect reflect;
  String name;

  OkeHardInputFieldEvent(OkeHardPanelInputReflect r, boolean _main) {
    reflect = r;
    name = _main ? "MAINBULLETTE" : "SUBBULLETTE";
  }

  public void focusGained(FocusEvent e) {
    TextField text = (TextField)e.getComponent();
    text.selectAll();
  }

// テキスト枠からフォーカスが外れたら入力値を反映
  public void focusLost(FocusEvent e) {
    reflect.action((TextField)e.getComponent(), name);
  }
}
