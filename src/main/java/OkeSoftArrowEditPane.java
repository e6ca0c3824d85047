/*
 * Shows a 3x3 grid of radio-style checkboxes, one per direction, around a centre label, so the
 * user can pick an arrow for the chip at (chip_x, chip_y). Each checkbox reports its selection
 * through an OkeSoftCheckboxEvent to action. action maps the command string to an ARROW_ constant
 * and asks data.check_arrow whether that arrow is allowed there. set goes the other way, selecting
 * the checkbox for a given arrow number. get returns the last arrow that was accepted.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * アロー選択パネル
 */

class OkeSoftArrowEditPane extends Panel implements OkeSoftCheckboxReflect {
    OkeSoftData data;
    /**
     * Last accepted arrow number. It stays 0 (ARROW_NONE) until action or set accepts one.
     */
    int arrow;
    int chip_x, chip_y;
    CheckboxGroup cbg = new CheckboxGroup();

    /**
     * コンストラクタ
     *
     * @param x		対象チップのx座標
     * @param y		対象チップのy座標
     * @param d		データ一式
     * @param title	パネルのタイトル
     */
    OkeSoftArrowEditPane(int x, int y, OkeSoftData d, String title) {
        Checkbox button;

        data = d;
        chip_x = x;
        chip_y = y;

        // The order of add calls below is load-bearing. set finds checkboxes by component index 0
        // to 8 in that order: the top row is 0 to 2, the middle row is 3 to 5 and the bottom row
        // is 6 to 8.
        setLayout(new GridLayout(3, 3));

        button = new Checkbox(CarnageHack.resource.getString("upLeftArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "UPLEFT"));
        add(button);
        button = new Checkbox(CarnageHack.resource.getString("upArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "UP"));
        add(button);
        button = new Checkbox(CarnageHack.resource.getString("upRightArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "UPRIGHT"));
        add(button);
        button = new Checkbox(CarnageHack.resource.getString("leftArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "LEFT"));
        add(button);
        // The title label takes the centre cell, index 4, so no arrow number maps to it.
        Label label = new Label(title, Label.CENTER);
        add(label);
        button = new Checkbox(CarnageHack.resource.getString("rightArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "RIGHT"));
        add(button);
        button = new Checkbox(CarnageHack.resource.getString("downLeftArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "DOWNLEFT"));
        add(button);
        button = new Checkbox(CarnageHack.resource.getString("downArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "DOWN"));
        add(button);
        button = new Checkbox(CarnageHack.resource.getString("downRightArrow"), cbg, false);
        button.addItemListener(new OkeSoftCheckboxEvent(this, "DOWNRIGHT"));
        add(button);
    }

    public void action(String s) {
        int n;

        if (s.equals("UP"))
            n = OkeSoftChip.ARROW_UP;
        else if (s.equals("DOWN"))
            n = OkeSoftChip.ARROW_DOWN;
        else if (s.equals("UPRIGHT"))
            n = OkeSoftChip.ARROW_UPRIGHT;
        else if (s.equals("DOWNRIGHT"))
            n = OkeSoftChip.ARROW_DOWNRIGHT;
        else if (s.equals("UPLEFT"))
            n = OkeSoftChip.ARROW_UPLEFT;
        else if (s.equals("DOWNLEFT"))
            n = OkeSoftChip.ARROW_DOWNLEFT;
        else if (s.equals("RIGHT"))
            n = OkeSoftChip.ARROW_RIGHT;
        else if (s.equals("LEFT"))
            n = OkeSoftChip.ARROW_LEFT;
        else
            return;

        // 選択された矢印が有効でない場合は、選択出来る矢印が
        // 見つかるまで、矢印番号の順に検索する。
        if (!data.check_arrow(chip_x, chip_y, n)) {
            // Tries at most ARROW_MAX other candidates, stepping upward and wrapping from 8 to 1.
            // For example, a refused UPLEFT (7) tries 8, 1, 2 and so on until it reaches 7 again.
            // If none passes, arrow keeps its previous value.
            for (int i = 0; i < OkeSoftChip.ARROW_MAX; i++) {
                if (++n > OkeSoftChip.ARROW_MAX)
                    n = 1;
                if (data.check_arrow(chip_x, chip_y, n)) {
                    set(n);
                    return;
                }
            }
            return;
        }

        arrow = n;
    }

    /**
     * アローを設定
     *
     * @param n	アロー
     */
    public void set(int n) {
        Checkbox button;

        // Maps each arrow number to its grid cell. For example, ARROW_RIGHT (3) goes to index 5,
        // the middle-right cell. Unknown numbers, including ARROW_NONE, return without any change.
        switch (n) {
        case OkeSoftChip.ARROW_UP:
            button = (Checkbox) getComponent(1);
            break;
        case OkeSoftChip.ARROW_DOWN:
            button = (Checkbox) getComponent(7);
            break;
        case OkeSoftChip.ARROW_RIGHT:
            button = (Checkbox) getComponent(5);
            break;
        case OkeSoftChip.ARROW_LEFT:
            button = (Checkbox) getComponent(3);
            break;
        case OkeSoftChip.ARROW_UPRIGHT:
            button = (Checkbox) getComponent(2);
            break;
        case OkeSoftChip.ARROW_DOWNRIGHT:
            button = (Checkbox) getComponent(8);
            break;
        case OkeSoftChip.ARROW_UPLEFT:
            button = (Checkbox) getComponent(0);
            break;
        case OkeSoftChip.ARROW_DOWNLEFT:
            button = (Checkbox) getComponent(6);
            break;
        default:
            return;
        }

        // An arrow that data rejects for this chip leaves both arrow and the checkbox selection as
        // they were.
        if (button == null || !data.check_arrow(chip_x, chip_y, n)) {
            return;
        }
        arrow = n;
        cbg.setSelectedCheckbox(button);
    }

    /**
     * アローを取得
     *
     * @return	アロー
     */
    public int get() {
        return arrow;
    }
}
