/*
 * Runs the game's main window, where static category lists and a shared stock list of owned parts,
 * held as "type:count:data" strings, tie part loading, saving and the expedition flow together.
 * The constructor loads the part catalogue from a bundled resource, builds five buttons, then
 * reads setup and saved stock from the user's home directory. actionPerformed sends button
 * commands to the hardware and software editors, the stock viewer, or a dungeon run. A run deducts
 * the parts the machine uses, saves, runs a modal OkeDungeon, banks parts carried back on a
 * successful return and reports the outcome. makeNewSoft and makeNewHard build random opponents
 * from files in the "hige" directory or from the catalogue.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

/**********************************************************************************
	@name		CarnageHack
	@desc		main program
**********************************************************************************/
public class CarnageHack extends Panel implements ActionListener {
	public static final String version = "CarnageHack 2.1.1";
	public static final ResourceBundle resource = ResourceBundle.getBundle("CarnageHack");
	/**
	 * Stock of owned parts, one "type:count:data" string per entry, where the first comma field of
	 * data is the part name; read from and written to CarnageHack.save, and replaced as a whole
	 * when a dungeon run is declined.
	 */
	public static CHArrayList parts = new CHArrayList();  // all parts (saved)
	private OkeSoftData software;  // software
	private OkeSoftData software2;  // software
	/**
	 * Which software slot the open software dialog edits: 1 for A, 2 for B; set_software reads it
	 * to decide where an edited program goes.
	 */
	private int current_edit_soft;
	private static Frame frame;
	private OkeHardData hardware;  // hardware

	/**
	 * Read from and written to CarnageHack.setup, kept at least 1 by load_setup; it is 10 until a
	 * setup file says otherwise.
	 */
	public static int update_timer = 10; // update time

	/**
	 * Display strings "type:count:name" for the parts brought back by the last run; cleared before
	 * each run starts.
	 */
	public static CHArrayList collected_parts = new CHArrayList(); // collect parts list
	/**
	 * Catalogue lists filled by load_master_data, one per category letter; entry 0 of each is the
	 * default part, which haveparts and isdefaultparts treat as always owned.
	 */
	public static CHArrayList main_weapon_list = new CHArrayList();
	public static CHArrayList sub_weapon_list = new CHArrayList();
	public static CHArrayList cpu_list = new CHArrayList();
	public static CHArrayList engine_list = new CHArrayList();
	public static CHArrayList armor_list = new CHArrayList();
	public static CHArrayList fueltank_list = new CHArrayList();
	public static CHArrayList option_list = new CHArrayList();

	/**
	 * File.list returns null when the directory is missing or unreadable, which is why both arrays
	 * are checked for null before use.
	 */
	public static String[] npcsoftware = new File("hige").list(new OkeSoftFilter(false));  // Soft files list for npc
	public static String[] npchardware = new File("hige").list(new OkeHardFilter(false));  // Hard files list for npc

	/**
	 * Bundled fallback programs, resolved as class-path resources when the hige directory yields
	 * no software files.
	 */
	private static String[] builtin_software = { "soft001.chip", "soft002.chip", "soft003.chip", "soft004.chip" };

	/** constructor */
	CarnageHack() {
		// Runs before load_setup and load_data so the category lists are filled before anything
		// reads entry 0 of them.
		load_master_data(); // load master data

		setLayout(new GridLayout(5, 1));
		// HARDWARE button
		Button button = new Button("HARDWARE");
		button.addActionListener(this);
		button.setActionCommand("HARDWARE");
		this.add(button);
		// SOFTWARE button
		button = new Button("SOFTWARE A");
		button.addActionListener(this);
		button.setActionCommand("SOFTWARE");
		this.add(button);
		// SOFTWARE button
		button = new Button("SOFTWARE B");
		button.addActionListener(this);
		button.setActionCommand("SOFTWARE2");
		this.add(button);
		// GO To DUNGEON
		button = new Button("GO To DUNGEON");
		button.addActionListener(this);
		button.setActionCommand("DUNGEON");
		this.add(button);

		// view parts list
		button = new Button("View current parts stock");
		button.addActionListener(this);
		button.setActionCommand("VIEWPARTS");
		this.add(button);

		// A missing save file only shows the new-user message and leaves the stock list empty.
		load_setup(); // load setup
		load_data(); // load parts save
	}

	/**
	 * dice 100
	 * @return dice roll number
	 */
	public static int dice100() {
		// Yields 0 to 99, so a test "dice100() > 50" passes on 49 of the 100 values and "> 60" on
		// 39.
		return (int)(Math.random() * 100.0);
	}

	/**
	 * make new software
	 * @return OkeSoftData
	 */
	public static OkeSoftData makeNewSoft(Object obj) {
		int nmax = (npcsoftware == null) ? 0 : npcsoftware.length;
		OkeSoftData data;
		if (nmax > 0) {
			// Picks a stored program uniformly; with 3 files the index is 0, 1 or 2.
			int n = (int)(Math.random() * nmax);
			data = new OkeSoftData();
			data.load("hige/" + npcsoftware[n]);
			return data;
		}
		// fail safe
		int n = (int)(Math.random() * builtin_software.length);
		data = new OkeSoftData();
		// The resource path is resolved relative to the package of obj's class, which is the only
		// use of obj.
		InputStream fis = obj.getClass().getResourceAsStream("hige/" + builtin_software[n]);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader fin = new BufferedReader(isr);
		data.load(fin);
		try {
			fin.close();
		} catch (IOException e) {
		}
		return data;
	}

	/**
	 * make new hardware
	 * @return OkeHardData
	 */
	public static OkeHardData makeNewHard() {
		int nmax = (npchardware == null) ? 0 : npchardware.length;
		OkeHardData data = new OkeHardData();
		// The random build is forced when hige has no hardware files and otherwise chosen 49 times
		// in 100; the other branch loads a random stored hardware file.
		if (nmax == 0 || dice100() > 50) {
			// random parts selection
			data.get_mainweapon().load(CarnageHack.auto_select(CarnageHack.main_weapon_list));
			// Main ammo is a multiple of 10 from 10 to 200: a random 0 to 19 times 10 plus 10, so
			// 7 gives 80.
			data.set_main_bullette(((int)(Math.random() * 20.0)) * 10 + 10);
			data.get_subweapon().load(CarnageHack.auto_select(CarnageHack.sub_weapon_list));
			// Sub ammo ranges from 1 to 48.
			data.set_sub_bullette(((int)(Math.random() * 48.0)) + 1);
			data.get_cpu().load(CarnageHack.auto_select(CarnageHack.cpu_list));
			data.get_engine().load(CarnageHack.auto_select(CarnageHack.engine_list));
			data.get_armor().load(CarnageHack.auto_select(CarnageHack.armor_list));
			data.get_fueltank().load(CarnageHack.auto_select(CarnageHack.fueltank_list));
			if (dice100() > 60)
				data.get_option().load(CarnageHack.auto_select(CarnageHack.option_list));
			// dynamic weight calculation
			int target_weight;
			// The weight limit is the engine's maximum, raised by half 39 times in 100; an engine
			// maximum of 100 gives 150.
			if (dice100() > 60) {
				target_weight = (int)(data.get_engine().get_max_weight() * 1.5);
			} else {
				target_weight = data.get_engine().get_max_weight();
			}
			// Sheds ammo one round at a time from whichever weapon's loaded ammo weighs more,
			// until the total fits the limit; e.g. main weight 2 with 50 rounds (100) against sub
			// weight 5 with 10 rounds (50) drops a main round first. On a tie the sub weapon loses
			// a round, and the loop stops when that sub weapon has none left or both counts reach
			// zero.
			while (target_weight < data.get_total_weight()) {
				int w1 = data.get_main_bullette();
				int w2 = data.get_sub_bullette();

				if (w1 == 0 && w2 == 0)
					break;

				if ((data.get_mainweapon().get_weight() * w1) > (data.get_subweapon().get_weight() * w2)) {
					w1--;
					data.set_main_bullette(w1);
				} else {
					if (w2 > 0) {
						w2--;
						data.set_sub_bullette(w2);
					} else {
						break;
					}
				}
			}
		} else {
			data.load("hige/" + npchardware[(int)(Math.random() * nmax)]);
		}
		return data;
	}

	/**
	 * auto select string list
	 */
	static String auto_select(CHArrayList list) {
		int nmax = list.size();

		// Uniform index from 0 to size minus 1.
		return (String)list.get((int)(Math.random() * nmax));
	}

	/**
	 * have selected part ?
	 * @param n stock units needed (rounds for a weapon)
	 * @return have part ?
	 */
	boolean haveparts(CHArrayList list, String name, int n) {
		// Entry 0 of the category list is the default part; its name is the first comma field, and
		// it counts as owned in any quantity.
		String wk = (String)(list.get(0));
		String field[] = CHutil.split(wk, ',', 2);
		if (field[0].equals(name))
			return true; // default part

		// Otherwise the stock entry's count, the middle ':' field, must be at least n; "M:120:..."
		// covers a main weapon loaded with 120 rounds but not 130. A part with no stock entry
		// gives false.
		int idx = CarnageHack.search_parts(name);
		return (idx != -1 && Integer.parseInt(CHutil.split((String)parts.get(idx), ':', 3)[1]) >= n);
	}

	/**
	 * have selected parts ?
	 * @return have all parts/update parts list
	 */
	boolean update_parts() {
		// Stock is only deducted when every part is held in the units it uses. Weapons use one
		// stock unit per round of ammo, and the other parts use one unit each.
		if (haveparts(main_weapon_list, hardware.get_mainweapon().get_name(), hardware.get_main_bullette())
				&& haveparts(sub_weapon_list, hardware.get_subweapon().get_name(), hardware.get_sub_bullette())
				&& haveparts(cpu_list, hardware.get_cpu().get_name(), 1)
				&& haveparts(engine_list, hardware.get_engine().get_name(), 1)
				&& haveparts(armor_list, hardware.get_armor().get_name(), 1)
				&& haveparts(fueltank_list, hardware.get_fueltank().get_name(), 1)
				&& haveparts(option_list, hardware.get_option().get_name(), 1)) {
			// all have
			delete_parts(hardware.get_mainweapon().get_name(), hardware.get_main_bullette());
			delete_parts(hardware.get_subweapon().get_name(), hardware.get_sub_bullette());
			delete_parts(hardware.get_cpu().get_name(), 1);
			delete_parts(hardware.get_engine().get_name(), 1);
			delete_parts(hardware.get_armor().get_name(), 1);
			delete_parts(hardware.get_fueltank().get_name(), 1);
			delete_parts(hardware.get_option().get_name(), 1);
			// Nothing is deducted unless every check passed; a default part with no stock entry is
			// skipped by delete_parts, since search_parts finds nothing for it.
			return true;
		}
		return false;
	}

	/**
	 * collect parts
	 * @param Oke oke
	 * @return none
	 */
	void collect_parts(Oke oke) {
		// Each backpack entry has the "type:count:data" form of a stock line; its count is added
		// to stock through add_parts, and a "type:count:name" line goes to collected_parts for the
		// report.
		int nmax = oke.get_backpack_count();
		if (nmax > 0) {
			for (int i = 0; i < nmax; i++) {
				String field[] = CHutil.split(oke.get_backpack(i), ':', 3);
				// update parts list
				add_parts(field[0], field[2], Integer.parseInt(field[1])); // collect data save
				String wk = field[0] + ":" + field[1] + ":";
				field = CHutil.split(field[2], ',', 2);
				wk += field[0];
				collected_parts.add(wk); // collected list add
			}
		}
	}

	/**
	 * action performed
	 * @return none
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		// software button ?
		if (cmd.equals("SOFTWARE")) {
			Dialog dialog = new Dialog(frame, "SOFTWARE A", false);
			OkeSoftPanel softpanel = new OkeSoftPanel(this, frame, dialog, software);
			// Records slot A so that set_software stores the edited program in software rather
			// than software2.
			current_edit_soft = 1;
			dialog.add(softpanel);
			dialog.addWindowListener(new CarnageHackDialogEvent(null));
			dialog.pack();
			// The main frame is disabled while the non-modal software editor is open.
			frame.setEnabled(false);
			dialog.show(); // non modal
		}

		// software button ?
		if (cmd.equals("SOFTWARE2")) {
			Dialog dialog = new Dialog(frame, "SOFTWARE B", false);
			OkeSoftPanel softpanel = new OkeSoftPanel(this, frame, dialog, software2);
			current_edit_soft = 2;
			dialog.add(softpanel);
			dialog.addWindowListener(new CarnageHackDialogEvent(null));
			dialog.pack();
			frame.setEnabled(false);
			dialog.show(); // non modal
		} else if (cmd.equals("HARDWARE")) {
			// hardware button ?
			Dialog dialog = new Dialog(frame, "HARDWARE", true);
			OkeHardPanel hardpanel = new OkeHardPanel(hardware);
			// Read before show(), since show() on a modal dialog blocks until the dialog closes.
			hardware = hardpanel.get_hardware();
			dialog.add(hardpanel);
			dialog.addWindowListener(new CarnageHackDialogEvent(null));
			dialog.pack();
			dialog.show(); // modal
		} else if (cmd.equals("DUNGEON")) {
			// go to dungeon ?
			if ((software != null) && (software.get(0, 0) != null) && (hardware != null)) {
				// have parts ? (a NO below gives them back)
				CHArrayList kept = new CHArrayList(parts);
				// kept is built from parts before update_parts deducts stock, and parts is set
				// back to it only when the user declines; a missing part deducts nothing, so no
				// restore is needed there.
				if (!update_parts()) {
					CHutil.MessageBox(resource.getString("noParts"), resource.getString("noPartsTitle"), null,false);
					return;
				}
				// OK ?
				if (!CHutil.MessageBox(resource.getString("confirmGoTo"), resource.getString("confirmGoToTitle"), null,true)) {
					parts = kept;
					return;
				}
			} else {
				// NG ?
				CHutil.MessageBox(resource.getString("ngGoTo"), resource.getString("ngGoToTitle"), null,
						false);
				return;
			}

			// save
			save_data();
			// collect list clear
			collected_parts.clear();
			// make dungeon dialog
			Dialog dialog = new Dialog(frame, "Dungeon HIGE", true);
			// make Oke
			Oke myoke = new Oke(Oke.IFF_FRIEND, 1000, hardware, software, software2);
			// The stock deduction was saved just above, so the parts the machine takes in are gone
			// from the save file however the run ends.
			OkeDungeon dungeon = new OkeDungeon(dialog, myoke);
			dialog.add(dungeon);
			dialog.addWindowListener(new CarnageHackDialogEvent(dungeon));
			dialog.pack();
			// show() blocks until the modal dungeon dialog closes, so everything below runs after
			// the run is over.
			dialog.show(); // modal

			dungeon.close_status();// status close (dispose)

			Toolkit tk = Toolkit.getDefaultToolkit();
			Image icon;
			String mesg;

			// dungeon execute
			if (dungeon.get_goalin()) {
				// Parts are banked and saved only when the run reaches the goal; a destroyed or
				// quitting machine brings back nothing, so collected_parts stays empty and no list
				// is shown.
				collect_parts(myoke);
				save_data();

				mesg = resource.getString("RTBmessage");
				// success ?
				if (dungeon.is_havehige()) {
					mesg += resource.getString("SuccessMessage");
					icon = tk.getImage(getClass().getResource("icon/success.jpg"));
				} else {
					mesg += resource.getString("FailMessage");
					icon = tk.getImage(getClass().getResource("icon/failed.jpg"));
				}
			} else {
				if (myoke.isdead()) {
					mesg = resource.getString("DestroyMessage");

					// destroy reason
					switch (myoke.get_reason()) {
					case Oke.DAMAGE_ASSALUT:
						mesg += resource.getString("ReasonAssalut");
						break;
					case Oke.DAMAGE_LASER:
						mesg += resource.getString("ReasonLaser");
						break;
					case Oke.DAMAGE_SHOTGUN:
						mesg += resource.getString("ReasonShotgun");
						break;
					case Oke.DAMAGE_HEAT:
						mesg += resource.getString("ReasonHeat");
						break;
					case Oke.DAMAGE_MISSILE:
						mesg += resource.getString("ReasonMissile");
						break;
					case Oke.DAMAGE_ROCKET:
						mesg += resource.getString("ReasonRocket");
						break;
					case Oke.DAMAGE_DESTRUCT:
						// DAMAGE_DESTRUCT is reported as self-destruct only when the attacker is this
						// Oke itself.
						if (myoke.get_attacker() == myoke) {
							mesg += resource.getString("ReasonSelfDestruct");
						} else {
							mesg += resource.getString("ReasonDestruct");
						}
						break;
					case Oke.DAMAGE_FIGHT:
						mesg += resource.getString("ReasonFight");
						break;
					default:
						mesg += resource.getString("ReasonNone");
						break;
					}
					mesg += resource.getString("DestroyMessage2");
					// Compound assignment evaluates the right side first, so this appends the
					// number get_floor() plus 1, not the text "1"; floor 0 is reported as 1.
					mesg += myoke.get_floor() + 1;
					mesg += resource.getString("DestroyMessage3");
				} else {
					mesg = resource.getString("QuitMessage");
				}
				icon = tk.getImage(getClass().getResource("icon/tombstone.jpg"));
			}

			mesg += resource.getString("OkeScoreMessage1");
			mesg += myoke.get_destroycount();
			mesg += resource.getString("OkeScoreMessage2");

			if (collected_parts.size() > 0) {
				mesg += resource.getString("OkeScoreMessage3");
				mesg += collected_parts.size();
				mesg += resource.getString("OkeScoreMessage4");
			}

			mesg += resource.getString("MaximumFloorMessage");
			mesg += dungeon.get_maximum_floor();
			mesg += resource.getString("MaximumFloorMessage2");

			/* report */
			CHutil.MessageBox(mesg, resource.getString("ReportTitle"),
					icon,false);

			// The collected list opens only after the report box is dismissed, and only when the
			// run brought parts back.
			if (collected_parts.size() > 0) {
				// display collected parts
				dialog = new Dialog(frame, "COLLECTED PARTS LIST", true);
				List list = new List(20);
				for (int i = 0; i < collected_parts.size(); i++) {
					list.add((String)collected_parts.get(i));
				}
				dialog.add(list);
				dialog.addWindowListener(new CarnageHackDialogEvent(null));
				dialog.setLocation(320, 0);
				dialog.setSize(320, 400);
				dialog.show(); // modal				
			}
		} else if(cmd.equals("VIEWPARTS")) {
			Dialog dialog = new Dialog(frame, "PARTS LIST", true);
			List list = new List(20);
			// Each stock entry is shown as "type:count:name", dropping everything after the first
			// comma of the data.
			for (int i = 0; i < parts.size(); i++) {
				String wk = (String)parts.get(i);
				String field[] = CHutil.split(wk, ':', 3);
				wk = field[0] + ":" + field[1] + ":";
				field = CHutil.split(field[2], ',', 2);
				wk += field[0];
				list.add(wk);
			}
			dialog.add(list);
			dialog.addWindowListener(new CarnageHackDialogEvent(null));
			dialog.setLocation(320, 0);
			dialog.setSize(320, 400);
			dialog.show(); // modal				
		}
	}

	/** 
	 * search parts. return index
	 */
	public static int search_parts(String name) {
		// Linear scan returning the first entry whose name, the first comma field after the second
		// ':', equals name; -1 when none matches.
		int nmax = parts.size();

		for (int i = 0; i < nmax; i++) {
			String wk = (String)parts.get(i);
			String field[] = CHutil.split(wk, ':', 3);
			wk = field[2];
			field = CHutil.split(wk, ',', 2);
			if (field[0].equals(name))
				return i;
		}
		return -1;
	}

	/** 
	 * delete parts
	 */
	public static void delete_parts(String name, int n) {
		int idx = search_parts(name);
		if (idx >= 0) {
			String wk = (String)parts.get(idx);
			String field[] = CHutil.split(wk, ':', 3);
			int nwk = Integer.parseInt(field[1]);
			// A count at or below zero removes the entry; "M:5:..." less 3 becomes "M:2:...", and
			// less 5 or more removes it. Names not in stock are ignored.
			nwk -= n;
			if (nwk <= 0)
				parts.remove(idx);
			else {
				parts.set(idx, field[0] + ":" + nwk + ":" + field[2]);
			}
		}
	}

	/** 
	 * add parts
	 */
	public static void add_parts(String t, String s, int n) {
		// Matches on the name only, so an existing entry keeps its own type and data and just
		// gains n; otherwise a new "t:n:s" line is appended.
		int nmax = parts.size();
		String field[] = CHutil.split(s, ',', 2);
		String name = field[0];
		int i = search_parts(name);
		if (i >= 0) {
			String wk = (String)(parts.get(i));
			field = CHutil.split(wk, ':', 3);
			int nwk = Integer.parseInt(field[1]) + n;
			parts.set(i, field[0] + ":" + nwk + ":" + field[2]);
		} else {
			parts.add(t + ":" + n + ":" + s);
		}
	}

	/**
	 * True when s equals the category's entry 0 exactly, comparing the whole data string rather
	 * than just the name; unknown type letters give false.
	 */
	public static boolean isdefaultparts(String t, String s) {
		if (t.equals("M")) {
			return s.equals(main_weapon_list.get(0));
		} else if (t.equals("S")) {
			return s.equals(sub_weapon_list.get(0));
		} else if (t.equals("C")) {
			return s.equals(cpu_list.get(0));
		} else if (t.equals("E")) {
			return s.equals(engine_list.get(0));
		} else if (t.equals("A")) {
			return s.equals(armor_list.get(0));
		} else if (t.equals("F")) {
			return s.equals(fueltank_list.get(0));
		} else if (t.equals("O")) {
			return s.equals(option_list.get(0));
		}
		return false;
	}

	/**
	 * load master data
	 * @return none
	 */
	void load_master_data() {
		try {
			// Each resource line is "letter:data"; the letter picks the category list and lines
			// with other letters are skipped. Any failure, such as a missing resource, shows the
			// load error box and keeps the lines read so far.
			InputStream fis = getClass().getResourceAsStream("PartsData.sjis");
			// Decodes the resource as Shift_JIS.
			InputStreamReader isr = new InputStreamReader(fis, "SJIS");
			BufferedReader r = new BufferedReader(isr);
			String wkline;
			while ((wkline = r.readLine()) != null) {
				String field[] = CHutil.split(wkline, ':', 2);
				if (field[0].equals("M")) {
					CarnageHack.main_weapon_list.add(field[1]);
				} else if (field[0].equals("S")) {
					CarnageHack.sub_weapon_list.add(field[1]);
				} else if (field[0].equals("C")) {
					CarnageHack.cpu_list.add(field[1]);
				} else if (field[0].equals("E")) {
					CarnageHack.engine_list.add(field[1]);
				} else if (field[0].equals("A")) {
					CarnageHack.armor_list.add(field[1]);
				} else if (field[0].equals("F")) {
					CarnageHack.fueltank_list.add(field[1]);
				} else if (field[0].equals("O")) {
					CarnageHack.option_list.add(field[1]);
				}
			}
			r.close();
		} catch (Exception e) {
			CHutil.MessageBox(resource.getString("loadErr"), resource.getString("loadErrTitle"), null,false);
		}
	}

	/**
	 * load saved data
	 * @return none
	 */
	static void load_data() {
		try {
			// Both the save and setup files live in user.home, or in the working directory when
			// that property is absent.
			String wkdir = System.getProperty("user.home", ".");
			BufferedReader r = new BufferedReader(new FileReader(wkdir + "/CarnageHack.save"));
			// Stock is cleared only after the file opens, so a missing save keeps the current
			// list; a read error midway leaves a partial list.
			parts.clear();
			String wkline;
			while ((wkline = r.readLine()) != null) {
				parts.add(wkline);
			}
			r.close();
		} catch (Exception e) {
			// Any failure, including a missing file, is shown as the new-user message.
			CHutil.MessageBox(resource.getString("newUser"), resource.getString("newUserTitle"), null, false);
		} // don't load!
	}

	/**
	 * save data
	 * @return none
	 */
	static void save_data() {
		try {
			String wkdir = System.getProperty("user.home", ".");

			// FileWriter truncates the file, so the save holds exactly the current stock, one
			// entry per line.
			BufferedWriter w = new BufferedWriter(new FileWriter(wkdir + "/CarnageHack.save"));
			for (int i = 0; i < parts.size(); i++) {
				String wk = (String)(parts.get(i));
				w.write(wk, 0, wk.length());
				w.newLine();
			}
			w.close();
		} catch (Exception e) {
			CHutil.MessageBox(resource.getString("saveErr"), resource.getString("saveErrTitle"), null,false);
		}
	}

	/**
	 * get update timer
	 * @return update timer
	 */
	static int get_update_timer() {
		return update_timer;
	}

	/**
	 * set update timer
	 * @param n update timer
	 * @return none
	 */
	static void set_update_timer(int n) {
		update_timer = n;
	}

	/**
	 * load setup data
	 * @return none
	 */
	static void load_setup() {
		BufferedReader r = null;
		try {
			String wkdir = System.getProperty("user.home", ".");

			r = new BufferedReader(new FileReader(wkdir + "/CarnageHack.setup"));
			String wkline;
			while ((wkline = r.readLine()) != null) {
				// "UPDATE,n" is clamped to at least 1 and "DUNGEONVIEW,w,h" to at least 100 per
				// side; "DUNGEONVIEW,50,300" gives 100 by 300. Other keys are ignored.
				String field[] = CHutil.split(wkline, ',');
				if (field[0].equals("UPDATE")) {
					update_timer = Integer.parseInt(field[1]);
					if (update_timer < 1)
						update_timer = 1;
				} else if (field[0].equals("DUNGEONVIEW")) {
					int w = Integer.parseInt(field[1]);
					int h = Integer.parseInt(field[2]);
					if (w < 100)
						w = 100;
					if (h < 100)
						h = 100;
					OkeDungeon.Width = w;
					OkeDungeon.Height = h;
				}
			}
			r.close();
		} catch (Exception e) {
			// A bad line stops reading silently; values applied before it are kept.
			try {
				if (r != null)
					r.close();
			} catch (IOException e2) {
			}
		} // don't load!
	}

	/**
	 * save setup data
	 * @return none
	 */
	static void save_setup() {
		try {
			String wkdir = System.getProperty("user.home", ".");
			BufferedWriter w = new BufferedWriter(new FileWriter(wkdir + "/CarnageHack.setup"));
			// Written in the same "KEY,value" format that load_setup reads back.
			String wkline = "UPDATE," + update_timer;
			w.write(wkline, 0, wkline.length());
			w.newLine();
			wkline = "DUNGEONVIEW," + OkeDungeon.Width + "," + OkeDungeon.Height;
			w.write(wkline, 0, wkline.length());
			w.newLine();

			w.close();
		} catch (Exception e) {
		} // don't save!
	}

	/**
	 * set software
	 * @param soft software
	 */
	public void set_software(OkeSoftData soft) {
		// Any slot value other than 1 writes to software2.
		if (current_edit_soft == 1) software = soft;
		else software2 = soft;
	}

	/**
	 * main program
	 */
	public static void main(String[] args) {
		System.out.println(version + " Copyright by K.Sample 2007");

		// Assigned before the panel is built, since the button handlers use it as the parent of
		// their dialogs.
		frame = new Frame(version);

		CHutil.SplashBox(version);

		frame.add(new CarnageHack());
		frame.addWindowListener(new CarnageHackWindowEvent());
		frame.setSize(320, 200);
		frame.setVisible(true);
	}

	/**
	 * Returns the main frame created by main; null until main has run.
	 */
	public static Frame getFrame() {
		return frame;
	}
}
