/*
 * Holds a machine's full hardware set: two weapons with round counts and five single parts. The
 * constructor fills each part from the first entry of CarnageHack's matching list, so those lists
 * must be populated beforehand. The file form is nine lines in fixed order. save(PrintWriter)
 * writes them and load(BufferedReader) reads them in the same order. The String overloads open the
 * file and show a localized message box on failure.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class OkeHardData {
  OkeHardWeapon mainweapon;
  OkeHardWeapon subweapon;
  OkeHardCpu cpu;
  OkeHardEngine engine;
  OkeHardArmor armor;
  OkeHardFuelTank fueltank;
  OkeHardOption option;
  int main_bullette;
  int sub_bullette;

  OkeHardData() {
    mainweapon = new OkeHardWeapon();
    mainweapon.load((String)CarnageHack.main_weapon_list.get(0));
    subweapon = new OkeHardWeapon();
    subweapon.load((String)CarnageHack.sub_weapon_list.get(0));
    main_bullette = 70;
    sub_bullette = 8;
    cpu = new OkeHardCpu();
    cpu.load((String)CarnageHack.cpu_list.get(0));
    engine = new OkeHardEngine();
    engine.load((String)CarnageHack.engine_list.get(0));
    armor = new OkeHardArmor();
    armor.load((String)CarnageHack.armor_list.get(0));
    fueltank = new OkeHardFuelTank();
    fueltank.load((String)CarnageHack.fueltank_list.get(0));
    option = new OkeHardOption();
    option.load((String)CarnageHack.option_list.get(0));
  }

  public int get_total_weight() {
    int n;

    // Weapon weight counts per round: for example, weight 2 times 70 rounds adds 140 before the
    // other parts.
    n = mainweapon.get_weight() * main_bullette;
    n += subweapon.get_weight() * sub_bullette;
    n += cpu.get_weight();
    n += engine.get_weight();
    n += armor.get_weight();
    n += fueltank.get_weight();
    n += option.get_weight();

    return n;
  }

  /**
   * Same sum with trial round counts, leaving the stored counts untouched, so a count can be
   * checked before it is set.
   */
  public int get_total_weight(int mb, int sb) {
    int n;

    n = mainweapon.get_weight() * mb;
    n += subweapon.get_weight() * sb;
    n += cpu.get_weight();
    n += engine.get_weight();
    n += armor.get_weight();
    n += fueltank.get_weight();
    n += option.get_weight();

    return n;
  }

  public void set_main_bullette(int n) {
    main_bullette = n;
  }

  public void set_sub_bullette(int n) {
    sub_bullette = n;
  }

  public int get_main_bullette() {
    return main_bullette;
  }

  public int get_sub_bullette() {
    return sub_bullette;
  }

  public OkeHardWeapon get_mainweapon() {
    return mainweapon;
  }

  public OkeHardWeapon get_subweapon() {
    return subweapon;
  }

  public OkeHardCpu get_cpu() {
    return cpu;
  }

  public OkeHardEngine get_engine() {
    return engine;
  }

  public OkeHardArmor get_armor() {
    return armor;
  }

  public OkeHardFuelTank get_fueltank() {
    return fueltank;
  }

  public OkeHardOption get_option() {
    return option;
  }

  /**
   * Any exception, such as a non-numeric count, returns false. Parts read before the failure keep
   * their new values, so a failed load can leave old and new parts mixed.
   */
  public boolean load(BufferedReader r) {
    boolean ret;

    try {
      String wk;

      wk = r.readLine();
      mainweapon.load(wk);
      wk = r.readLine();
      main_bullette = Integer.parseInt(wk);
      wk = r.readLine();
      subweapon.load(wk);
      wk = r.readLine();
      sub_bullette = Integer.parseInt(wk);
      wk = r.readLine();
      cpu.load(wk);
      wk = r.readLine();
      engine.load(wk);
      wk = r.readLine();
      armor.load(wk);
      wk = r.readLine();
      fueltank.load(wk);
      wk = r.readLine();
      option.load(wk);

      ret = true;
    } catch(Exception e) {
      ret = false;
    }

    return ret;
  }

  public void load(String fname) {
    boolean success;
    try {
      BufferedReader r = new BufferedReader(new FileReader(fname));
      success = load(r);
      r.close();
    } catch(Exception e) {
      success = false;
    }
    // One message covers both an unopenable file and bad content.
    if(! success)
      CHutil.MessageBox(CarnageHack.resource.getString("loadHardErr"), CarnageHack.resource.getString("loadHardErrTitle"), null, false);
  }

  /**
   * PrintWriter does not throw on write errors; checkError flushes and reports them.
   */
  public boolean save(PrintWriter w) {
    boolean ret;

    try {
      String wk;

      wk = mainweapon.save();
      w.println(wk);
      wk = Integer.toString(main_bullette);
      w.println(wk);
      wk = subweapon.save();
      w.println(wk);
      wk = Integer.toString(sub_bullette);
      w.println(wk);
      wk = cpu.save();
      w.println(wk);
      wk = engine.save();
      w.println(wk);
      wk = armor.save();
      w.println(wk);
      wk = fueltank.save();
      w.println(wk);
      wk = option.save();
      w.println(wk);

      ret = !w.checkError();
    } catch(Exception e) {
      ret = false;
    }

    return ret;
  }

  public void save(String fname) {
    boolean success;
    try {
      // FileWriter truncates an existing file when it opens it.
      PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(fname)));
      success = save(w);
      // close flushes the buffered writer.
      w.close();
    } catch(Exception e) {
      success = false;
    }
    if(! success)
      CHutil.MessageBox(CarnageHack.resource.getString("saveHardErr"), CarnageHack.resource.getString("saveHardErrTitle"), null, false);
  }
}
