/*
 * Draws the palette canvas of every chip id that OkeSoftChip.load_code knows, plus the SAVE, LOAD
 * and CLEAR commands. Each entry is a 32-pixel image in a 34-pixel cell, with CHIPX cells per row.
 * init must run first, because it loads one image per chipname entry into the static chipimage
 * list in the same order that the constructor, startup_image and get_chip index it. A mouse
 * listener calls do_command with a cell index. Chip entries become lastActiveChip and the parent
 * panel's mouse image. The three commands act on the panel and clear that selection.
 */
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class OkeSoftChipPanel extends Canvas {
    public static int CHIPX = 4;
    static CHArrayList chipimage;                   // チップのイメージ
    static String lastActiveChip;                   // 最後に選択したチップ
    /**
     * The list ends with a null sentinel, which every loop here stops at. Its index order ties
     * each name to its chipimage entry and its palette cell, 37 entries in all.
     */
    static String[] chipname = {
        "NOP",
        "FORWARD", "BACKWARD", "RIGHT", "LEFT", "STOP",
        "TRIGHT", "TLEFT",
        "JFORWARD", "JBACKWARD", "JRIGHT", "JLEFT",
        "SEARCHE", "SEARCHW", "SEARCHB", "SEARCHP", "SEARCHS",
        "MFIRE", "SFIRE",
        "OPTION",
        "FIGHT",
        "PRONE",
        "GET",
        "REMAIN", "FUEL",  "HP", "HEAT", "COUNTER", "COND",
        "PARTSINFO", "DROP",
        "STAIRS",
        "RANDOM",
        "CHANGE",
        "SAVE", "LOAD", "CLEAR",
        null
    };
    OkeSoftPanel  panel;
    CHArrayList cmds;

    /**
     * クラス初期化，パネル作成前に呼ばれる
     *
     * @param obj	リソースの位置を求めるためのオブジェクト
     * @param mt	イメージの読み込みを保障するメディアトラッカー
     */
    static void init(Object obj, MediaTracker mt) {
        chipimage = new CHArrayList();

        Toolkit tk = Toolkit.getDefaultToolkit();
        for (int i = 0; chipname[i] != null; i++) {
            // Each image is loaded from "chip/chip_<name>.jpg", resolved relative to obj's class.
            // It is registered under tracker ID 0 so the caller can wait for all of them at once.
            Image img = tk.getImage(obj.getClass().getResource("chip/chip_" + chipname[i] + ".jpg"));
            chipimage.add(img);
            mt.addImage(img, 0);
        }
    }

    /**
     * 起動時のオープニング画面
     *
     * @param g			グラフィックコンテキスト
     * @param x			イメージ描画の始まるｘ座標
     * @param y			イメージ描画の始まるｙ座標
     * @param cx		描画の幅，これを満たすまで右方向に描画する
     * @param obs		非同期画面の場合のイメージオブザーバ
     * @return			描いたチップの個数
     */
    public static int startup_image(Graphics g, int x, int y, int cx, ImageObserver obs) {
        int n = 0;

        for (int i = 0; chipname[i] != null; i++) {
            g.drawImage((Image)chipimage.get(i), x, y, obs);
            // Images are placed every 32 pixels with no border. After wrapping, each new row
            // starts at x 0, not at the x that was passed in.
            x += 32;
            if (x >= cx) {
                x = 0;
                y += 32;
            }
            n++;
        }

        return n;
    }

    /**
     * コンストラクタ
     *
     * @param p	親パネル
     */
    OkeSoftChipPanel(OkeSoftPanel p, Dialog dialog) {
        addMouseListener(new OkeSoftChipPanelMouseEvent(this));
        cmds = new CHArrayList();
        panel = p;
        for (int i = 0; chipname[i] != null; i++) {
            cmds.add(new OkeSoftChipPanelData(chipname[i], (Image)chipimage.get(i)));
        }
        // Uses ceiling division for the row count. With 37 entries and CHIPX 4, that gives 10
        // rows, so the canvas is 136 by 340 pixels.
        setSize(34 * CHIPX, 34 * ((cmds.size() + CHIPX - 1) / CHIPX));
    }

    /**
     * イメージの取得
     *
     * @param name	チップの名前
     * @return	イメージ
     */
    public Image get_chip(String name) {
        for (int i = 0; chipname[i] != null; i++) {
            if (chipname[i].equals(name))
                return (Image) chipimage.get(i);
        }
        return null;
    }

    public void paint(Graphics orgg) {
        // Draws everything into an offscreen image and then copies it to the screen with one
        // drawImage, so the canvas never shows a partly drawn frame.
        Image offscreen = createImage(34 * CHIPX, 34 * ((cmds.size() + CHIPX -1) / CHIPX));
        Graphics g = offscreen.getGraphics();

        int nmax = cmds.size();
        int i;

        for (i = 0; i < nmax; i++) {
            OkeSoftChipPanelData p = (OkeSoftChipPanelData)cmds.get(i);
            // Cell i sits at column i % CHIPX and row i / CHIPX. For example, index 5 is drawn at
            // (34, 34).
            int x = (i % CHIPX) * 34;
            int y = (i / CHIPX) * 34;
            g.drawRect(x, y, 34, 34);

            g.drawImage(p.get_image(), x + 1, y + 1, this);
        }

        // 余ったところを塗り潰す
        for (; i < ((nmax + CHIPX - 1) / CHIPX) * CHIPX; i++) {
            int x = (i % CHIPX) * 34;
            int y = (i / CHIPX) * 34;
            g.fillRect(x, y, 34, 34);
        }
        g.dispose();

        orgg.drawImage(offscreen, 0, 0, this);
    }

    /**
     * Overridden because the default update clears the background before painting; this paints
     * straight over it.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * 選択のチップに対応したコマンドを実行する。
     *
     * @param n	選択番号
     */
    public void do_command(int n) {
        // A click outside the listed entries, including the filled blanks, drops the mouse image
        // but leaves lastActiveChip as it was.
        if (n < 0 || n >= cmds.size()) {
            panel.set_mouse_image(null);
            return;
        }

        OkeSoftChipPanelData p = (OkeSoftChipPanelData)cmds.get(n);
        String cmd = p.get_cmd();
        if (cmd.equals("LOAD")) {
            lastActiveChip = null;
            panel.load();
            panel.set_mouse_image(null);
        } else if (cmd.equals("SAVE")) {
            lastActiveChip = null;
            panel.save();
            panel.set_mouse_image(null);
        } else if (cmd.equals("CLEAR")) {
            // The selection is cleared even if the user declines the confirmation.
            lastActiveChip = null;
            if (CHutil.MessageBox(CarnageHack.resource.getString("confirmCLR"),
                        CarnageHack.resource.getString("confirmCLRTitle"), 
                        null, true)) {
                panel.clear();
            }
            panel.set_mouse_image(null);
        } else {
            // Any other entry is a chip id. It is kept in a static field, so it is shared by every
            // palette instance.
            lastActiveChip = cmd;
            panel.set_mouse_image(p.get_image());
        }
    }

    /**
     * 最後に選択したチップを取得。
     *
     * @return	lastActiveChip
     */
    public static String getLastActiveChip() {
        return lastActiveChip;
    }

    /**
     * 最後に選択したチップを設定。
     *
     * @param s 選択したチップ
     */
    public static void setLastActiveChip(String s){
        lastActiveChip = s;
    }
}
