/*
 * Each floor tile keeps an id (blank, wall, up stairs or down stairs) and its own list of item
 * strings, and draws itself with one of five images shared by all tiles. init must load those
 * images through the given MediaTracker before draw or startup_image has anything to paint. draw
 * shows the parts image whenever the tile holds any items, hiding its id, and draws nothing for an
 * unknown id.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 *　フロアの個々のタイルを保持する　壁・アイテムなどの設置情報処理をつかさどる
 */
class FloorTile {
	public static final int BLANK = 0;
	public static final int WALL = 1;
	public static final int UPSTAIRS = 2;
	public static final int DOWNSTAIRS = 3;

/** イメージ */
	static Image blank;
	static Image wall;
	static Image upstairs;
	static Image downstairs;
	static Image parts;

	int id;
	CHArrayList item;

	{
		// Every tile, whichever constructor builds it, starts with its own empty item list.
		item = new CHArrayList();
	}

	/** イメージの初期化 */
	public static void init(Object obj,MediaTracker mt){
		Toolkit tk = Toolkit.getDefaultToolkit();

		// All five images go into tracker group 0, so waiting on that id covers them all.
		blank = tk.getImage(obj.getClass().getResource("tile/tileblank.jpg"));
		mt.addImage(blank,0);

		wall = tk.getImage(obj.getClass().getResource("tile/wall.jpg"));
		mt.addImage(wall,0);

		upstairs = tk.getImage(obj.getClass().getResource("tile/upstairs.jpg"));
		mt.addImage(upstairs,0);

		downstairs = tk.getImage(obj.getClass().getResource("tile/downstairs.jpg"));
		mt.addImage(downstairs,0);

		parts = tk.getImage(obj.getClass().getResource("tile/parts.jpg"));
		mt.addImage(parts,0);
	}

	/**起動時のイメージ読込処理
	 * @param	g	グラフィックスハンドル
	 * @param	x	TIle配置のX座標
	 * @param	y	TIle配置のY座標
	 * @param	cx	Tile配置の折り返し幅
	 * @param	obs	イメージオブザーバ
	 * @return	描画したイメージの数
	 */
	public static int startup_image(Graphics g,int x,int y,int cx,ImageObserver obs) {
		// Draws the five images left to right in 16 pixel steps, wrapping to x = 0 on the next row
		// whenever x reaches cx, and always returns 5.
		int n = 0;

		g.drawImage(blank,x,y,obs);
		x += 16;
		if (x >= cx ) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(wall,x,y,obs);
		x += 16;
		if (x >= cx ) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(upstairs,x,y,obs);
		x += 16;
		if (x >= cx ) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(downstairs,x,y,obs);
		x += 16;
		if (x >= cx ) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(parts,x,y,obs);
		x += 16;
		if (x >= cx ) {
			x = 0;
			y += 16;
		}
		n++;
		return n;
	}

	FloorTile(){
		id = BLANK;
	}
	FloorTile(int n){
		id = n;
	}

	public int get_id(){
		return id;
	}

	public void set_id(int n){
		id = n;
	}

	public CHArrayList get_item(){
		return item;
	}


	/**タイルの描画
	 * @param	g	グラフィックスハンドル
	 * @param	x	TIle配置のX座標
	 * @param	y	TIle配置のY座標
	 * @param	compo	イメージオブザーバ
	 */
	public void draw(Graphics g, int x,int y,Component compo) {
		Image icon;

		if ( item.size() > 0 ) {
			icon = parts;
		}
		else {
			switch(id){
			case BLANK:
				icon = blank;
				break;
			case WALL:
				icon = wall;
				break;
			case UPSTAIRS:
				icon = upstairs;
				break;
			case DOWNSTAIRS:
				icon = downstairs;
				break;
			default:
				icon = null;
			}
		}
		if (icon != null)
			g.drawImage(icon,x,y,compo);
	}
}
