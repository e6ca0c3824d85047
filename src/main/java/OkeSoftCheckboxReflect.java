/**
 * チェックボックスの変更に応答するようにするためのインターフェース
 */

interface OkeSoftCheckboxReflect {
    /**
     * Receives the name given to each OkeSoftCheckboxEvent, once per selection of its checkbox.
     */
    public void action(String s);
}
