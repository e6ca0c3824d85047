/**
 * Option part with a type code and an effect value. load parses "name,letter,effect,weight": C, J,
 * R and D map to COOLER, JAMMER, REPAIR and DESTRUCT, and any other letter maps to NONE. save
 * writes the same letters and "-" for NONE, which loads back as NONE. The no-argument constructor
 * starts as COOLER, not NONE. In OkeBullette a JAMMER's effect is the percent chance of blocking a
 * missile's steering on each move.
 */
public class OkeHardOption extends OkeHardParts {
  static final int NONE = 0;
  static final int COOLER = 1;
  static final int JAMMER = 2;
  static final int REPAIR = 3;
  static final int DESTRUCT = 4;

  int ntype;
  int effect;

  OkeHardOption() {
    super();
    ntype = COOLER;
    name = "";
    effect = 0;
    weight = 0;
  }

  OkeHardOption(int t, String n, int f, int w) {
    super();
    ntype = t;
    name = n;
    effect = f;
    weight = w;
  }

  public String get_category() {
    return "OPTION";
  }

  public int get_type() {
    return ntype;
  }

  public int get_effect() {
    return effect;
  }

  public void load(String s) {
    String[] field = CHutil.split(s, ',');
    if(field[1].equals("C"))
      ntype = COOLER;
    else if(field[1].equals("J"))
      ntype = JAMMER;
    else if(field[1].equals("R"))
      ntype = REPAIR;
    else if(field[1].equals("D"))
      ntype = DESTRUCT;
    else
      ntype = NONE;
    name = field[0];
    effect = Integer.parseInt(field[2]);
    weight = Integer.parseInt(field[3]);
  }

  public String save() {
    String s = name + ",";
    switch(ntype) {
    case COOLER:
      s += "C,";
      break;
    case JAMMER:
      s += "J,";
      break;
    case REPAIR:
      s += "R,";
      break;
    case DESTRUCT:
      s += "D,";
      break;
    default:
      s += "-,";
      break;
    }
    s += effect + "," +
         weight;
    return s;
  }
}
