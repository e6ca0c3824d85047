/**
 * パーツの共通インターフェイス。
 * アクセス系はgetしかない
 */
public abstract class OkeHardParts {
  // パーツ名
  String name;
  // パーツ重量
  int weight;

  /**
   * load() and save() convert between the part and its text record.
   */
  public abstract void load(String d);
  public abstract String save();
  public abstract String get_category();

  public String get_name() {
    return name;
  }
  public int get_weight() {
    return weight;
  }
} // abstract class OkeHardParts
