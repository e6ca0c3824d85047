/*
 * Holds one 50 by 50 dungeon floor of tiles, either generated at random or read back from the text
 * layout that save writes. Generation in init walls the outer edge, scatters extra walls, places
 * the up and down stairs on blank inner tiles, then drops item entries, so each step sees the
 * tiles set by the steps before it. Besides the tile grid, wall_list and item_list keep the
 * coordinates of wall tiles and of tiles holding items, and additem and delitem keep item_list in
 * step with the tiles' own item lists. draw_floor paints a window of the grid in 16 pixel cells.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.PrintWriter;

/**
 *　ダンジョンのフロアを保持するクラス
 */ 
public class DungeonFloor {
	public static final int FLOOR_X = 50;	/** フロアのX方向のタイル数 */
	public static final int FLOOR_Y = 50;	/** フロアのY方向のタイル数 */
	/**
	 * Shared by all floors; draw_floor paints it for every cell outside the range it draws from
	 * the grid.
	 */
	public static FloorTile wall = new FloorTile(FloorTile.WALL);	/** 壁際を埋めるための壁タイル */

	public CHArrayList wall_list;	/** 壁の座標を保持するリスト */
	public CHArrayList item_list;	/** アイテムの座標を保持するリスト */
	FloorPoint upstairs;	/** 上り階段の座標 */
	FloorPoint downstairs;	/** 下り階段の座標 */
	FloorTile [][] tile;	/** フロアのタイルを保持する配列 */

	/** コンストラクタ
	 * @param	n	フロアの階層
	 */
	DungeonFloor(int n){
		init(n);
	}
	/** コンストラクタ （セーブデータからのロード）
	 * @param	r	読み込み元のファイル
	 * @param	nfloor	フロアを作成時に参照する階層
	 */
	DungeonFloor(BufferedReader r,int nfloor){
		int i,j;
		String wk;
		String [] field;
		int n1,n2,nmax;

		wall_list = new CHArrayList();
		item_list = new CHArrayList();
		tile = new FloorTile[FLOOR_X][FLOOR_Y];
		for ( i = 0 ; i < FLOOR_X ; i++ ){
			for ( j = 0 ; j < FLOOR_Y ; j++ ){
				tile[i][j] = new FloorTile();
			}
		}
		// Reads, in order: the up stairs, the down stairs, a line with the wall and item counts,
		// that many wall points then item points, then tile records until the =END= line, matching
		// what save writes. Any exception, including a missing line that leaves wk null, replaces
		// everything read so far with a freshly generated floor for nfloor.
		try {
			// 上り階段の情報を読み込む
			wk = r.readLine();
			field = CHutil.split(wk,',');
			upstairs = new FloorPoint(Integer.parseInt(field[0]),Integer.parseInt(field[1]));
			// 下り階段の情報を読み込む
			wk = r.readLine();
			field = CHutil.split(wk,',');
			downstairs = new FloorPoint(Integer.parseInt(field[0]),Integer.parseInt(field[1]));
			// 壁、アイテムの情報を読み込む
			wk = r.readLine();
			field = CHutil.split(wk,',');
			n1 = Integer.parseInt(field[0]);
			n2 = Integer.parseInt(field[1]);
			// 壁をwall_listに読み込む
			for (i = 0 ; i < n1 ; i++ ){
				wk = r.readLine();
				field = CHutil.split(wk,',');
				wall_list.add(new FloorPoint(Integer.parseInt(field[0])
												,Integer.parseInt(field[1])));
			}
			// アイテムの座標をitem_listに読み込む
			for (i = 0 ; i < n2 ; i++ ){
				wk = r.readLine();
				field = CHutil.split(wk,',');
				item_list.add(new FloorPoint(Integer.parseInt(field[0])
												,Integer.parseInt(field[1])));
				
			}
			// タイルの情報を順に読み込む
			while (true) {
				wk = r.readLine();
				if (wk.equals("=END=")){
					break;
				}
				// Each tile record is x,y,id,count, followed by count lines that are appended to
				// the tile's item list as raw item strings.
				field = CHutil.split(wk,',');
				n1 = Integer.parseInt(field[0]);
				n2 = Integer.parseInt(field[1]);
				tile[n1][n2].set_id(Integer.parseInt(field[2]));
				CHArrayList item = tile[n1][n2].get_item();
				nmax = Integer.parseInt(field[3]);
				for ( i = 0 ; i < nmax ; i++ ){
					wk = r.readLine();
					item.add(wk);
				}
				
			}
		}
		catch (Exception e){
			init(nfloor);
		}
		
	}

	/* フロアタイルの初期化を行う　新しいフロア・フロアのロードに失敗した場合に呼び出す */
	void init(int n) {
		int i,j;

		// For n = 0 this prints make Floor B1F.
		System.out.println("make Floor B" + (n+1) + "F");
		// 基本的につくりはじめ　コンストラクタの処理に準じる
		wall_list = new CHArrayList();
		item_list = new CHArrayList();
		tile = new FloorTile[FLOOR_X][FLOOR_Y];
		for ( i = 0 ; i < FLOOR_X ; i++ ){
			for ( j = 0 ; j < FLOOR_Y ; j++ ){
				tile[i][j] = new FloorTile();
			}
		}
		// Corners first, then the top and bottom rows and the left and right columns without their
		// corners, so each border tile enters wall_list once: 4 + 2*48 + 2*48 = 196 points.
		tile[0][0].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(0,0));
		tile[FLOOR_X-1][0].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(FLOOR_X-1,0));
		tile[0][FLOOR_Y-1].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(0,FLOOR_Y-1));
		tile[FLOOR_X-1][FLOOR_Y-1].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(FLOOR_X-1,FLOOR_Y-1));
		for ( i = 1 ; i < FLOOR_X-1 ; i++ ){
			tile[i][0].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(i,0));
			tile[i][FLOOR_Y-1].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(i,FLOOR_Y-1));
		}
		for ( i = 1 ; i < FLOOR_Y-1 ; i++ ){
			tile[0][i].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(0,i));
			tile[FLOOR_X-1][i].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(FLOOR_X-1,i));
		}

		// Walls go in before the stairs because plot_stairs only accepts BLANK tiles.
		plot_wall();	// 壁配置
		upstairs = plot_stairs(FloorTile.UPSTAIRS);	// 上り階段配置
		downstairs = plot_stairs(FloorTile.DOWNSTAIRS);	// 下り階段配置
		plot_parts(n);	// アイテム配置
	}

	/** フロア情報の保存
	 * @param	w	保存ファイル
	 * @return	true: 保存成功時　/ false: 失敗時
	 */
	public boolean save(PrintWriter w){
		int i,j;
		String wk;

		// Writes the exact layout the loading constructor reads; every tile gets a record even
		// when it is blank with no items, so the tile section holds FLOOR_X * FLOOR_Y = 2500
		// records.
		try {
			wk = "" + upstairs.x + "," + upstairs.y;
			w.println(wk);
			wk = "" + downstairs.x + "," + downstairs.y;
			w.println(wk);
			wk = "" + wall_list.size() + "," + item_list.size();
			w.println(wk);
			for (i = 0 ; i < wall_list.size() ; i++ ){
				FloorPoint fp = (FloorPoint)wall_list.get(i);
				wk = "" + fp.x + "," + fp.y;
				w.println(wk);
			}
			for (i = 0 ; i < item_list.size() ; i++ ){
				FloorPoint fp = (FloorPoint)item_list.get(i);
				wk = "" + fp.x + "," + fp.y;
				w.println(wk);
			}
			for ( i = 0 ; i < FLOOR_X ; i++ ){
				for ( j = 0 ; j < FLOOR_Y ; j++ ){
					CHArrayList item = tile[i][j].get_item();
					wk = "" + i + "," + j + "," + tile[i][j].get_id() + "," + item.size();
					w.println(wk);
					for ( int k = 0 ; k < item.size() ; k++ ){
						wk = (String)item.get(k);
						w.println(wk);
					}
				}
			}
			w.println("=END=");
			
		}
		catch (Exception e){
			System.out.println("fail save map.");
			return false;
		}
		
		return true;
	}

	/** 下り階段タイルの消去 */
	public void clear_downstairs(){
		// Afterwards get_down_stairsx and get_down_stairsy return -1.
		tile[downstairs.x][downstairs.y].set_id(FloorTile.BLANK);
		downstairs.x = -1;
		downstairs.y = -1;
	}

	/* 壁配置 */
	void plot_wall() {
		int x,y;
		// Gives a multiple of ten from 0 to 90 extra walls.
		int n = (int)(Math.random() * 10.0) * 10;

		if ( n > 0 ){
			// i only advances once a wall is placed; random points may land on the border, which
			// is already WALL, or on an earlier wall, and are retried until a BLANK tile turns up.
			for (int i = 0 ; i < n ;  ){
				do {
					x = (int) (Math.random() * FLOOR_X);
					y = (int) (Math.random() * FLOOR_Y);
				}
				while ( tile[x][y].get_id() != FloorTile.BLANK );
				tile[x][y].set_id(FloorTile.WALL);
				wall_list.add(new FloorPoint(x,y));
				i++;
			}
		}
	}

	/* 外周を除く空白タイルに階段を配置する */
	FloorPoint plot_stairs(int n) {
		int x,y;
		do {
			// Each coordinate runs from 1 to 48, so the border is never chosen.
			x = (int)(Math.random() * (FLOOR_X - 2)) + 1 ;
			y = (int)(Math.random() * (FLOOR_Y - 2)) + 1 ;
		} while (tile[x][y].get_id() != FloorTile.BLANK );
		tile[x][y].set_id(n);
		return new FloorPoint(x,y);
	}
	
	void plot_parts(int n) {
		// For n = 12: n / 5 is 2 and (2 + 1) * 2.0 is 6, so 1 to 6 tiles get items; deeper floors
		// allow more.
		int nmax = (int)(Math.random() * ((n / 5) + 1) * 2.0) + 1;
		int x,y;
		for (int i = 0 ; i < nmax ; i++ ){
			do {
				x = (int)(Math.random() * (FLOOR_X - 2)) + 1 ;
				y = (int)(Math.random() * (FLOOR_Y - 2)) + 1 ;
			} while (tile[x][y].get_item().size() > 0);
			plot_parts_one(x,y);
	
		}
	}

	void plot_parts_one(int x,int y) {
		int n;
		CHArrayList list;
		String wk;
		String t;
		int ncount;
		int nmax;
		// When dice100 exceeds 70 the tile gets 1 to 5 part draws, otherwise one.
		if (CarnageHack.dice100() > 70) {
			nmax = (int)(Math.random() * 5.0) + 1;
		}
		else {
			nmax = 1;
		}
		for (int i = 0 ; i < nmax ; i++ ) {
			// n runs from 0 to 6, so each draw picks one of the seven part lists and the default
			// branch is not reached.
			n = (int)(Math.random() * 7);
			ncount = 1;
			switch (n) {
			case 0:
				list = CarnageHack.main_weapon_list;
				// Main weapons come in counts of 10 to 100 in steps of ten, sub weapons 1 to 24,
				// and every other kind keeps a count of 1.
				ncount = ((int)(Math.random()*10) + 1) * 10;
				t = "M";
				break;
				
			case 1:
				list = CarnageHack.sub_weapon_list;
				ncount = (int)(Math.random() * 24) + 1;
				t = "S";
				break;
				
			case 2:
				list = CarnageHack.cpu_list;
				t = "C";
				break;
				
			case 3:
				list = CarnageHack.engine_list;
				t = "E";
				break;
				
			case 4:
				list = CarnageHack.armor_list;
				t = "A";
				break;
				
			case 5:
				list = CarnageHack.fueltank_list;
				t = "F";
				break;
				
			case 6:
				list = CarnageHack.option_list;
				t = "O";
				break;

			default:
				list = null;
				t = null;
			}
			if ( list != null ) {
				int m = list.size() - 1;

				// The index runs from 1 to size - 1, so entry 0 of a list is never picked.
				wk = (String)list.get( (int)(Math.random()*m) + 1);
				additem(x,y,t,wk,ncount);
				// When dice100 exceeds 90, an extra "+" entry with an empty name is added as well.
				if ( CarnageHack.dice100() > 90 ) {
					additem(x,y,"+","",1);
				}
			}
		}
	}


	/**タイルを取得する
	 * @param	x	タイルのX座標
	 * @param	y	タイルのY座標
	 * @return	FloorTile タイル情報　範囲外の座標の場合はnull
	 */
	public FloorTile get(int x, int y){
		if ( x >= 0 && x < FLOOR_X &&  y >= 0 && y < FLOOR_Y ){
			return  tile[x][y];
		}
		else {
			return null;
		}
	}

	/**タイルが壁かどうかの判定
	 * @param	x	タイルのX座標
	 * @param	y	タイルのY座標
	 * @return	true: 壁である　/ false: そうでない
	 */
	public boolean iswall(int x, int y){
		if ( x >= 0 && x < FLOOR_X &&  y >= 0 && y < FLOOR_Y ){
			return  (tile[x][y].get_id() == FloorTile.WALL);
		}
		else {
			// Outside the grid this reports false rather than wall.
			return false;
		}

	}

	/**上り階段のX座標の取得 */
	public int get_up_stairsx() {
		return upstairs.x;
	}

	/**上り階段のY座標の取得 */
	public int get_up_stairsy() {
		return upstairs.y;
	}

	/**下り階段のX座標の取得 */
	public int get_down_stairsx() {
		return downstairs.x;
	}

	/**下り階段のY座標の取得 */
	public int get_down_stairsy() {
		return downstairs.y;
	}

	/**タイルがアイテムを所持しているかの判定
	 * @param	x	タイルのX座標
	 * @param	y	タイルのY座標
	 * @return	true: アイテムを所持　/ false: 所持していない
	 */
	public boolean isitem(int x,int y){
		if ( x >= 0 && x < FLOOR_X &&  y >= 0 && y < FLOOR_Y ){
			return  (tile[x][y].get_item().size() > 0);
		}
		else {
			return false;
		}
		
	}

	/**タイルにアイテムを追加する　同じ名前のアイテムが既にあれば数を加算する
	 * @param	x	タイルのX座標
	 * @param	y	タイルのY座標
	 * @param	t	アイテムの種別
	 * @param	s	アイテムの名前（強化値アイテムの場合には""が渡される）
	 * @param	n	アイテムの数
	 */
	public void additem(int x,int y,String t,String s,int n) {
		// Parts for which isdefaultparts holds are never placed on a tile.
		if (CarnageHack.isdefaultparts(t,s) ) {

			return;
		}
		// Coordinates outside the grid are ignored without error.
		if ( x >= 0 && x < FLOOR_X &&  y >= 0 && y < FLOOR_Y ){
			CHArrayList item = tile[x][y].get_item();
			int nmax = item.size();
			String wk;
			String [] field;

			// Matching uses the name field only: with "M:10:Gun" present, additem(x, y, "M",
			// "Gun", 20) rewrites it to "M:30:Gun" and adds no new entry.
			for (int i = 0 ; i < nmax ; i++ ){
				wk = (String)item.get(i);
				field = CHutil.split(wk,':',3);
				if (field[2].equals(s)){
					int nwk = Integer.parseInt(field[1]);
					
					nwk += n;
					item.set(i,field[0] + ":" + nwk + ":" + field[2]);
					return;
				}
			}
			// タイルにアイテムが一つも設置されていなければitem_listにも座標を追加する
			if (nmax == 0) {
				item_list.add(new FloorPoint(x,y));
			}

			item.add(t + ":" + n + ":" + s);
		}

	}

	/**タイルのアイテムを削除する
	 * @param	x	タイルのX座標
	 * @param	y	タイルのY座標
	 * @return	タイルのアイテムリストの写し
	 */
	public CHArrayList delitem(int x,int y) {
		if ( x >= 0 && x < FLOOR_X &&  y >= 0 && y < FLOOR_Y ){
			CHArrayList item = tile[x][y].get_item();
			// ret is built from item before the clear, so the caller receives the entries being
			// removed while the tile is left with an empty list.
			CHArrayList ret = new CHArrayList(item);

			item.clear();
			int nmax = item_list.size();
			for (int i = 0 ; i < nmax ; i++ ){
				FloorPoint fp = (FloorPoint)item_list.get(i);
				// Only the first matching point is removed, and the loop stops right after, so the
				// removal by index does not disturb the iteration.
				if (fp.x != x || fp.y != y) continue;
				item_list.remove(i);
				break;

			}
			return ret;
		}
		else {
			return null;
		}
	}

	/**フロアを描画
	 * @param	g	グラフィックスハンドル
	 * @param	compo	イメージオブザーバ
	 * @param	bx	左上のタイルのX座標
	 * @param	by	左上のタイルのY座標
	 * @param	cx	X方向の描画枚数
	 * @param	cy	Y方向の描画枚数
	 */
	public void draw_floor(Graphics g,Component compo,int bx,int by,int cx,int cy){
		int x,y;
		for (x = 0 ; x < cx ; x++ ){
			for (y = 0 ; y < cy ; y++ ){
				// The test uses > 0, so row 0, column 0 and anything past the grid are drawn with
				// the shared wall image; screen cell (x, y) sits at pixel (16x, 16y).
				if ( x + bx > 0 && x + bx < FLOOR_X && y + by > 0 && y + by < FLOOR_Y ){
					tile[x + bx][y + by].draw(g,x*16,y*16,compo);
				}
				else {
					wall.draw(g,x*16,y*16,compo);
				}
			}
		}
	}
}
