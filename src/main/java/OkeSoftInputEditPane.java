/*
 * Shows a label next to a five-column text field and keeps a cached copy of the field's text. The
 * cache changes only through set, Enter in the field, or a call to update_component. get returns
 * that cache, not the live text, and the cache is null until one of these runs.
 */
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 *  見出しと1つの入力項目を表示する
 */

class OkeSoftInputEditPane extends Panel implements ActionListener,
                                                    FocusListener,
                                                    OkeSoftUpdateInputField {
  String str;					// 入力項目の値

  OkeSoftInputEditPane(String title) {
    Label label = new Label(title);
    add(label);

    TextField text = new TextField(5);
    text.addActionListener(this);
    text.addFocusListener(this);
    add(text);
  }

  // 入力項目の値を更新する
  public void update_component() {
    // Index 1 is the text field, because the constructor adds the label first, at index 0.
    TextField text = (TextField)getComponent(1);
    str = text.getText();
  }

  public void actionPerformed(ActionEvent e) {
    update_component();
  }

  public void focusGained(FocusEvent e) {
    TextField text = (TextField)e.getComponent();
    // Selecting all the text on focus lets new typing replace the old value.
    text.selectAll();
  }

  public void focusLost(FocusEvent e) {
  }

  // 入力項目の値を設定
  public void set(String newValue) {
    TextField text = (TextField)getComponent(1);
    text.setText(newValue);
    str = newValue;
  } 

  // 入力項目の値を得る
  public String get() {
    return str;
  }
}
