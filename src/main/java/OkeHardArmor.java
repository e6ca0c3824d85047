/**
 * Armor part holding one armor value. load parses "name,armor,weight" and save writes the same
 * fields in that order, so they round-trip. A non-numeric field makes parseInt throw
 * NumberFormatException.
 */
public class OkeHardArmor extends OkeHardParts {
  int armor;

  OkeHardArmor() {
    super();
    armor = 0;
    name = "";
    weight = 0;
  }

  OkeHardArmor(int a, String n, int w) {
    super();
    armor = a;
    name = n;
    weight = w;
  }
    
  public String get_category() {
    return "ARMOR";
  }

  public int get_armor() {
    return armor;
  }

  public void load(String s) {
    String[] field = CHutil.split(s, ',');
    name = field[0];
    armor = Integer.parseInt(field[1]);
    weight = Integer.parseInt(field[2]);
  }

  public String save() {
    String s = name + "," +
  	       armor + "," +
  	       weight;
    return s;
  }
}
