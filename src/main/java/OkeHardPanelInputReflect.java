/*
 * Callback for a bullet field's text, keyed by a command name.
 */
import java.awt.TextField;

/**
 * 入力フィールドに入力された時の処理用
 * （弾数変更時の処理）
 */
interface OkeHardPanelInputReflect {
  void action(TextField text, String cmd);
}
