/**
 * Engine part with max_weight and fuelpersec values. load parses
 * "name,max_weight,fuelpersec,weight" and save writes the same four fields in that order, so a
 * saved line loads back unchanged. A non-numeric field throws NumberFormatException.
 */
public class OkeHardEngine extends OkeHardParts {
  int max_weight;
  int fuelpersec;

  OkeHardEngine() {
    super();
    max_weight = 0;
    name = "";
    fuelpersec = 0;
    weight = 0;
  }

  OkeHardEngine(int mw, String n, int f, int w) {
    super();
    max_weight = mw;
    name = n;
    fuelpersec = f;
    weight = w;
  }
    
  public String get_category() {
    return "ENGINE";
  }

  public int get_max_weight() {
    return max_weight;
  }

  public int get_fuelpersec() {
    return fuelpersec;
  }

  public void load(String s) {
    String[] field = CHutil.split(s, ',');
    name = field[0];
    max_weight = Integer.parseInt(field[1]);
    fuelpersec = Integer.parseInt(field[2]);
    weight = Integer.parseInt(field[3]);
  }

  public String save() {
    String s = name + "," +
	       max_weight + "," +
	       fuelpersec + "," +
	       weight;
    return s;
  }
}
