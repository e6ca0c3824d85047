/**
 * Fuel tank part holding a fuel amount. load parses "name,fuel,weight" and save writes the same
 * order, so the two round-trip. A non-numeric field throws NumberFormatException.
 */
public class OkeHardFuelTank extends OkeHardParts {
  int fuel;

  OkeHardFuelTank() {
    super();
    fuel = 0;
    name = "";
    weight = 0;
  }

  OkeHardFuelTank(int f, String n, int w) {
    super();
    fuel = f;
    name = n;
    weight = w;
  }
    
  public String get_category() {
    return "FUELTANK";
  }

  public int get_fuel() {
    return fuel;
  }

  public void load(String s) {
    String[] field = CHutil.split(s, ',');
    name = field[0];
    fuel = Integer.parseInt(field[1]);
    weight = Integer.parseInt(field[2]);
  }

  public String save() {
    String s = name + "," +
  	       fuel + "," +
  	       weight;
    return s;
  }
}
