/**
 * CPU part holding a speed, which defaults to 1. load parses "name,speed,weight" and save writes
 * the same order, so a saved line loads back unchanged. A non-numeric field throws
 * NumberFormatException.
 */
public class OkeHardCpu extends OkeHardParts {
  int speed;

  OkeHardCpu() {
    super();
    speed = 1;
    name = "";
    weight = 0;
  }

  OkeHardCpu(int s, String n, int w) {
    super();
    speed = s;
    name = n;
    weight = w;
  }
    
  public String get_category() {
    return "CPU";
  }

  public int get_speed() {
    return speed;
  }

  public void load(String s) {
    String[] field = CHutil.split(s, ',');
    name = field[0];
    speed = Integer.parseInt(field[1]);
    weight = Integer.parseInt(field[2]);
  }

  public String save() {
    String s = name + "," +
	       speed + "," +
	       weight;
    return s;
  }
}
