/*
 * Represents one cell of a chip program: an id string, a parameter string and two arrow numbers
 * pointing at neighbouring cells. code is a shared executor picked from the id. set_id calls
 * load_code, which chooses the executor and resets param to that chip's default. exec and edit
 * then hand param to that executor. save writes three lines (arrows, id, param), and load reads
 * them back in that order, rebuilding code from the id before restoring the saved param. An id
 * that load_code does not know leaves code null, which nullchip reports.
 */
import java.io.BufferedReader;
import java.io.PrintWriter;

public class OkeSoftChip {
    // チップの種類
    static final OkeSoftNop          softNop         = new OkeSoftNop();
    static final OkeSoftMove         softMove        = new OkeSoftMove();
    static final OkeSoftTurn         softTurn        = new OkeSoftTurn();
    static final OkeSoftJump         softJump        = new OkeSoftJump();
    static final OkeSoftSearchEnemy  softSearchE     = new OkeSoftSearchEnemy();
    static final OkeSoftSearchWall   softSearchW     = new OkeSoftSearchWall();
    static final OkeSoftSearchBullette softSearchB   = new OkeSoftSearchBullette();
    static final OkeSoftSearchParts  softSearchP     = new OkeSoftSearchParts();
    static final OkeSoftSearchStairs softSearchS     = new OkeSoftSearchStairs();
    static final OkeSoftFireMain     softFireMain    = new OkeSoftFireMain();
    static final OkeSoftFireSub      softFireSub     = new OkeSoftFireSub();
    static final OkeSoftOption       softOption      = new OkeSoftOption();
    static final OkeSoftFight        softFight       = new OkeSoftFight();
    static final OkeSoftProne        softProne       = new OkeSoftProne();
    static final OkeSoftGet          softGet         = new OkeSoftGet();
    static final OkeSoftStairs       softStairs      = new OkeSoftStairs();
    static final OkeSoftRemain       softRemain      = new OkeSoftRemain();
    static final OkeSoftFuel         softFuel        = new OkeSoftFuel();
    static final OkeSoftHp           softHp          = new OkeSoftHp();
    static final OkeSoftHeat         softHeat        = new OkeSoftHeat();
    static final OkeSoftCounter      softCounter     = new OkeSoftCounter();
    static final OkeSoftCond         softCond        = new OkeSoftCond();
    static final OkeSoftPartsInfo    softPartsInfo   = new OkeSoftPartsInfo();
    static final OkeSoftDropParts    softDropParts   = new OkeSoftDropParts();
    static final OkeSoftRandom       softRandom      = new OkeSoftRandom();
    static final OkeSoftChange       softChange      = new OkeSoftChange();

    // 矢印番号
    static final int ARROW_NONE = 0;
    static final int ARROW_UP = 1;
    static final int ARROW_DOWN = 2;
    static final int ARROW_RIGHT = 3;
    static final int ARROW_LEFT = 4;
    static final int ARROW_UPRIGHT = 5;
    static final int ARROW_DOWNRIGHT = 6;
    static final int ARROW_UPLEFT = 7;
    static final int ARROW_DOWNLEFT = 8;
    /**
     * Equal to the highest arrow number, so valid arrows run from 1 to ARROW_MAX and search loops
     * can wrap from ARROW_MAX back to 1.
     */
    static final int ARROW_MAX = 8;

    // 矢印が指し示す方向に相当するｘとｙの変位
    static final int[] deltax_table = { 0, 0, 0, 1, -1, 1, 1, -1, -1 };
    /**
     * Both tables are indexed by arrow number, and y grows downward. For example, UP (1) gives (0,
     * -1), DOWNLEFT (8) gives (-1, +1) and ARROW_NONE (0) gives (0, 0).
     */
    static final int[] deltay_table = { 0, -1, 1, 0, 0, -1, 1, -1, 1 };

    /**
     * Both arrows index deltax_table and deltay_table, so they must stay within 0 to 8 or the
     * delta getters throw ArrayIndexOutOfBoundsException.
     */
    protected int green_arrow;
    protected int red_arrow;
    /**
     * "NONE" matches no branch in load_code, so a fresh chip has a null code.
     */
    protected String chipid = "NONE";
    protected String param = "";
    /**
     * Points at one of the static singletons above. It is null for an empty or unknown id.
     */
    protected OkeSoftExec  code;

    OkeSoftChip() {
        green_arrow = ARROW_NONE;
        red_arrow   = ARROW_NONE;
    }

    /**
     * Copies each field into a new chip. The strings are immutable and code is a shared singleton,
     * so the copy is independent of the original.
     */
    public Object clone() {
        OkeSoftChip wkchip = new OkeSoftChip();

        wkchip.chipid = chipid;
        wkchip.param = param;
        wkchip.green_arrow = green_arrow;
        wkchip.red_arrow = red_arrow;
        wkchip.code = code;
        return wkchip;
    }

    /**
     * チップの実体が無いかどうか
     *
     * @return	true	無い
     *	<br>	false	ある
     */
    public boolean nullchip() {
        return (code == null);
    }

    void load_code() {
        // param is reset first, so chips with no default (NOP, OPTION, FIGHT, PRONE, STAIRS, GET,
        // CHANGE) end up with "".
        param = "";

        if (chipid.equals("NOP")) {
            code = softNop;
        } else if (chipid.equals("FORWARD")) {
            code = softMove;
            // Move, turn and jump chips share one executor and carry their direction constant as
            // decimal text, because exec receives the parameter only as a string.
            param = Integer.toString(OkeSoftMove.FORWARD);
        } else if (chipid.equals("BACKWARD")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.BACKWARD);
        } else if (chipid.equals("RIGHT")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.RIGHT);
        } else if (chipid.equals("LEFT")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.LEFT);
        } else if (chipid.equals("STOP")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.STOP);
        } else if (chipid.equals("TRIGHT")) {
            code = softTurn;
            param = Integer.toString(OkeSoftTurn.RIGHT);
        } else if (chipid.equals("TLEFT")) {
            code = softTurn;
            param = Integer.toString(OkeSoftTurn.LEFT);
        } else if (chipid.equals("JFORWARD")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.FORWARD);
        } else if (chipid.equals("JBACKWARD")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.BACKWARD);
        } else if (chipid.equals("JRIGHT")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.RIGHT);
        } else if (chipid.equals("JLEFT")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.LEFT);
        } else if (chipid.equals("SEARCHE")) {
            // The five search chips and MFIRE start with the same default, "0,90,20". SEARCHS and
            // SFIRE add a fourth field.
            param = "0,90,20";
            code = softSearchE;
        } else if (chipid.equals("SEARCHW")) {
            param = "0,90,20";
            code = softSearchW;
        } else if (chipid.equals("SEARCHB")) {
            param = "0,90,20";
            code = softSearchB;
        } else if (chipid.equals("SEARCHP")) {
            param = "0,90,20";
            code = softSearchP;
        } else if (chipid.equals("SEARCHS")) {
            param = "0,90,20,UP STAIRS";
            code = softSearchS;
        } else if (chipid.equals("MFIRE")) {
            param = "0,90,20";
            code = softFireMain;
        } else if (chipid.equals("SFIRE")) {
            param = "0,90,20,1";
            code = softFireSub;
        } else if (chipid.equals("OPTION")) {
            code = softOption;
        } else if (chipid.equals("FIGHT")) {
            code = softFight;
        } else if (chipid.equals("PRONE")) {
            code = softProne;
        } else if (chipid.equals("STAIRS")) {
            code = softStairs;
        } else if (chipid.equals("GET")) {
            code = softGet;
        } else if (chipid.equals("REMAIN")) {
            param = "MAIN WEAPON,>=,0";
            code = softRemain;
        } else if (chipid.equals("FUEL")) {
            param = ">=,0";
            code = softFuel;
        } else if (chipid.equals("HP")) {
            param = ">=,0";
            code = softHp;
        } else if (chipid.equals("HEAT")) {
            param = ">=,0";
            code = softHeat;
        } else if (chipid.equals("COUNTER")) {
            param = "A,=,0";
            code = softCounter;
        } else if (chipid.equals("COND")) {
            param = "A,==,0";
            code = softCond;
        } else if (chipid.equals("PARTSINFO")) {
            param = "0,==,MAIN WEAPON";
            code = softPartsInfo;
        } else if (chipid.equals("DROP")) {
            param = "0";
            code = softDropParts;
        } else if (chipid.equals("RANDOM")) {
            param = "1,6";
            code = softRandom;
        } else if (chipid.equals("CHANGE")) {
            code = softChange;
        } else {
            // Any unmatched id, including "NONE", "" and the palette commands SAVE, LOAD and
            // CLEAR, leaves the chip without an executor.
            code = null;
        }
    }

    /**
     * チップをクリアする。
     */
    public void clear() {
        // Returns the chip to the same state as a newly built one.
        chipid = "NONE";
        param = "";
        green_arrow = ARROW_NONE;
        red_arrow = ARROW_NONE;
        code = null;
    }

    /**
     * チップＩＤを取得する。
     *
     * @return	チップＩＤ
     */
    public String get_id() {
        return chipid;
    }

    /**
     * チップＩＤを設定する。
     *
     * @param s	チップＩＤ
     */
    public void set_id(String s) {
        // This replaces any existing param with the chip's default. A caller that wants a custom
        // param must call set_param after set_id.
        chipid = s;
        load_code();
    }

    /**
     * パラメータを取得する。
     *
     * @return	パラメータ
     */
    public String get_param() {
        return param;
    }

    /**
     * パラメータを設定する。
     *
     * @param s  パラメータ
     */
    public void set_param(String s) {
        param = s;
    }

    /**
     * グリーンアロー（真アロー）を取得する。
     *
     * @return	矢印番号
     */
    public int get_green_arrow() {
        return green_arrow;
    }

    /**
     * レッドアロー（偽アロー）を取得する。
     *
     * @return	矢印番号
     */
    public int get_red_arrow() {
        return red_arrow;
    }

    /**
     * グリーンアロー（真アロー）を設定する。
     *
     * @param n		矢印番号
     */
    public void set_green_arrow(int n) {
        green_arrow = n;
    }

    /**
     * レッドアロー（偽アロー）を設定する。
     *
     * @param n		矢印番号
     */
    public void set_red_arrow(int n) {
        red_arrow = n;
    }

    /**
     * グリーンアロー（真アロー）のｘ方向の変位を取得する。
     *
     * @return	ｘ方向の変位
     */
    public int get_green_deltax() {
        // With no arrow set, this returns 0, and so does each delta getter below.
        return deltax_table[green_arrow];
    }

    /**
     * グリーンアロー（真アロー）のｙ方向の変位を取得する。
     *
     * @return	ｙ方向の変位
     */
    public int get_green_deltay() {
        return deltay_table[green_arrow];
    }

    /**
     * レッドアロー（偽アロー）のｘ方向の変位を取得する。
     *
     * @return	ｘ方向の変位
     */
    public int get_red_deltax() {
        return deltax_table[red_arrow];
    }

    /**
     * レッドアロー（偽アロー）のｙ方向の変位を取得する。
     *
     * @return	ｙ方向の変位
     */
    public int get_red_deltay() {
        return deltay_table[red_arrow];
    }

    /**
     * チップをオレに実行させる。
     *
     * @param dungeon	ダンジョン
     * @param oke		オレ
     * @return			処理の実行結果，対応する処理がない場合は false
     */
    public boolean exec(OkeDungeon dungeon, Oke oke) {
        // An empty cell does nothing and reports false.
        if (code == null)
            return false;
        return code.exec(dungeon, oke, param);
    }

    public boolean edit(int x, int y, OkeSoftData d) {
        // A cell with no executor reports true without showing any editor.
        if (code == null)
            return true;
        return code.edit(this, x, y, d, param);
    }

    /**
     * チップの設定を保存する。
     *
     * @param w		書き込むストリーム
     */
    public void save(PrintWriter w) {
        // PrintWriter does not throw IOException; write errors are only visible through its
        // checkError.
        try {
            // For example, green UP (1) and red LEFT (4) give the line "1,4".
            String wk = green_arrow + "," + red_arrow;

            w.println(wk);
            w.println(chipid);
            w.println(param);
        } catch (Exception e) {
        }
    }

    /**
     * チップの設定を読み込む。
     *
     * @param r		読み込むストリーム
     */
    public void load(BufferedReader r) {
        try {
            // At the end of the stream readLine returns null. The next dereference then throws
            // NullPointerException, and the catch below resets the chip to an empty state with
            // chipid "".
            String wk = r.readLine();
            chipid = r.readLine();
            // load_code must run before param is read. It resets param to the default, so the
            // opposite order would lose the saved value.
            load_code();
            param = r.readLine();

            // An empty arrow line means neither arrow is set. A non-numeric field throws and falls
            // into the same reset as the end of the stream.
            if (wk.length() > 0) {
                String[] field = CHutil.split(wk, ',', 2);
                green_arrow = Integer.parseInt(field[0]);
                red_arrow = Integer.parseInt(field[1]);
            } else {
                green_arrow = ARROW_NONE;
                red_arrow = ARROW_NONE;
            }
        } catch (Exception e) {
            // きっとファイルの終わりに來たのだろう
            chipid = "";
            param = "";
            code = null;
            green_arrow = ARROW_NONE;
            red_arrow = ARROW_NONE;
        }
    }
}
