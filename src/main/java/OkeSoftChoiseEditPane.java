/*
 * Shows a single column of mutually exclusive checkboxes labelled with the first n strings of s; s
 * must hold at least n of them. Selecting a checkbox stores its label as str through
 * OkeSoftCheckboxEvent. set selects a label from code.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * チェックボックス形式のエディットパネル
 */

class OkeSoftChoiseEditPane extends Panel implements OkeSoftCheckboxReflect {
    String str;
    int nmax;
    String[] choise;
    CheckboxGroup cbg;

    OkeSoftChoiseEditPane(int n, String[] s) {
        setLayout(new GridLayout(n, 1));

        cbg = new CheckboxGroup();
        nmax = n;
        choise = s;

        for (int i = 0; i < nmax; i++) {
            Checkbox button = new Checkbox(choise[i], cbg, false);
            button.addItemListener(new OkeSoftCheckboxEvent(this, choise[i]));
            add(button);
        }
    }

    /**
     * str stays null until a choice is made by the user or by set.
     */
    public void action(String s) {
        str = s;
    }

    /**
     * 値を設定する。
     *
     * @param s 設定値
     */
    public void set(String s) {
        // Checkbox i matches choise[i] because the boxes were added in order. A string that is not
        // among the choices leaves both the selection and str unchanged.
        for (int i = 0; i < nmax; i++) {
            if (s.equals(choise[i])) {
                cbg.setSelectedCheckbox((Checkbox)getComponent(i));
                str = s;
                break;
            }
        }
    }

    /**
     * 値を取得する。
     *
     * @return	値
     */
    public String get() {
        return str;
    }
}
