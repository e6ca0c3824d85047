// スクリプト＆アイテム共通実行＆表示クラス

abstract class OkeSoftExec {
  /**
   * Of the chips here, only the condition check returns anything but false from exec; it returns
   * its comparison.
   */
  public abstract boolean exec(OkeDungeon d,Oke p,String param); // 実行メソッド
                           // 戻り値はアイテムの実行の場合、アイテム消費をする場合true
  public abstract boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param);
                           // 編集メソッド
                           // 引数は編集元のチップクラス
                           // 戻り値は編集後変更された場合true
}
