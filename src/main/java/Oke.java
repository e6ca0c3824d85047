/*
 * Models one combat machine on a dungeon grid: its position, facing, hp, fuel, ammo, heat,
 * backpack and a status machine driven by countdown timers. exec runs the loaded program chip by
 * chip, and chips receive the unit and can set a pending action; doaction turns that action into a
 * status when the current status allows it. movement then counts down status timers, fires shots,
 * picks up items, uses stairs and moves the unit, doing the real work only on ticks paced by
 * speed. dec_hp and cool_tempture lower hp, and a unit at 0 hp becomes dead once dead_timer runs
 * out. save writes, and the BufferedReader constructor reads, one comma-separated line followed by
 * hardware, both programs and backpack lines in the same order.
 */
import java.io.BufferedReader;
import java.io.PrintWriter;

/////////////////////////////////////
//        pilote core class         //
/////////////////////////////////////

//　オケ

public class Oke{
    /**
     * Limit on distinct backpack entries; add_backpack merges items with an existing name, so only
     * new names count against it.
     */
    public static final int BACKPACKMAX = 26;
    //　status
    //　通常
	public static final int STATUS_NORMAL = 0;   // 待機状態
	/**
	 * Status values are compared by order as well as equality: doaction starts a jump from any
	 * status below STATUS_BEFOREJUMP and prone from any below STATUS_PRONE, so renumbering changes
	 * which states can be interrupted.
	 */
	public static final int STATUS_MOVE = 1;     // 移動状態
	public static final int STATUS_TURN = 2;     // 方向転換
	public static final int STATUS_GET = 3;     // アイテム取得
	public static final int STATUS_STAIRS = 4;  // 階段移動
    //　攻撃
    public static final int STATUS_BEFOREFIRE = 5; // 攻撃準備
    public static final int STATUS_FIRENOW = 6; // 攻撃状態
    public static final int STATUS_ENDFIRE = 7; // 攻撃終了
	public static final int STATUS_FIGHT = 8;    // 体当たり
	public static final int STATUS_PRONE = 9; // 腹這い
    //　ジャンプ
    public static final int STATUS_BEFOREJUMP = 10; // ジャンプ準備
    public static final int STATUS_JUMPNOW = 11; // 移動中
    public static final int STATUS_ENDJUMP = 12; // 移動終了

    /**
     * Kept above the jump values so the '<' checks in doaction never start a jump or prone while
     * knocked back or self-destructing.
     */
    public static final int STATUS_DAMAGED = 99; // ダメージで飛ばされている
    public static final int STATUS_DESTRUCT = 100; // 自爆
    //　action
    public static final int ACTION_NONE = 0;  // 無動作
    /**
     * Actions are pending requests set through set_action; doaction clears most of them to
     * ACTION_NONE once their timed status starts, but MOVE and TURN stay set so the unit keeps
     * moving or turning on later calls.
     */
    public static final int ACTION_MOVE = 1;
    public static final int ACTION_TURN = 2;
    public static final int ACTION_FIRE = 3;
    public static final int ACTION_FIGHT = 4;
    public static final int ACTION_JUMP = 5;
    public static final int ACTION_PRONE = 6;
    public static final int ACTION_SELFDESTRUCT = 7;
    public static final int ACTION_GET = 8;
    public static final int ACTION_STAIRS = 9;
    //　方向
    public static final int DIRECTION_N = 0;
    /**
     * Directions step clockwise by 45 degrees from north; turning wraps between 7 and 0, and
     * dec_hp takes the opposite as (direction+4)%8, e.g. E (2) gives W (6).
     */
    public static final int DIRECTION_NE = 1;
    public static final int DIRECTION_E = 2;
    public static final int DIRECTION_SE = 3;
    public static final int DIRECTION_S = 4;
    public static final int DIRECTION_SW = 5;
    public static final int DIRECTION_W = 6;
    public static final int DIRECTION_NW = 7;
    public static final int DIRECTION_MAX = DIRECTION_NW;
    //　移動方向
    public static final int MOVE_FORWARD = 0;
    /**
     * Each MOVE_* value is a column of move_deltax/move_deltay, whose row is the facing direction;
     * facing E (row 2), MOVE_FORWARD gives (1,0) and MOVE_RIGHT gives (0,1), while facing N
     * forward is (0,-1), so y grows southward.
     */
    public static final int MOVE_BACKWARD = 1;
    public static final int MOVE_RIGHT = 2;
    public static final int MOVE_LEFT = 3;
    //　味方敵判定
    public static final int IFF_ENEMY = 0;
    /**
     * On stairs a friend changes the dungeon's current floor through prev_floor/next_floor, while
     * any other unit changes only its own floor and position.
     */
    public static final int IFF_FRIEND = 1;
    //　option
    public static final int OPTION_NO_USE = 0;   // 無動作
    public static final int OPTION_USE = 1;
    //　turn方向
    public static final int TURN_LEFT = 0; 
    /**
     * movement treats any turn param other than TURN_LEFT as a right turn.
     */
    public static final int TURN_RIGHT = 1; 
    //　damage種別
    public static final int DAMAGE_NONE = -1;  // なし
    /**
     * Stored in lastdamage from dec_hp's reason and read back by get_reason; ramming passes
     * DAMAGE_FIGHT, overheating sets DAMAGE_HEAT and self-destruct sets DAMAGE_DESTRUCT.
     */
    public static final int DAMAGE_ASSALUT = 0;
    public static final int DAMAGE_LASER = 1;
    public static final int DAMAGE_SHOTGUN = 2;
    public static final int DAMAGE_MISSILE = 10;
    public static final int DAMAGE_ROCKET = 11;
    public static final int DAMAGE_FIGHT = 99;
    public static final int DAMAGE_HEAT = 100;
    public static final int DAMAGE_DESTRUCT = 101;
	//　各方向毎の移動先Xのdelta値
	public static final int[][] move_deltax = {
		{ 0, 0, 1, -1, },
		{ 1, -1, 1, -1, },
		{ 1, -1, 0, 0, },
		{ 1, -1, -1, 1, },
		{ 0, 0, -1, 1, },
		{ -1, 1, -1, 1, },
		{ -1, 1, 0, 0, },
		{ -1, 1, 1, -1, }
	};
	//　各方向毎の移動先Yのdelta値
	public static final int[][] move_deltay = {
		{ -1, 1, 0, 0, },
		{ -1, 1, 1, -1, },
		{ 0, 0, 1, -1, },
		{ 1, -1, 1, -1, },
		{ 1, -1, 0, 0, },
		{ 1, -1, -1, 1, },
		{ 0, 0, -1, 1, },
		{ -1, 1, -1, 1, }
	};
	//　参照
    OkeSoftData software; // 現在ロードされているソフトウェア
    /**
     * software always points at one of these two; change_software swaps it and exec reads chips
     * through it.
     */
    OkeSoftData software1; // ソフトウェア1
    OkeSoftData software2; // ソフトウェア2
    /**
     * 1 or 2, telling change_software which program to switch to next.
     */
    int current_software;  // 現在ロードされているソフトウェアの番号
    OkeHardData hardware; // ハードウェアデータ
    //　実行値
	//　マップ上の位置を示す
	int floor; // フロアナンバ
	/**
	 * x and y are grid cells on floor; collision compares all three values.
	 */
	int x; // X位置
	int y; // Y位置
	int direction; // （０〜７）方向
	//　動的データファクターたち
	int max_hp;  // 最大HP
	int hp;  // 現在HP
	/**
	 * Index 0 is the main weapon and 1 the sub weapon; bit 0 of a fire param picks the index.
	 */
	int[] bullette; // 弾残数[main,sub]
	int fuel; // 燃料残量
	/**
	 * Capped at 1000 by add_tempture and lowered toward 0 by cool_tempture.
	 */
	int tempture; // 温度
	/**
	 * Each entry is a string of type, count and name joined by colons, as add_backpack builds it.
	 */
	CHArrayList backpack;
	//　動作中および次動作予定
	int status; // 現在の状態
	int action; // 動作種別
	/**
	 * Copied into param when doaction accepts the action.
	 */
	int action_param; // 動作パラメータ
    Oke action_target; // 攻撃対象
    //　動作中データ
    int deltax,deltay;
    /**
     * Counted down by one per movement call while a timed status runs; reaching 0 moves to the
     * next status.
     */
    int ntimer; // 次動作までの待ち時間
    //　ソフト実行時の位置
    int chipx, chipy;
    /**
     * movement counts this down from speed and does its real work only when it is reset to speed,
     * so speed 3 acts once every 4 calls.
     */
    int speed_count;
    /**
     * Larger means slower; set by recalc_speed from weight.
     */
    int speed;
    /**
     * Set from action_target when fire starts, but movement overwrites it with any unit it bumps
     * into, and a shot uses whatever it holds then.
     */
    Oke target; // 目指す目標
    /**
     * For move and jump a MOVE_* column, for turn a TURN_* value, for fire bit 0 picks the weapon
     * and the higher bits are a shot count.
     */
    int param; // その他のパラメータ
	//　セカンダリファクター
    int iff; // 敵味方
    /**
     * Six slots addressed by the letters A to F through get_counter and set_counter.
     */
    int[] counter;
    int total_weight;
    int max_weight;
    /**
     * Set by use_option and cleared by movement on each paced tick, so exec's option effect lasts
     * until then unless requested again.
     */
    int option_status;  // option使用中
    /**
     * Set only by movement after hp reaches 0 and dead_timer runs out.
     */
    boolean dead;
    int dead_timer;
    Oke lastattacker;
    int lastdamage;
    int destroycount;

	//　コンストラクタ：新しく作成した時
    Oke(int _iff, int maxhp, OkeHardData hard, OkeSoftData soft1, OkeSoftData soft2){
          // A new unit starts at full hp, full magazines and a full tank, with program 1 loaded at
          // cell 0,0; position and facing stay 0 until set through the setters.
          max_hp = maxhp;
        hp = max_hp;
        iff = _iff;
        dead = false;
        dead_timer = 0;
        counter = new int[6];
        software1 = soft1;
        software2 = soft2;
        software = software1;
        current_software = 1;
        hardware = hard;
        bullette = new int[2];
        bullette[0] = hardware.get_main_bullette();
        bullette[1] = hardware.get_sub_bullette();
        status = STATUS_NORMAL;
        action = ACTION_NONE;
        option_status = OPTION_NO_USE;
        lastdamage = DAMAGE_NONE;
        destroycount = 0;
        chipx = 0;
        chipy = 0;
        speed_count = 0;
		tempture = 0;
        // recalc_speed reads the hardware and both bullette counts, so it must follow their
        // assignment.
        recalc_speed();
		backpack = new CHArrayList();
        fuel = hardware.get_fueltank().get_fuel();
	}
    //　コンストラクタ：途中から再開するとき
    Oke(BufferedReader in){
		// Reads a comma line of 11 fields, then hardware, software1 and software2 blocks, then as
		// many backpack lines as the last field says, in the order save writes them.
		System.out.print("OKE load ");
        System.out.println(this);
        software1 = new OkeSoftData();
        software2 = new OkeSoftData();
        software = software1;
        hardware = new OkeHardData();
		backpack = new CHArrayList();
        bullette = new int[2];
        counter = new int[6];
		try{
			String wk = in.readLine();
			System.out.println(wk);
			String[] field = CHutil.split(wk,',');
			x = Integer.parseInt(field[0]);
			y = Integer.parseInt(field[1]);
			floor = Integer.parseInt(field[2]);
			direction = Integer.parseInt(field[3]);
			iff = Integer.parseInt(field[4]);
			hp = Integer.parseInt(field[5]);
			max_hp = Integer.parseInt(field[6]);
			fuel = Integer.parseInt(field[7]);
			bullette[0] = Integer.parseInt(field[8]);
			bullette[1] = Integer.parseInt(field[9]);
			// Number of backpack lines that follow the three data blocks.
			int nmax = Integer.parseInt(field[10]);
			System.out.println("load hardware");
			hardware.load(in);
			System.out.println("load software1");
			software1.load(in);
			System.out.println("load software2");
			software2.load(in);
			System.out.println("load backpack");
			for(int i = 0;i < nmax;i++){
				wk = in.readLine();
				backpack.add(wk);
				System.out.println(wk);
			}
			System.out.println("success");
		}catch(Exception _e){
			System.out.println("fail load OKE");
			// Any read or parse failure aborts construction, wrapped so the constructor declares
			// no checked exception.
			throw new IllegalStateException(_e);
		}
        // State that save doesn't write is reset, so a restored unit starts idle, cool and at
        // program cell 0,0.
        dead = false;
        dead_timer = 0;
        status = STATUS_NORMAL;
        action = ACTION_NONE;
        option_status = OPTION_NO_USE;
        chipx = 0;
        chipy = 0;
        speed_count = 0;
        tempture = 0;
        recalc_speed();
	}

	/**
	 * Restores hp and fuel and sets the side; ammo, heat, position and status stay as they are.
	 */
	public void reborn(int _iff){
        iff = _iff;
        hp = max_hp;
        fuel = hardware.get_fueltank().get_fuel();
	}

	//　総重量から速度を計算する
    public void recalc_speed(){
        // speed = floor(total/max*10)+1, e.g. 600 of 1000 gives 6+1 = 7 and an empty load gives 1;
        // ammo counts are part of the weight, so firing calls this again.
        total_weight = hardware.get_total_weight(bullette[0],bullette[1]);
        max_weight = hardware.get_engine().get_max_weight();
        double ratio = (double)total_weight / max_weight;
        speed = ((int)(ratio * 10))+1;
    }

	//　ソフトウェアの検査、動作
    public void exec(OkeDungeon dungeon){
        // Runs up to the CPU speed in chips per call; each chip's exec result picks its red (true)
        // or green (false) arrow, and the arrow index moves the cursor through OkeSoftChip's delta
        // tables. An empty cell sends the cursor back to 0,0, while an empty 0,0 or arrow 0
        // requests self-destruct.
        int narrow; // 次のchipを選ぶための矢印
        OkeSoftChip chip;
        // マシンスペックチェック
        int nspeed = hardware.get_cpu().get_speed();
        // 停止チェック
        if(hp == 0 || software == null){
            return;
        }
        // A switch to an absent program stops the machine here, as the check above does.
        for(int i = 0;i < nspeed && software != null;i++){
            // オペレータスタックのチェック
            chip = software.get(chipx, chipy);
            // E.g. the cursor stepping onto an empty cell at 3,2 jumps to 0,0 and uses up one step
            // of the CPU budget; only an empty first cell stops the program.
            if(chip == null || chip.nullchip()){
                if(chipx != 0 || chipy != 0){
                    chipx = 0;
                    chipy = 0;
                }else{
                    action = ACTION_SELFDESTRUCT;
                    return;
                }
            }else{
                // 実行と次の矢印の探索
                if(!chip.exec(dungeon,this))
                    narrow = chip.get_green_arrow();
                else
                    narrow = chip.get_red_arrow();
                // If the chip's exec left the cursor at -1,-1, as change_software does, the chosen
                // arrow is ignored and the new program starts at 0,0.
                if(chipx == -1 && chipy == -1){
					// ソフトウェア切り替え直後は先頭から実行
					chipx = 0;
					chipy = 0;
				}else{
					// OKEシステム、異常のため自爆
					if(narrow == 0){
						action = ACTION_SELFDESTRUCT;
						return;
					}
					// No bounds check is made here; the next iteration handles whatever
					// software.get returns for the new cell.
					chipx += OkeSoftChip.deltax_table[narrow];
					chipy += OkeSoftChip.deltay_table[narrow];
				}
            }
        }
        // Applied once per exec while the option is on. For example, REPAIR with effect 50 adds 5
        // degrees and 50 hp.
        if(option_status == OPTION_USE){
            // Per-call option effects: JAMMER drains one fuel per call and switches itself off
            // when the tank is empty, and COOLER does its work in cool_tempture.
            switch(hardware.get_option().get_type()){
                case OkeHardOption.COOLER:
                    // 冷却、効果は特殊処理
                    break;
                case OkeHardOption.JAMMER:
                    // 燃料を消費
                    if(fuel > 0){
                        fuel --;
                    }else{
                        option_status = OPTION_NO_USE;
                    }
                    break;
                case OkeHardOption.REPAIR:
                    // 温度上昇と引き換えにHP回復
                    add_tempture(hardware.get_option().get_effect()/10);
                    add_hp(hardware.get_option().get_effect());
                    break;
                case OkeHardOption.DESTRUCT:
                    // 自爆
                    action = ACTION_SELFDESTRUCT;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the pending action only when the current status allows it; otherwise the action stays
     * pending and is retried on the next call, e.g. a move requested during attack preparation
     * waits until the unit is back to normal.
     */
    public void doaction(OkeDungeon dungeon){
        // 自爆処理
        if(action == ACTION_SELFDESTRUCT){
			// Checked before the hp test, so self-destruct takes effect even at 0 hp; movement
			// then sets hp to 0 and starts dead_timer.
			status = STATUS_DESTRUCT;
            return;
        }
        // 停止チェック
        if(hp == 0){
            return;
        }
        //　燃料切れの場合は攻撃のみ可能
        if(fuel <= 0){
            // Without fuel only fire can start, with the same allowed statuses and 3-call
            // preparation as below; other actions stay pending.
            if(action == ACTION_FIRE){
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_ENDJUMP || status == STATUS_GET){
                    status = STATUS_BEFOREFIRE; // 攻撃準備
                    ntimer = 3;
                    action = ACTION_NONE;
                    target = action_target;
                    param = action_param;
                }
            }
            return;
        }
        //　アクション毎に設定
        switch(action){
            case ACTION_NONE:
                // Ends moving or turning but lets timed statuses run out on their own.
                if(status == STATUS_MOVE || status == STATUS_TURN)
                    status = STATUS_NORMAL; // 通常待機状態
                break;
            case ACTION_MOVE:
                // MOVE stays pending, so each call refreshes param and the unit keeps stepping
                // until another action replaces it.
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_TURN){
                    status = STATUS_MOVE; // 移動状態
                    param = action_param;
                }
                break;
            case ACTION_TURN:
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_TURN){
                    status = STATUS_TURN; // 方向転換
                    param = action_param;
                }
                break;
            case ACTION_FIRE:
                // Fire cannot start while turning; after 3 calls of preparation movement switches
                // to STATUS_FIRENOW.
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_ENDJUMP || status == STATUS_GET){
                    status = STATUS_BEFOREFIRE; // 攻撃準備
                    ntimer = 3;
                    action = ACTION_NONE;
                    target = action_target;
                    param = action_param;
                }
                break;
            case ACTION_GET:
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_TURN){
                    status = STATUS_GET; // 前方アイテム取得
                    ntimer = 20;
                    action = ACTION_NONE;
                }
                break;
            case ACTION_JUMP:
                // Any status from 0 to 9 allows a jump, including fire phases and prone.
                if(status < STATUS_BEFOREJUMP){ // ジャンプ中でなければ
                    status = STATUS_BEFOREJUMP;
                    ntimer = 2; // ジャンプ準備
                    action = ACTION_NONE;
                    param = action_param;
                }
                break;
            case ACTION_PRONE:
                // Any status from 0 to 8 allows prone, including fight and fire phases.
                if(status < STATUS_PRONE){ // 腹這い・ジャンプ中でなければ
                    status = STATUS_PRONE; // 腹這い
                    action = ACTION_NONE;
                    ntimer = 10;
                }
                break;
            case ACTION_FIGHT:
                // Ramming may follow a finished attack or jump, not attack preparation or firing
                // itself.
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_TURN || status == STATUS_GET || status == STATUS_ENDFIRE || status == STATUS_ENDJUMP){
					status = STATUS_FIGHT; // 体当たり
                    ntimer = 10;
                    action = ACTION_NONE;
                }
                break;
            case ACTION_STAIRS:
                if(status == STATUS_NORMAL || status == STATUS_MOVE || status == STATUS_TURN){
                    status = STATUS_STAIRS; // 階段移動
                    ntimer = 20;
                    action = ACTION_NONE;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles one cell: is_hige takes priority; otherwise every item there is lifted, '+' entries
     * are used up at once as a random recovery, the rest go into the backpack until it is full,
     * and leftovers are put back. status returns to normal only when the cell had items, so
     * movement can try the unit's own cell next.
     */
    void get_item_task(OkeDungeon dungeon, int dx, int dy){
		DungeonFloor df = dungeon.get_floor(floor);
		if(dungeon.is_hige(dx, dy, floor)){
			dungeon.get_hige();
		}
		else if(df.isitem(dx, dy)){
			CHArrayList itemlist = df.delitem(dx, dy);
			for(int i = 0;i < itemlist.size();i++){
				String wk = (String)itemlist.get(i);
				// Items use the same type:count:name layout as backpack entries; the count is
				// parsed from the middle field.
				String[] field = CHutil.split(wk,':',3);
                System.out.print(this);
                System.out.println(" = found item ["+wk+"]");
                if(field[0].equals("+")){
					// decide which recovery applies
					int nr = CarnageHack.dice100();
					if(nr < 5){
						// auto recover
						bullette[0] = hardware.get_main_bullette();
						bullette[1] = hardware.get_sub_bullette();
						hp = max_hp;
						fuel = hardware.get_fueltank().get_fuel();
					}
					else if(nr < 45){
						// recover
						hp += max_hp/2;
						if(hp > max_hp){
							hp = max_hp;
						}
					}
					else if(nr < 65){
						// recover bullette
						bullette[0] = hardware.get_main_bullette();
					}
					else if(nr < 75){
						// recover bullette
						bullette[1] = hardware.get_sub_bullette();
					}
					else if(nr < 90){
						// recover fueltank
						fuel = hardware.get_fueltank().get_fuel();
					}
					else{
						// recover overall
						hp = max_hp;
					}
					// Stepping i back after the removal keeps the next entry, now shifted into
					// index i, from being skipped.
					itemlist.remove(i);
					i--;
				}
				else{
					// バックパックへ格納
					if(add_backpack(field[0],field[2],Integer.parseInt(field[1]))){
						itemlist.remove(i);
						i--;
					}
					else{
						// Stops at the first item that doesn't fit; it and every later item stay
						// in itemlist and are dropped back below.
						break; // 空きなし
					}
				}
			}
			// 余ったアイテムを再び落とす
			for(int i = 0;i < itemlist.size();i++){
				String wk = (String)itemlist.get(i);
				String[] field = CHutil.split(wk,':',3);
				df.additem(dx, dy, field[0], field[2], Integer.parseInt(field[1]));
			}
			// Ends the pickup early, before the 20-call GET timer runs out.
			status = STATUS_NORMAL;
			return;
		}
    }

    /**
     * Returns true when the unit stands on either stair cell, whether or not a floor change
     * happened, and resets it to normal. The friend case doesn't change this unit's floor or
     * coordinates here; other units move to the matching stair on the new floor.
     */
    boolean updown_stairs_task(OkeDungeon dungeon){
		DungeonFloor df = dungeon.get_floor(floor);
        if(df.get_up_stairsx() == x && df.get_up_stairsy() == y){
			// 上り階段に到着
			if(iff == IFF_FRIEND){
				// プレイヤなら移動
				dungeon.prev_floor();
			}
            else{
				// Climbing from floor 0 changes nothing but still counts as arriving.
				if(floor > 0){
                    floor --;
		            df = dungeon.get_floor(floor);
                    x = df.get_down_stairsx();
                    y = df.get_down_stairsy();
				}
			}
            action = ACTION_NONE;
            status = STATUS_NORMAL;
			return true;
        }
        else if(df.get_down_stairsx() == x && df.get_down_stairsy() == y){
			// 下り階段に到着
			if(iff == IFF_FRIEND){
				// プレイヤなら移動
				dungeon.next_floor();
			}
            else{
                // OKEなら次のフロアデータをつかみに行く
                df = dungeon.get_floor(floor+1);
                // Past the last floor get_floor returns null here and the unit stays in place.
                if(df != null){
                    x = df.get_up_stairsx();
                    y = df.get_up_stairsy();
                    floor ++;
                }
            }
            action = ACTION_NONE;
            status = STATUS_NORMAL;
			return true;
        }
        return false;
    }

	// 移動処理
    public void movement(OkeDungeon dungeon){
        // 停止チェック
        if(hp == 0){
            // With dead_timer at 30 this takes 31 calls: 30 decrements, then the call that sets
            // dead.
            if(!dead){
                if(dead_timer > 0){
                    dead_timer--;
                }else{
                    dead = true;
                }
            }
            return;
        }
        // 状態毎の移動処理
        switch(status){ 
            case STATUS_NORMAL: //　通常待機状態
            case STATUS_TURN:
                deltax = 0;
                deltay = 0;
                break;
            case STATUS_MOVE: //　移動状態
                // E.g. facing N with param MOVE_BACKWARD gives (0,1).
                deltax = move_deltax[direction][param];
                deltay = move_deltay[direction][param];
                break;
            case STATUS_GET: //　取得状態
                deltax = move_deltax[direction][MOVE_FORWARD];
                deltay = move_deltay[direction][MOVE_FORWARD];
                // GET lasts at most 20 calls but ends sooner when get_item_task finds items.
                if(ntimer > 0){
                    ntimer --;
                }
                if(ntimer == 0){
                    status = STATUS_NORMAL;
                }
                break;
            case STATUS_STAIRS: //　階段移動状態
            case STATUS_FIGHT:
                deltax = move_deltax[direction][MOVE_FORWARD];
                deltay = move_deltay[direction][MOVE_FORWARD];
                if(ntimer > 0){
                    ntimer --;
                }
                if(ntimer == 0){
                    status = STATUS_NORMAL;
                }
                break;
            case STATUS_BEFOREFIRE: //　攻撃準備状態
                deltax = 0;
                deltay = 0;
                if(ntimer > 0){
                    ntimer --;
                }
                if(ntimer == 0){
                    // Firing then runs 10 calls, with the shot released when the timer hits 5.
                    status = STATUS_FIRENOW; // 攻撃状態
                    ntimer = 10;
                }
                break;
            case STATUS_FIRENOW: //　攻撃状態
                if(ntimer > 0){
                    ntimer --;
                }
                // The higher bits of param count shots: param 5 (sub weapon, count 2) fires at 5,
                // becomes 3, restarts the timer at 6 when it reaches 0, fires again at 5 with
                // param becoming 1, then ends; count 0 or 1 fires once. An empty magazine skips
                // the shot but keeps the timing.
                if(ntimer == 5){
                    // 発射時
                    int nweapon = (param & 1);
                    int ncount = (param >> 1);
                    OkeHardWeapon weapon;
                    if(nweapon == 0)
                        weapon = hardware.get_mainweapon();
                    else
                        weapon = hardware.get_subweapon();
                    // 実弾、または実エネルギーを消費
                    if(bullette[nweapon] > 0){
                        bullette[nweapon] --;
                        recalc_speed();// 速度変化再計算
                        add_tempture(weapon.get_heat()); // 温度加算
                        // Uses target as it stands now, which may be the unit last bumped into
                        // rather than action_target.
                        dungeon.addBullette(new OkeBullette(this, weapon, target));
                    }
                    if(ncount > 0){
                        ncount --;
                        param = ((ncount << 1) + nweapon);
                    }
                }else{
                    if(ntimer == 0){
                        int nweapon = (param & 1);
                        int ncount = (param >> 1);
                        if(ncount > 0){
                            ntimer = 6; // ダブルの場合
                        }else{
                            status = STATUS_ENDFIRE; // 攻撃終了
                            ntimer = 10;
                        }
                    }
                }
                break;
            case STATUS_ENDFIRE: //　攻撃終了
            // These share one cooldown: the set timer runs to 0, then the unit is normal again.
            case STATUS_PRONE: //　腹這い
            case STATUS_ENDJUMP: //　ジャンプ終了状態
            case STATUS_DAMAGED: //　被ダメージ
                if(ntimer > 0){
                    ntimer --;
                }
                if(ntimer == 0){
                    status = STATUS_NORMAL; // 通常状態
                }
                break;
            case STATUS_BEFOREJUMP: //　ジャンプ準備状態
                deltax = 0;
                deltay = 0;
                if(ntimer > 0){
                    ntimer --;
                }
                if(ntimer == 0){
                    status = STATUS_JUMPNOW; // ジャンプ状態
                    ntimer = 10;
                }
                break;
            case STATUS_JUMPNOW: //　ジャンプ状態
                // A jump moves along the param column for 10 calls, two cells per paced tick, then
                // enters a 10-call ending.
                deltax = move_deltax[direction][param];
                deltay = move_deltay[direction][param];
                if(ntimer > 0){
                    ntimer --;
                }
                if(ntimer == 0){
                    ntimer = 10;
                    status = STATUS_ENDJUMP; // ジャンプ終了
                }
                break;
            case STATUS_DESTRUCT: //　死
                // The next calls take the hp == 0 branch above and count down to dead; the unit is
                // recorded as its own attacker.
                hp = 0;
				lastdamage = DAMAGE_DESTRUCT;
				lastattacker = this;
                dead_timer = 30;
                break;
            default : //　例外状態
                break;
        }
        // fuelがない場合には、動きも停止
        if(fuel == 0 && status != STATUS_DAMAGED){
            deltax = 0;
            deltay = 0;
        }
        //　ここ以降の処理は速度付きになる
        if(speed_count > 0){
            speed_count--;
        }else{
            speed_count = speed;
        }
        // 実際の処理は速度が0になった場合にのみ行う
        if(speed_count == speed){
            // Turning happens once per paced tick, so a TURN status left in place keeps rotating
            // 45 degrees each time.
            option_status = OPTION_NO_USE;
            if(status == STATUS_TURN){
                if(param == TURN_LEFT){
                    direction--;
                    if(direction < 0){
                        direction = DIRECTION_MAX;
                    }
                }else{
                    direction++;
                    if(direction > DIRECTION_MAX){
                        direction = 0;
                    }
                }
            }else if(status == STATUS_GET){
				// The cell in front is checked first; the unit's own cell is checked only if that
				// didn't end the pickup.
				int dx = x + move_deltax[direction][MOVE_FORWARD];
				int dy = y + move_deltay[direction][MOVE_FORWARD];
				// 前方を検査
				get_item_task(dungeon, dx, dy);
				if(status == STATUS_GET){
					// 次は自分の足元を検査
					get_item_task(dungeon, x, y);
				}
            }
            if(deltax != 0 || deltay != 0){ // 移動処理
                int move_count = 1;
                // Jumps and knockback cover two cells per paced tick, each step checked for walls
                // and units.
                if(status == STATUS_JUMPNOW || status == STATUS_DAMAGED){
                    move_count ++;
                }
                while(move_count-- > 0){
                    // 一歩移動
                    x += deltax;
                    y += deltay;
                    // 衝突判定
                    if(dungeon.get_floor(floor).iswall(x, y)){
                        x -= deltax;
                        y -= deltay;
                        return;
                    }
                    // Another unit in the new cell undoes the step; only ramming deals damage to
                    // it.
                    target = dungeon.collision_oke(this);
                    if(target != null){
                        x -= deltax;
                        y -= deltay;
                        if(status == STATUS_FIGHT){
                            // E.g. armor 30 gives (100-30)*10 = 700 before dec_hp applies the
                            // target's own armor; armor 100 or more still gives 10.
                            int firepower = 100 - hardware.get_armor().get_armor(); // 自分の装甲値が高いほど威力は下がる
                            if(firepower <= 0){
								firepower = 1;
							}
                            firepower *= 10;
                            target.dec_hp(firepower, this, DAMAGE_FIGHT);
                        }
                        return;
                    }
					else if(status == STATUS_STAIRS && updown_stairs_task(dungeon)){
						deltax = 0;
						deltay = 0;
						return;
					}
                }
            }
			else if(status == STATUS_STAIRS){
				// 移動しない場合も階段判定を行う
				updown_stairs_task(dungeon);
            }
        }
    }
    //　補助処理
    public void use_option(){
        // Lasts until movement's next paced tick clears it.
        option_status = OPTION_USE;
    }

    public int get_option_status(){
        return option_status;
    }
    //　ステータス変更
    public int get_status(){
        return status;
    }

    public void set_status(int _status){
        status = _status;
    }

    public int get_action(){
        return action;
    }
    
    /**
     * A zero param means MOVE_FORWARD for moves, TURN_LEFT for turns, and one main-weapon shot for
     * fire.
     */
    public void set_action(int _action){
        action = _action;
        action_param = 0;
    }
    
    public void set_action(int _action, int param){
        action = _action;
        action_param = param;
    }

    public void set_target(Oke _target){
        // Used only when doaction accepts a fire action.
        action_target = _target;
    }

    public int get_bullette(int n){
        // n is 0 for main and 1 for sub.
        return bullette[n];
    }

    public void set_bullette(int n, int bullette_v){
        bullette[n] = bullette_v;
    }

    public int get_hp(){
        return hp;
    }

    public int get_max_hp(){
        return max_hp;
    }

    public void add_hp(int hp_v){
		// Capped at max_hp; negative amounts are not floored here.
		hp += hp_v;
		if(hp > max_hp)
			hp = max_hp;
    }

    public void dec_hp(int hp_v, Oke attacker, int reason){
		// Armor removes that percent and prone halves the rest: 700 with armor 20 becomes 560, or
		// 280 prone; ntimer then is 280/50+1 = 6 calls of knockback opposite to the facing, not
		// away from the attacker.
		hp_v -= ((hp_v * hardware.get_armor().get_armor()) / 100);
		if(status == STATUS_PRONE)
			hp_v /= 2;
		if(hp_v < 0)
			hp_v = 1;
		hp -= hp_v;
		if(hp <= 0){
			hp = 0;
			dead_timer = 30;
        }
		lastattacker = attacker;
		lastdamage = reason;
		status = STATUS_DAMAGED;
		ntimer = (hp_v / 50)+1;
		int revdir = direction + 4; // 逆方向
		revdir %= 8;
        deltax = move_deltax[revdir][MOVE_FORWARD];
        deltay = move_deltay[revdir][MOVE_FORWARD];
    }

    public int get_fuel(){
        return fuel;
    }

    public void dec_fuel(){
        // Takes the engine's per-second consumption and floors the tank at 0.
        fuel -= hardware.get_engine().get_fuelpersec();
        if(fuel < 0)
            fuel = 0;
    }

    public int get_tempture(){
        return tempture;
    }

    public void add_tempture(int amount){
        tempture += amount;
        // Heat is capped at 1000, which gives 920 hp per cooling call once over 80.
        if(tempture > 1000)
            tempture = 1000;
    }

    /**
     * One cooling step: base 10, raised by effect percent while a COOLER option runs (effect 50
     * gives 15), lowered by armor/5 (armor 30 then gives 9), never below 1. Heat left above 80
     * costs that much hp per call, e.g. 90 costs 10.
     */
    public void cool_tempture(){
        if(tempture == 0)
            return;
        //　01クーリングシステムの基礎値
        int cooling = 10;
        //　runtimeの冷却ツールによる効果
        if(option_status == OPTION_USE && hardware.get_option().get_type() == OkeHardOption.COOLER){
            int effect = hardware.get_option().get_effect();
            if(effect > 0){
                cooling += ((cooling * effect)/100);
            }
        }
        //　装甲値による効果
        int armor = hardware.get_armor().get_armor(); // 装甲
        if(armor > 0){
			cooling -= (armor/5);
        }
        //　1以上は必ず冷える
        if(cooling < 1)
            cooling = 1;
        tempture -= cooling;
        if(tempture < 0)
            tempture = 0;
        if(tempture > 80){
			//　80度以上なら、自分にダメージ
			hp -= (tempture - 80);
			lastattacker = this;
			lastdamage = DAMAGE_HEAT;
			// Unlike dec_hp this neither changes status nor knocks back; reaching 0 starts the
			// same 30-call dead_timer.
			if(hp <= 0){
				hp = 0;
				dead_timer = 30;
			}
        }
    }

    public int get_floor(){
        return floor;
    }

    public void set_floor(int _floor){
        floor = _floor;
    }

    public int get_x(){
        return x;
    }

    public void set_x(int _x){
        x = _x;
    }

    public int get_y(){
        return y;
    }

    public void set_y(int _y){
        y = _y;
    }

    public int get_direction(){
        return direction;
    }

    public int get_degree(){
		// Maps facing to -135..180 degrees: E gives 90, S gives 180, SW (225) becomes -135.
		int deg = direction * 45;
		if(deg > 180)
			deg -= 360;
		return deg;
    }

    public void set_direction(int _direction){
        direction = _direction;
    }

    public int get_iff(){
        return iff;
    }

    public int get_reason(){
        return lastdamage;
    }

	public Oke get_attacker(){
		return lastattacker;
	}

    public void inc_destroycount(){
        destroycount ++;
    }

    public int get_destroycount(){
        return destroycount;
    }

    public boolean isdead(){
        // Stays false for the whole dead_timer countdown after hp reaches 0.
        return dead;
    }

	//　参照
    public int get_backpack_count(){
		return backpack.size();
	}
    
	/**
	 * Matches on name only and adds to that entry's count while keeping its old type, e.g. W:2:gun
	 * plus 3 gun gives W:5:gun; a full backpack still accepts names it already holds.
	 */
	public boolean add_backpack(String type, String name, int count){
		// 同じものがすでにあれば、件数だけ増やす
		for(int i = 0;i < backpack.size();i++){
			String wk = (String)backpack.get(i);
			String[] field = CHutil.split(wk,':',3);
			if(field[2].equals(name)){
				int n = Integer.parseInt(field[1]);
				n += count;
				backpack.set(i, field[0]+":"+n+":"+field[2]);
				return true;
			}
		}
		if(backpack.size() < BACKPACKMAX){
			backpack.add(type+":"+count+":"+name);
			return true;
		}
		return false; // 空きなし
	}

	/**
	 * count -1 removes the whole stack; asking for more than held returns false and changes
	 * nothing; reaching 0 removes the entry and shifts later indices down, e.g. 5 minus 2 leaves
	 * 3.
	 */
	public boolean remove_backpack(int n, int count){
		String wk = get_backpack(n);
		if(wk != null){
			String[] field = CHutil.split(wk,':',3);
			int nwk = Integer.parseInt(field[1]);
			if(count == -1)
				nwk = 0;
			else
				nwk -= count;
			if(nwk < 0){
				return false;
			}
			if(nwk == 0)
				backpack.remove(n);
			else
				backpack.set(n,field[0]+":"+nwk+":"+field[2]);
			return true;
		}
		return false;
	}
    
	public String get_backpack(int n){
		// Returns null for n at or beyond the backpack size.
		if(n < backpack.size()){
			return (String)backpack.get(n);
		}else{
			return null;
		}
	}

    public boolean collision(int _x, int _y, int _floor){
		// True only when the floor and both coordinates match.
		if(floor == _floor && x == _x && y == _y)
			return true;
		else
			return false;
    }

	public int get_counter(String name){
        // Only the first character counts: A to F select slots 0 to 5, e.g. C gives 2; any other
        // letter reads 0.
        String wk = "ABCDEF";
        int n = wk.indexOf(name.charAt(0));
        if(n != -1)
    		return counter[n];
        else
            return 0;
	}

	public void set_counter(String name, int value){
        String wk = "ABCDEF";
        // Writes with any other first letter are ignored.
        int n = wk.indexOf(name.charAt(0));
        if(n != -1)
            counter[n] = value;
	}

    public int get_speed(){
        return speed;
    }

	public int get_total_weight(){
		return total_weight;
	}

	public int get_max_weight(){
		return max_weight;
	}

    OkeHardData get_hardware(){
        return hardware;
    }

    OkeSoftData get_software(){
        return software;
    }

    /**
     * Writes only position, side, hp, fuel, ammo and backpack size, then hardware, both programs
     * and backpack lines; the loading constructor resets the rest. Returns false if anything
     * throws.
     */
    public boolean save(PrintWriter out){
        try{
			System.out.print("save ");
            System.out.println(this);
            int nmax = backpack.size();
            String wk = x+","+y+","+
                         floor+","+
                         direction+","+
                         iff+","+
                         hp+","+
                         max_hp+","+
                         fuel+","+
                         bullette[0]+","+
                         bullette[1]+","+
                         nmax;
            out.println(wk);
            System.out.println(wk);
            System.out.println("save hardware");
            hardware.save(out);
            System.out.println("save software1");
            if(software1 != null)
                software1.save(out);
            else{
				// A fixed two-line block written in place of an absent program 1.
				out.println("7,7");
				out.println("=END=");
            }
            System.out.println("save software2");
            if(software2 != null)
                software2.save(out);
            else{
				// The same fixed block for an absent program 2.
				out.println("7,7");
				out.println("=END=");
            }
			System.out.println("save backpack");
			for(int i = 0;i < nmax;i++){
				wk = (String)backpack.get(i);
				out.println(wk);
			}
			System.out.println("success");
        }catch(Exception _e){
			System.out.println("fail save OKE");
            return false;
        }
        return true;
    }

	/**
	 * The -1,-1 cursor lets exec finish the current chip and then start the swapped program at
	 * 0,0.
	 */
	public void change_software(){
        chipx = -1;
        chipy = -1;
        if(current_software == 1){
            software = software2;
            current_software = 2;
        }else{
            software = software1;
            current_software = 1;
        }
    }
}
