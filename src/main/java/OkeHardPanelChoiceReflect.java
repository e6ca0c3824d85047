/**
 * コンボボックスでアイテムが選択された時の処理用
 * （パーツ変更時の処理）
 */
interface OkeHardPanelChoiceReflect {
  /**
   * cmd is the slot key, such as "MAINWEAPON"; item is the chosen part name.
   */
  void action(String cmd, String item);
} // interface OkeHardPanelChoiceReflect
