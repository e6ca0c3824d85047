/**
 * Holds one weapon part's stats and converts them to and from a comma-separated record. The name
 * and weight fields are inherited from the parent class. load reads field 0 as the name and field
 * 1 as a one-letter type code. A, L, S, M and R map to the constants below, and any other letter
 * becomes NONE. Fields 2 to 7 are range, rate, damage, weight, speed and heat. save writes the
 * same order back, so a loaded record round-trips, except that an unrecognised type letter comes
 * back as "-".
 */
public class OkeHardWeapon extends OkeHardParts {
    static final int ASSALUT = 0;
    static final int LASER = 1;
    static final int SHOTGUN = 2;
    static final int MISSILE = 10;
    static final int ROCKET= 11;
    /**
     * Marks a type letter that load did not recognise; save writes it out as "-".
     */
    static final int NONE = -1;
    int ntype;

    int max_range;
    int base_rate;
    int damage;
    int speed;
    int heat;

    OkeHardWeapon() {
        ntype = ASSALUT;
        name = "";
        max_range = 0;
        base_rate = 0;
        weight = 0;
        damage = 0;
        speed = 0;
        heat = 0;
    }

    OkeHardWeapon(int n, String s, int m, int r, int d, int w, int sp, int h) {
        ntype = n;
        name = s;
        max_range = m;
        base_rate = r;
        damage = d;
        weight = w;
        speed = sp;
        heat = h;
    }

    public String get_category() {
        return "WEAPON";
    }

    public int get_type() {
        return ntype;
    }

    public int get_max_range() {
        return max_range;
    }

    public int get_base_rate() {
        return base_rate;
    }

    public int get_damage() {
        return damage;
    }

    public int get_speed() {
        return speed;
    }

    public int get_heat() {
        return heat;
    }

    public void load(String s) {
        String[] field = CHutil.split(s, ',');

        // The comparison is exact and case-sensitive, so "a" or an empty field gives NONE.
        if (field[1].equals("A"))
            ntype = ASSALUT;
        else if (field[1].equals("L"))
            ntype = LASER;
        else if (field[1].equals("S"))
            ntype = SHOTGUN;
        else if (field[1].equals("M"))
            ntype = MISSILE;
        else if (field[1].equals("R"))
            ntype = ROCKET;
        else
            ntype = NONE;
        name = field[0];
        // The line must have at least eight fields, each of fields 2 to 7 a decimal integer.
        // Otherwise this throws, and by then ntype and name have already been overwritten.
        max_range = Integer.parseInt(field[2]);
        base_rate = Integer.parseInt(field[3]);
        damage = Integer.parseInt(field[4]);
        weight = Integer.parseInt(field[5]);
        speed = Integer.parseInt(field[6]);
        heat = Integer.parseInt(field[7]);
    }

    public String save() {
        String s = name + ",";
        switch (ntype) {
        case ASSALUT:
            s += "A,";
            break;
        case LASER:
            s += "L,";
            break;
        case SHOTGUN:
            s += "S,";
            break;
        case MISSILE:
            s += "M,";
            break;
        case ROCKET:
            s += "R,";
            break;
        default:
            s += "-,";
            break;
        }
        // The order matches load's field indices 2 to 7. For example, range 5, rate 3, damage 10,
        // weight 2, speed 1 and heat 4 give "…,5,3,10,2,1,4".
        s += max_range + "," + base_rate + "," + damage + "," + weight + "," + speed + "," + heat;
        return s;
    }
}
