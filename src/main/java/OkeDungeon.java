/*
 * Runs a turn-based dungeon on an AWT Canvas, keeping every floor, machine (Oke) and bullet in
 * shared lists. action() is one turn: each oke decides and acts, then bullets and okes move, then
 * turn_end removes spent bullets and dead okes and handles drops, cooling and respawns. Floors are
 * created one at a time as the player first goes deeper, either from a bone file written by an
 * earlier run or freshly generated and seeded with enemies. paint draws into an offscreen image,
 * following the player unless the view is locked. The search_* and collision_* methods answer
 * position and cone queries for okes, and on death or force_end the current floor may be saved as
 * a bone file for a later run.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class OkeDungeon extends java.awt.Canvas{
	/**
	 * A dice100() roll must be above this value for a part drop, a timed respawn or a bone save to
	 * happen.
	 */
	static final int BONERATE = 70;
	/**
	 * Passed to the OkeDungeonTimer that the constructor starts.
	 */
	static final long TICKCOUNT = 100;

	/**
	 * The index order matters: it builds the image file names, so tsukikage[i] and tsukikage2[i]
	 * are the images for direction i, 0 being N and 7 NW.
	 */
	static final String[] dir_word = {
		"N","NE","E","SE","S","SW","W","NW"
	};
	static java.awt.Image hige;
	static java.awt.Image[] tsukikage;
	static java.awt.Image[] tsukikage2;
	static java.awt.Image explosion;

	/**
	 * Queues every tile image on MediaTracker id 0 so the caller can wait for them, resolving
	 * paths against obj's class. It must run before paint or startup_image, which read these
	 * static fields.
	 */
	static void init(Object obj,java.awt.MediaTracker mt){
		java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
		hige = tk.getImage(obj.getClass().getResource("tile/hige.jpg"));
		mt.addImage(hige,0);

		tsukikage = new java.awt.Image[8];
		tsukikage2 = new java.awt.Image[8];
		for(int i=0;i<8;i++){
			tsukikage[i] = tk.getImage(
				obj.getClass().getResource("tile/tsukikage" + dir_word[i] + ".jpg"));
			mt.addImage(tsukikage[i],0);
			tsukikage2[i] = tk.getImage(
				obj.getClass().getResource("tile/tsukikage2" + dir_word[i] + ".jpg"));
			mt.addImage(tsukikage2[i],0);
		}

		explosion = tk.getImage(obj.getClass().getResource("tile/explosion.jpg"));
		mt.addImage(explosion,0);
	}

	// draws every tile image in a row-wrapped grid of 16px cells; returns the image count
	static public int startup_image(java.awt.Graphics g,int x,int y,int cx,java.awt.image.ImageObserver obs){
		// Each image takes a 16px cell, and x wraps to the next row once it reaches cx; with 2
		// single images and two sets of 8, n ends at 18.
		int n,i;

		n = 0;
		g.drawImage(hige,x,y,obs);
		x += 16;
		if ( x >= cx ){
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(explosion,x,y,obs);
		x += 16;
		if ( x >= cx ){
			x = 0;
			y += 16;
		}
		n++;
		for(i=0;i<8;i++){
			g.drawImage(tsukikage[i],x,y,obs);
			x += 16;
			if ( x >= cx ){
				x = 0;
				y += 16;
			}
			n++;
		}
		for(i=0;i<8;i++){
			g.drawImage(tsukikage2[i],x,y,obs);
			x += 16;
			if ( x >= cx ){
				x = 0;
				y += 16;
			}
			n++;
		}
		return n;
	}

	static public int Width=400;
	static public int Height=400;
	/**
	 * Index n of floor holds floor n (B(n+1)F), because floors are only appended one at a time as
	 * current_floor grows by one.
	 */
	CHArrayList bullette;
	CHArrayList oke;
	CHArrayList floor;
	/**
	 * Zero-based depth: 0 is shown as B1F.
	 */
	int current_floor;
	/**
	 * Drives the every-10th-turn cooling and is reset at 1800 for the respawn roll.
	 */
	int turn_count;
	/**
	 * The status window is refreshed once every update_timer turns, counted by update_count.
	 */
	int update_timer;
	int update_count;
	/**
	 * higefloor is fixed at start; higex and higey are only chosen when that floor is first
	 * created in next_floor.
	 */
	int higex,higey,higefloor;
	java.awt.Dialog dialog;
	boolean goalin;
	boolean havehige;
	Oke pcOke;
	OkeDungeonTimer timertask;
	OkeStatusWindow status;
	/**
	 * Tile coordinates of the top-left visible cell; paint recomputes them unless lockview is set.
	 */
	int basex,basey;
	/**
	 * Volatile so a change made on one thread is seen by the thread that paints.
	 */
	volatile boolean lockview;
	volatile boolean nowdraw;

	OkeDungeon(java.awt.Dialog d,Oke pc){
		setSize(Width,Height);
		// The floor must be in the list before plot_init_enemy runs, since addOke places new okes
		// on floor.get(current_floor).
		current_floor = 0;
		turn_count = 0;
		basex = basey = 0;
		lockview = false;
		// (int)(Math.random()*10) is 0..9, so the hige floor is between 20 and 29; it is never
		// floor 0, so no hige placement is needed here.
		higefloor = (int)(Math.random()*10)+20;
		dialog = d;
		goalin = false;
		havehige = false;
		bullette = new CHArrayList();
		oke = new CHArrayList();
		floor = new CHArrayList();
		DungeonFloor dungeon;

		boolean usebone;

		// Looks for boneB0.dgn; on success its okes are already appended to the oke list.
		dungeon = load_bone_file();
		if ( dungeon==null ){
			dungeon = new DungeonFloor(current_floor);
			usebone = false;
		}else{
			usebone = true;
		}
		floor.add(dungeon);
		// A bone floor keeps the enemies saved with it, so only a fresh floor gets new ones.
		if ( !usebone )
			plot_init_enemy();

		pcOke = pc;
		oke.add(pcOke);
		// The player starts on the up stairs of the first floor.
		pcOke.set_x(dungeon.get_up_stairsx());
		pcOke.set_y(dungeon.get_up_stairsy());
		pcOke.set_floor(current_floor);
		dialog.setTitle("OKE Dungeon B" + (current_floor + 1) + "F");
		update_timer = CarnageHack.get_update_timer();
		update_count = 0;
		status = new OkeStatusWindow(pcOke);

		addMouseListener( new OkeDungeonMouseEvent(this) );
		dialog.addComponentListener( new OkeDungeonEvent(status) );
		nowdraw = false;

		// The timer starts last, once every field it may reach is set.
		timertask = new OkeDungeonTimer(this,TICKCOUNT);
		timertask.start();
	}

	/**
	 * Clamps the refresh interval to at least 1 turn and persists it through
	 * CarnageHack.save_setup.
	 */
	public void set_update_timer(int n){
		update_timer = n;
		if ( update_timer < 1 )
			update_timer = 1;
		CarnageHack.set_update_timer(update_timer);
		CarnageHack.save_setup();
	}

	/**
	 * paint overwrites basex and basey unless lockview is true, so this only sticks while the view
	 * is locked.
	 */
	public void set_base(int x,int y){
		basex = x;
		basey = y;
		invalidate();
	}
	public int get_basex(){
		return basex;
	}
	public int get_basey(){
		return basey;
	}

	public void set_lockview(boolean b){
		lockview = b;
	}

	public boolean isnowdraw(){
		return nowdraw;
	}

	/**
	 * Overridden to call paint directly, skipping the background clear; paint covers the whole
	 * area with its offscreen image.
	 */
	public void update(java.awt.Graphics g){
		paint(g);
	}

	public void paint(java.awt.Graphics orgg){
		java.awt.Dimension winsize = getSize();
		// View size in 16px tiles; a 400x400 canvas gives 25x25 tiles.
		int view_x = winsize.width  / 16;
		int view_y = winsize.height / 16;
		java.awt.Image offscreen = createImage(winsize.width,winsize.height);
		java.awt.Graphics g = offscreen.getGraphics();

		Oke target;
		DungeonFloor dungeon;
		int x,y;
		int dir,nmax,i;

		nowdraw = true;

		if ( !lockview ){
			// With 25 tiles the player is centred: basex = player x - 12. From 50 tiles up the
			// view is pinned at 0.
			if ( view_x < 50 ){
				basex = pcOke.get_x() - (view_x / 2);
			}else{
				basex = 0;
			}
			if ( view_y < 50 ){
				basey = pcOke.get_y() - (view_y / 2);
			}else{
				basey = 0;
			}
		}
		dungeon = (DungeonFloor) floor.get(current_floor);
		dungeon.draw_floor(g,this,basex,basey,view_x,view_y);
		nmax = oke.size();
		for(i=0;i<nmax;i++){
			java.awt.Image icon;

			target = (Oke) oke.get(i);
			// Okes on other floors are not drawn.
			if ( target.get_floor()!=current_floor )
				continue;
			// Okes with 0 hp or status DAMAGED are drawn as an explosion.
			if ( (target.get_hp()!=0)&&(target.get_status()!=Oke.STATUS_DAMAGED) ){
				dir = target.get_direction();
				// dir indexes the 8-entry arrays, so it must be 0..7. IFF_FRIEND uses the first set
				// and every other iff the second.
				if ( target.get_iff()==Oke.IFF_FRIEND )
					icon = tsukikage[dir];
				else
					icon = tsukikage2[dir];
			}else{
				icon = explosion;
			}
			x = target.get_x();
			y = target.get_y();
			// Cells outside the visible window are skipped; screen position is (tile - base) * 16.
			if ( x < basex || x >= (basex + view_x) )
				continue;
			if ( y < basey || y >= (basey + view_y) )
				continue;
			g.drawImage(
				icon,
				(x - basex)*16,(y - basey)*16,this
			);
		}
		OkeBullette p;
		nmax = bullette.size();
		for(i=0;i<nmax;i++){
			p = (OkeBullette) bullette.get(i);
			if ( p.get_floor()!=current_floor )
				continue;
			x = p.get_x();
			y = p.get_y();
			if ( x < basex || x >= (basex + view_x) )
				continue;
			if ( y < basey || y >= (basey + view_y) )
				continue;
			p.draw(g,this,basex,basey);
		}
		// The hige is drawn only while not taken and only on its own floor.
		if ( !havehige )
			if ( higefloor==current_floor )
				g.drawImage(
					hige,
					(higex - basex)*16,(higey - basey)*16,this);

		nowdraw = false;
		// The finished frame is copied in one step, so a half-drawn frame is never shown.
		orgg.drawImage(offscreen,0,0,this);
	}

	/**
	 * One turn in a fixed order: all decisions and actions, then movement, then cleanup of the
	 * results, then a repaint request.
	 */
	public void action(){
		exec();
		move();
		turn_end();
		repaint();
	}

	public boolean is_hige(int x,int y,int f){
		if ( f==higefloor )
			if ( x==higex && y==higey )
				return true;
		return false;
	}

	/**
	 * Going up from floor 0 ends the run as a goal: goalin is set, the timer stops and the dialog
	 * closes, with no bone saved. Otherwise the player lands on the down stairs of the floor
	 * above, and the new depth is returned.
	 */
	public int prev_floor(){
		DungeonFloor dungeon;

		if ( current_floor==0 ){
			goalin = true;
			timertask.end();
			dialog.dispose();
			CarnageHack.save_setup();
		}else{
			current_floor--;
			dungeon = (DungeonFloor) floor.get(current_floor);
			pcOke.set_x(dungeon.get_down_stairsx());
			pcOke.set_y(dungeon.get_down_stairsy());
			pcOke.set_floor(current_floor);
			dialog.setTitle("OKE Dungeon B" + (current_floor + 1) + "F");
			repaint();
		}
		return current_floor;
	}

	/**
	 * A floor is created only the first time it is reached; floors already visited are reused as
	 * stored, with their items intact.
	 */
	public int next_floor(){
		DungeonFloor dungeon;

		current_floor ++;
		if ( current_floor >= floor.size() ){
			boolean usebone;

			dungeon = load_bone_file();
			if ( dungeon==null ){
				dungeon = new DungeonFloor(current_floor);
				usebone = false;
			}else{
				usebone = true;
			}
			floor.add(dungeon);
			if ( !usebone )
				plot_init_enemy();

			// The hige is placed when its floor is created, whether fresh or from a bone; x and y
			// are 1..48 and are retried until the cell is not a wall.
			if ( higefloor==current_floor ){
				do {
					higex = (int)(Math.random()*48) + 1;
					higey = (int)(Math.random()*48) + 1;
				} while ( dungeon.iswall(higex,higey) );
				dungeon.clear_downstairs();
			}
		}else{
			dungeon = (DungeonFloor) floor.get(current_floor);
		}
		pcOke.set_x(dungeon.get_up_stairsx());
		pcOke.set_y(dungeon.get_up_stairsy());
		pcOke.set_floor(current_floor);
		dialog.setTitle("OKE Dungeon B" + (current_floor + 1) + "F");
		repaint();
		return current_floor;
	}

	/**
	 * Returns null for any floor not yet visited.
	 */
	public DungeonFloor get_floor(int n){
		if ( n < floor.size() )
			return (DungeonFloor) floor.get(n);
		return null;
	}

	public int get_maximum_floor(){
		return floor.size();
	}

	/**
	 * Returns the first oke in list order that is alive and reports a collision; okes with hp 0 or
	 * below are ignored.
	 */
	public Oke collision_oke(int x,int y,int floor){
		Oke target;
		int nmax,i;
		nmax = oke.size();
		for(i=0;i<nmax;i++){
			target = (Oke) oke.get(i);
			if ( target.get_hp() <= 0 )
				continue;
			if ( target.collision(x,y,floor) )
				return target;
		}
		return null;
	}

	/**
	 * Same test using p's own position and floor, skipping p itself.
	 */
	public Oke collision_oke(Oke p){
		Oke target;
		int nmax,i;
		int x,y;
		int floor;

		nmax = oke.size();
		x = p.get_x();
		y = p.get_y();
		floor = p.get_floor();
		for(i=0;i<nmax;i++){
			target = (Oke) oke.get(i);
			if ( target==p )
				continue;
			if ( target.get_hp() <= 0 )
				continue;
			if ( target.collision(x,y,floor) )
				return target;
		}
		return null;
	}

	/**
	 * Skips orgb and spent bullets (max range 0 or below) and returns the first bullet that
	 * reports a collision.
	 */
	public OkeBullette collision_bullette(OkeBullette orgb,int x,int y,int floor){
		OkeBullette p;
		int nmax,i;

		nmax = bullette.size();
		for(i=0;i<nmax;i++){
			p = (OkeBullette) bullette.get(i);
			if ( p==orgb )
				continue;
			if ( p.get_max_range()<=0 )
				continue;
			if ( p.collision(x,y,floor) )
				return p;
		}
		return null;
	}

	/**
	 * Linear scan of the floor's wall list for an exact cell match, so the cost grows with the
	 * wall count.
	 */
	public boolean collision_wall(int x,int y,int f){
		DungeonFloor dungeon;
		FloorPoint fp;
		int nmax,i;

		dungeon = (DungeonFloor) floor.get(f);
		nmax = dungeon.wall_list.size();
		for(i=0;i<nmax;i++){
			fp = (FloorPoint) dungeon.wall_list.get(i);
			if ( ( x == fp.x )&&( y == fp.y ) )
				return true;
		}
		return false;
	}

	/**
	 * Finds the nearest oke inside a view cone. The cone's centre is p's heading plus dir, wrapped
	 * once into -179..180, and its half-width is range/2, so range 90 allows 45 degrees either
	 * side. biff skips okes sharing p's iff.
	 */
	public Oke search_oke(boolean biff,Oke p,int dir,int range,int distance){
		Oke target,mostnear;
		int nmax,i;
		int okex,okey,okefloor,srange,basedeg,neardistance;

		nmax = oke.size();
		mostnear = null;
		okex = p.get_x();
		okey = p.get_y();
		okefloor = p.get_floor();
		srange = range / 2;
		basedeg = p.get_degree();
		basedeg += dir;
		// Starting at distance+1 lets a target exactly at distance qualify; each hit lowers the
		// limit, so the nearest in the cone wins and a tie keeps the earlier one.
		neardistance = distance + 1;
		if ( basedeg < -179 ){
			basedeg += 360;
		}else if ( basedeg > 180 ){
			basedeg -= 360;
		}

		for(i=0;i<nmax;i++){
			target = (Oke) oke.get(i);
			if ( target ==p )
				continue;
			if ( target.get_floor()!=okefloor )
				continue;
			if ( target.get_hp()==0 )
				continue;
			if ( biff && (target.get_iff()==p.get_iff()) )
				continue;
			int d = CHutil.calc_distance(target.get_x() - okex,target.get_y() - okey);
			if ( d < neardistance ){
				// The y difference is negated, turning the screen's downward y into an upward one
				// before the angle is taken.
				int deg = CHutil.atan2(target.get_x() - okex,-(target.get_y() - okey));
				int d1 = CHutil.calc_deg_delta(deg,basedeg);
				if ( d1 <= srange ){
					mostnear = target;
					neardistance = d;
				}
			}
		}
		return mostnear;
	}

	/**
	 * Finds the nearest live bullet in p's view cone that is also heading at p. Spent bullets,
	 * bullets on p's cell and bullets at distance 0 are skipped.
	 */
	public OkeBullette search_bullette(Oke p,int dir,int range,int distance){
		OkeBullette target,mostnear;
		int nmax,i;
		int okex,okey,okefloor,srange,basedeg,neardistance;

		nmax = bullette.size();
		mostnear = null;
		okex = p.get_x();
		okey = p.get_y();
		okefloor = p.get_floor();
		srange = range / 2;
		basedeg = p.get_degree();
		basedeg += dir;
		neardistance = distance + 1;
		if ( basedeg < -179 ){
			basedeg += 360;
		}else if ( basedeg > 180 ){
			basedeg -= 360;
		}

		for(i=0;i<nmax;i++){
			target = (OkeBullette) bullette.get(i);
			if ( target.get_floor()!=okefloor )
				continue;
			if ( target.get_max_range()==0 )
				continue;
			if ( target.get_x()==okex && target.get_y()==okey )
				continue;
			int d = CHutil.calc_distance(target.get_x() - okex,target.get_y() - okey);
			if ( d <= 0 )
				continue;
			if ( d < neardistance ){
				// only bullets heading towards this oke count
				int deg = CHutil.atan2(okex - target.get_x(),-(okey - target.get_y()));
				// The bullet's direction must be within 45 degrees of the bearing from the bullet
				// to p, so bullets moving away are ignored.
				int tdeg = target.get_direction();
				if ( tdeg < -179 ){
					tdeg += 360;
				}else if ( tdeg > 180 ){
					tdeg -= 360;
				}
				int d1 = CHutil.calc_deg_delta(deg,tdeg);
				if ( d1 <= 45 ){
					deg = CHutil.atan2(target.get_x() - okex,-(target.get_y() - okey));
					d1 = CHutil.calc_deg_delta(deg,basedeg);
					if ( d1 <= srange ){
						mostnear = target;
						neardistance = d;
					}
				}
			}
		}
		return mostnear;
	}

	/**
	 * Returns true on the first wall found within distance and inside the cone; it does not look
	 * for the nearest.
	 */
	public boolean search_wall(Oke p,int dir,int range,int distance){
		DungeonFloor dungeon;
		FloorPoint fp;
		int nmax,i;
		int okex,okey,srange,basedeg;

		dungeon = (DungeonFloor) floor.get(p.get_floor());
		nmax = dungeon.wall_list.size();
		okex = p.get_x();
		okey = p.get_y();
		srange = range / 2;
		basedeg = p.get_degree();
		basedeg += dir;
		if ( basedeg < -179 ){
			basedeg += 360;
		}else if ( basedeg > 180 ){
			basedeg -= 360;
		}

		for(i=0;i<nmax;i++){
			fp = (FloorPoint) dungeon.wall_list.get(i);
			int d = CHutil.calc_distance(fp.x - okex,fp.y - okey);
			if ( d <= distance ){
				int deg = CHutil.atan2(fp.x - okex,-(fp.y - okey));
				int d1 = CHutil.calc_deg_delta(deg,basedeg);
				if ( d1 <= srange )
					return true;
			}
		}
		return false;
	}

	/**
	 * Items on p's own cell count whatever the heading. The hige is tested the same way while it
	 * has not been taken.
	 */
	public boolean search_parts(Oke p,int dir,int range,int distance){
		DungeonFloor dungeon;
		FloorPoint fp;
		int nmax,i;
		int okex,okey,srange,basedeg;

		dungeon = (DungeonFloor) floor.get(p.get_floor());
		nmax = dungeon.item_list.size();
		okex = p.get_x();
		okey = p.get_y();
		srange = range / 2;
		basedeg = p.get_degree();
		basedeg += dir;
		if ( basedeg < -179 ){
			basedeg += 360;
		}else if ( basedeg > 180 ){
			basedeg -= 360;
		}

		for(i=0;i<nmax;i++){
			fp = (FloorPoint) dungeon.item_list.get(i);
			if ( (okex == fp.x)&&(okey == fp.y) )
				return true;
			int d = CHutil.calc_distance(fp.x - okex,fp.y - okey);
			if ( d <= distance ){
				int deg = CHutil.atan2(fp.x - okex,-(fp.y - okey));
				int d1 = CHutil.calc_deg_delta(deg,basedeg);
				if ( d1 <= srange )
					return true;
			}
		}
		if ( !havehige ){
			if ( higefloor==p.get_floor() ){
				if ( (okex == higex)&&(okey == higey) )
					return true;
				int d = CHutil.calc_distance(higex - okex,higey - okey);
				if ( d <= distance ){
					int deg = CHutil.atan2(higex - okex,-(higey - okey));
					int d1 = CHutil.calc_deg_delta(deg,basedeg);
					if ( d1 <= srange )
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests either the up or the down stairs. Standing on them, or a computed distance of 0,
	 * counts whatever the heading.
	 */
	public boolean search_stairs(Oke p,int dir,int range,int distance,boolean upstairs){
		DungeonFloor dungeon;
		int okex,okey,srange,basedeg;
		int tx,ty;

		dungeon = (DungeonFloor) floor.get(p.get_floor());
		okex = p.get_x();
		okey = p.get_y();
		srange = range / 2;
		basedeg = p.get_degree();
		basedeg += dir;
		if ( basedeg < -179 ){
			basedeg += 360;
		}else if ( basedeg > 180 ){
			basedeg -= 360;
		}

		if ( upstairs ){
			tx = dungeon.get_up_stairsx();
			ty = dungeon.get_up_stairsy();
		}else{
			tx = dungeon.get_down_stairsx();
			ty = dungeon.get_down_stairsy();
		}
		if ( (okex == tx)&&(okey == ty) )
			return true;
		int d = CHutil.calc_distance(tx - okex,ty - okey);
		if ( d==0 )
			return true;
		if ( d <= distance ){
			int deg = CHutil.atan2(tx - okex,-(ty - okey));
			int d1 = CHutil.calc_deg_delta(deg,basedeg);
			if ( d1 <= srange )
				return true;
		}
		return false;
	}

	/**
	 * Returns the first live oke on that exact cell, whatever its floor.
	 */
	public Oke search_oke(int x,int y){
		Oke p;
		int nmax,i;

		nmax = oke.size();
		for(i=0;i<nmax;i++){
			p = (Oke) oke.get(i);
			if ( p.get_hp() <= 0 )
				continue;
			if ( (p.get_x()==x)&&(p.get_y()==y) )
				return p;
		}
		return null;
	}

	/**
	 * Two passes: every oke runs exec before any runs doaction, so all decide from the same state
	 * before anyone acts.
	 */
	public void exec(){
		int nmax,i;
		Oke p;

		nmax = oke.size();
		for(i=0;i<nmax;i++){
			p = (Oke) oke.get(i);
			p.exec(this);
		}
		for(i=0;i<nmax;i++){
			p = (Oke) oke.get(i);
			p.doaction(this);
		}
	}

	/**
	 * Bullets move before okes within the same turn.
	 */
	public void move(){
		OkeBullette p;
		int nmax,i;
		Oke o;

		nmax = bullette.size();
		for(i=0;i<nmax;i++){
			p = (OkeBullette) bullette.get(i);
			p.move(this);
		}

		nmax = oke.size();
		for(i=0;i<nmax;i++){
			o = (Oke) oke.get(i);
			o.movement(this);
		}
	}

	public void turn_end(){
		OkeBullette p;
		Oke o;
		int nmax,i,j;

		nmax = bullette.size();
		// bsecond is true on every 10th turn and gates the cooling and fuel step below.
		turn_count++;
		boolean bsecond = false;
		if ( (turn_count % 10)==0 )
			bsecond = true;
		update_count++;
		if ( update_count >= update_timer ){
			update_count = 0;
			status.update();
		}
		// After remove(i--) the same index is read again, since later entries shift down, and nmax
		// is refreshed.
		for(i=0;i<nmax;i++){
			p = (OkeBullette) bullette.get(i);
			if ( p.get_max_range()==0 ){
				bullette.remove(i--);
				nmax = bullette.size();
			}
		}
		nmax = oke.size();
		for(i=0;i<nmax;i++){
			o = (Oke) oke.get(i);
			if ( o.isdead() ){
				DungeonFloor dungeon;
				int okex,okey,nbackpack;
				Oke attacker;
				String t;

				dungeon = (DungeonFloor) floor.get(o.get_floor());
				okex = o.get_x();
				okey = o.get_y();
				// The attacker, if known, is credited with the kill.
				attacker = o.get_attacker();
				if ( attacker != null )
					attacker.inc_destroycount();
				System.out.print(o);
				System.out.print(" is killed by ");
				System.out.println(attacker);
				if ( o.get_backpack_count() > 0 ){
					nbackpack = o.get_backpack_count();
					for(j=0;j<nbackpack;j++){
						// Each backpack entry is split on ':' into at most 3 fields; field 1 must
						// parse as an int and is the count passed to additem.
						String[] field = CHutil.split(o.get_backpack(j),':',3);
						System.out.println(o.get_backpack(j));
						dungeon.additem(okex,okey,field[0],field[2],
							Integer.parseInt(field[1]));
					}
				}

				int b;
				// Each part drops on its own roll. Weapons drop only with rounds left and carry
				// that count; the other parts drop with a count of 1.
				if ( CarnageHack.dice100() > BONERATE ){
					b = o.get_bullette(0);
					if ( b>0 ){
						OkeHardWeapon w = o.get_hardware().get_mainweapon();
						t = w.save();
						dungeon.additem(okex,okey,"M",t,b);
					}
				}
				if ( CarnageHack.dice100() > BONERATE ){
					b = o.get_bullette(1);
					if ( b>0 ){
						OkeHardWeapon w = o.get_hardware().get_subweapon();
						t = w.save();
						dungeon.additem(okex,okey,"S",t,b);
					}
				}
				if ( CarnageHack.dice100() > BONERATE ){
					OkeHardCpu w = o.get_hardware().get_cpu();
					t = w.save();
					dungeon.additem(okex,okey,"C",t,1);
				}
				if ( CarnageHack.dice100() > BONERATE ){
					OkeHardEngine w = o.get_hardware().get_engine();
					t = w.save();
					dungeon.additem(okex,okey,"E",t,1);
				}
				if ( CarnageHack.dice100() > BONERATE ){
					OkeHardArmor w = o.get_hardware().get_armor();
					t = w.save();
					dungeon.additem(okex,okey,"A",t,1);
				}
				if ( CarnageHack.dice100() > BONERATE ){
					OkeHardOption w = o.get_hardware().get_option();
					t = w.save();
					dungeon.additem(okex,okey,"O",t,1);
				}

				int d;
				Oke target;
				// a DESTRUCT option damages the okes on the four adjacent cells
				if ( o.get_hardware().get_option().get_type()==OkeHardOption.DESTRUCT ){
					// Damage equals the option's effect, and temperature rises by effect/10, for
					// example 25 for an effect of 250.
					d = o.get_hardware().get_option().get_effect();
					target = search_oke(okex - 1,okey);
					if ( target != null ){
						target.dec_hp(d,o,Oke.DAMAGE_DESTRUCT);
						target.add_tempture(d / 10);
					}
					target = search_oke(okex + 1,okey);
					if ( target != null ){
						target.dec_hp(d,o,Oke.DAMAGE_DESTRUCT);
						target.add_tempture(d / 10);
					}
					target = search_oke(okex,okey - 1);
					if ( target != null ){
						target.dec_hp(d,o,Oke.DAMAGE_DESTRUCT);
						target.add_tempture(d / 10);
					}
					target = search_oke(okex,okey + 1);
					if ( target != null ){
						target.dec_hp(d,o,Oke.DAMAGE_DESTRUCT);
						target.add_tempture(d / 10);
					}
				}

				// Decrementing i keeps the next oke from being skipped after the list shifts.
				oke.remove(i--);
				nmax = oke.size();
			}else if ( o.get_hp() > 0 ){
				if ( bsecond ){
					// Live okes cool every 10th turn, and okes whose status is not NORMAL also use
					// fuel.
					o.cool_tempture();
					if ( o.status != Oke.STATUS_NORMAL )
						o.dec_fuel();
				}
			}

		}
		// Every 1800 turns the counter resets, and a roll above BONERATE adds enemies to the
		// current floor.
		if ( turn_count == 1800 ){
			turn_count = 0;
			if ( CarnageHack.dice100() > BONERATE )
				plot_init_enemy();
		}
		// The player's death ends the run and may leave a bone file for this floor.
		if ( pcOke.isdead() ){
			timertask.end();
			dialog.dispose();
			CarnageHack.save_setup();
			check_generate_bone();
		}
	}

	public void close_status(){
		status.dispose();
	}

	public void addBullette(OkeBullette b){
		bullette.add(b);
	}

	/**
	 * Places p on a random non-wall cell with x and y in 1..48 on the current floor, retrying
	 * until one is found.
	 */
	public void addOke(Oke p){
		DungeonFloor dungeon;
		int x,y;

		dungeon = (DungeonFloor) floor.get(current_floor);
		do {
			x = (int)(Math.random()*48) + 1;
			y = (int)(Math.random()*48) + 1;
		} while ( dungeon.iswall(x,y) );
		p.set_x(x);
		p.set_y(y);
		p.set_floor(current_floor);
		oke.add(p);
	}

	public void makeNewOke(){
		Oke p;

		// The second value is random in 0..(floor+1)*100-1 plus (floor/5+1)*100: floor 0 gives
		// 100..199 and floor 12 gives 300..1599.
		p = new Oke(
				Oke.IFF_ENEMY
				,(int)(Math.random()*(current_floor+1)*100)
					+ ((current_floor/5 + 1)*100)
				,CarnageHack.makeNewHard()
				,CarnageHack.makeNewSoft(this)
				,null
			);
		addOke(p);
	}

	public boolean get_goalin(){
		return goalin;
	}

	public void get_hige(){
		havehige = true;
	}

	public boolean is_havehige(){
		return havehige;
	}

	public void force_end(){
		// Unlike death, this does not dispose the dialog.
		timertask.end();
		CarnageHack.save_setup();
		check_generate_bone();
	}

	void plot_init_enemy(){
		int nmax,i;

		// Spawns 1 + (int)(random*(floor/5+1)*3) enemies: 1..3 on floor 0 and 1..9 on floor 10.
		nmax = 1 + (int)(Math.random()*(current_floor/5 + 1)*3);
		for(i=0;i<nmax;i++)
			makeNewOke();
	}

	// loads a saved floor with its okes; the bone file is deleted afterwards
	DungeonFloor load_bone_file(){
		// The file holds the floor data, then a count line, then that many okes. The file is
		// deleted after success and after failure, so each bone is used at most once, and a null
		// result makes the caller build a fresh floor.
		DungeonFloor dungeon;
		dungeon = null;

		File ifile = new File("boneB" + current_floor + ".dgn");
		if ( ifile.exists() ){
			System.out.println("load B" + (current_floor + 1) + " bone");
			int nstart = oke.size();
			BufferedReader r = null;
			try {
				FileReader fr = new FileReader(ifile);
				r = new BufferedReader(fr);
				String wk;
				int nmax,i;
				Oke p;

				dungeon = new DungeonFloor(r,current_floor);
				wk = r.readLine();
				nmax = Integer.parseInt(wk);
				for(i=0;i<nmax;i++){
					p = new Oke(r);
					oke.add(p);
				}
				r.close();
				fr.close();
				System.out.println("success load bone");
				ifile.delete();
			} catch (Exception e){
				dungeon = null;
				// The machines read so far go with the floor, and the file is closed before delete.
				while ( oke.size() > nstart )
					oke.remove(nstart);
				try {
					if ( r != null )
						r.close();
				} catch (Exception e2){
				}
				System.out.println("fail load bone");
				ifile.delete();
			}
		}
		return dungeon;
	}

	// saves the current floor, its living NPC okes and the player oke as a bone file
	void check_generate_bone(){
		// No bone is saved for the hige floor, and otherwise only when the roll is above BONERATE.
		if ( current_floor==higefloor )
			return;

		if ( CarnageHack.dice100() > BONERATE ){
			DungeonFloor dungeon = (DungeonFloor) floor.get(current_floor);
			File ofile = new File("boneB" + current_floor + ".dgn");
			System.out.println("generate B" + current_floor + " bone");
			PrintWriter w = null;
			try {
				w = new PrintWriter(
						new BufferedWriter(
							new FileWriter(ofile)
						)
					);
				int nmax,i;
				dungeon.save(w);
				Oke p;

				// The count starts at 1 for the player oke written last; the loop adds live
				// enemy-iff okes on this floor, and the second loop writes those same okes.
				nmax = 1;
				for(i=0;i<oke.size();i++){
					p = (Oke) oke.get(i);
					if ( (p.get_iff()==Oke.IFF_ENEMY)
						&& (p.get_hp()>0)
						&& (p.get_floor()==current_floor) )
							nmax++;
				}

				w.println(nmax);
				System.out.println("OKE count = " + nmax);
				for(i=0;i<oke.size();i++){
					p = (Oke) oke.get(i);
					if ( (p.get_iff()==Oke.IFF_ENEMY)
						&& (p.get_hp()>0)
						&& (p.get_floor()==current_floor) ){
						System.out.println("NPC OKE" + i);
						p.save(w);
					}
				}
				System.out.println("PC OKE");
				// The player is written back as an enemy, so a later run meets it on this floor.
				pcOke.reborn(Oke.IFF_ENEMY);
				pcOke.save(w);
				w.close();
				System.out.println("success");
			} catch (Exception e){
				// On any failure the partial file is removed, so the loader never finds a
				// half-written bone.
				if ( w != null )
					w.close();
				ofile.delete();
				System.out.println("fail to generate bone");
			}
		}
	}
}
