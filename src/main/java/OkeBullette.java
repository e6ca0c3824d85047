/*
 * Models a bullet fired by one Oke at another, advanced each tick through the dungeon until it
 * hits a wall, an Oke or another bullet, or uses up its range. init loads the five shared sprites
 * before any draw. The constructor copies stats from the weapon and aims at the target. move
 * steers (missiles only), steps through fixed-point accumulators and resolves collisions.
 * max_range also serves as the live flag: at zero the bullet is spent and move does nothing.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class OkeBullette {
  static Image assault;
  static Image laser;
  static Image shotgun;
  static Image missile;
  static Image rocket;
  int floor;
  int x;
  int y;
  int damage;
  int rate;
  int speed;
  int speed_count;
  int type;
  int max_range; // 残射程

  boolean homing; // trueだと誘導弾
  Oke target; // 誘導ターゲット
  Oke owner; // 発射した機体

  int direction;
  long deltax;
  long deltay;
  long subx;
  long suby;

  /**
   * All five images share MediaTracker id 0, so they can be waited on together.
   */
  static void init(Object obj, MediaTracker mt) {
    Toolkit tk = Toolkit.getDefaultToolkit();
    assault = tk.getImage(obj.getClass().getResource("tile/assault.jpg"));
    mt.addImage(assault, 0);
    laser = tk.getImage(obj.getClass().getResource("tile/laser.jpg"));
    mt.addImage(laser, 0);
    shotgun = tk.getImage(obj.getClass().getResource("tile/shotgun.jpg"));
    mt.addImage(shotgun, 0);
    missile = tk.getImage(obj.getClass().getResource("tile/missile.jpg"));
    mt.addImage(missile, 0);
    rocket = tk.getImage(obj.getClass().getResource("tile/rocket.jpg"));
    mt.addImage(rocket, 0);
  }

  OkeBullette(Oke o, OkeHardWeapon w, Oke t) {
    x = o.get_x();
    y = o.get_y();
    floor = o.get_floor();
    rate = w.get_base_rate();
    damage = w.get_damage();
    max_range = w.get_max_range();
    speed = w.get_speed();
    speed_count = 0;
    type = w.get_type();
    // Only a missile homes, and target is kept only for it.
    if(w.get_type() == OkeHardWeapon.MISSILE) { // 誘導弾
      homing = true;
      target = t;
    }
    else
      homing = false;
    
    // The target is used for aiming even when not homing, so t must be non-null. The y difference
    // is negated here and cos is negated below, so the two sign flips cancel and the step points
    // at the target.
    direction = CHutil.atan2(t.get_x() - x, -(t.get_y() - y));

    deltax = CHutil.sin(direction);
    deltay = -CHutil.cos(direction);
    subx = 0;
    suby = 0;
    owner = o;
  }

  public int get_max_range() {
    return max_range;
  }

  public void set_max_range(int range) {
    max_range = range;
  }

  public int get_x() {
    return x;
  }

  public int get_y() {
    return y;
  }

  public int get_floor() {
    return floor;
  }

  public void move(OkeDungeon dungeon) {
    boolean ismove = false;

    // Zero range marks a spent bullet, whether it ran out, struck something or was cancelled.
    if(max_range == 0)
      return;

    if(homing) {
      boolean jammer = false;
      // The jammer only acts against a missile while the target's status is MOVE, and succeeds
      // with effect percent chance on each call.
      if(type == OkeHardWeapon.MISSILE && target.get_hardware().get_option().get_type() == OkeHardOption.JAMMER && target.get_status() == Oke.STATUS_MOVE && CarnageHack.dice100() < target.get_hardware().get_option().get_effect())
        jammer = true;

      // Once the target dies or changes floor, homing is switched off for good and the bullet
      // flies straight on.
      if(target.get_hp() <= 0 || target.get_floor() != floor) {
        homing = false;
      }
      else {
        if(! jammer) {
          int new_dir = CHutil.atan2(target.get_x() - x, -(target.get_y() - y));
          // The bullet turns only when the new heading differs from the current one by less than
          // 90 by calc_deg_delta.
          if(CHutil.calc_deg_delta(new_dir, direction) < 90) {
            direction = new_dir;
            deltax = CHutil.sin(direction);
            deltay = -CHutil.cos(direction);
          }
        }
      }
    }

    // speedが10を超えると1tickで複数マス、以下ならspeed tickごとに1マス
    int n;
    // For example, speed 13 gives 3 steps every call. Speed 3 counts 1, 2, 3 and steps on the
    // fourth call, so one step every speed+1 calls. Speed 0 steps every call.
    if(speed > 10) {
      n = speed - 10;
    }
    else {
      if(speed_count >= speed) {
        speed_count = 0;
        n = 1;
      }
      else {
        speed_count++;
        n = 0;
      }
    }
    // Each step adds the heading to the sub-cell accumulators. A cell is crossed when one reaches
    // ±10000, and the remainder is kept, so x and y may both change in one step.
    for(int i = 0; i < n; i++) {
      subx += deltax;
      suby += deltay;
      if(subx >= 10000) {
        subx -= 10000;
        x++;
        ismove = true;
      }
      else if(subx <= -10000) {
        subx += 10000;
        x--;
        ismove = true;
      }
      if(suby >= 10000) {
        suby -= 10000;
        y++;
        ismove = true;
      }
      else if(suby <= -10000) {
        suby += 10000;
        y--;
        ismove = true;
      }
      // Collisions and range are handled only when a new cell was entered, so range counts cells,
      // not steps.
      if(ismove) {
        if(dungeon.collision_wall(x, y, floor)) {
          max_range = 0;
          return;
        }
        Oke p = dungeon.collision_oke(x, y, floor);
        if(p != null) {
          // On a failed roll against rate the bullet passes through the Oke and keeps going.
          if(CarnageHack.dice100() < rate) {
            p.dec_hp(damage, owner, type);
            // Heat is damage/10 with integer division, so damage 25 adds 2.
            p.add_tempture(damage / 10);
            max_range = 0;
            return;
          }
        }
        else {
          // A shotgun never checks for other bullets, and laser and shotgun bullets are never
          // cancelled. A successful cancel ends both bullets.
          if(type != OkeHardWeapon.SHOTGUN) {
            OkeBullette b = dungeon.collision_bullette(this, x, y, floor);
            if(b != null) {
              if(b.type != OkeHardWeapon.SHOTGUN && b.type != OkeHardWeapon.LASER) { // 種別1と2の弾は相殺させない
                if(CarnageHack.dice100() < rate) {
                  max_range = 0;
                  b.set_max_range(0);
                  return;
                }
              }
            }
          }
        }
        max_range--;
        if(max_range == 0)
          return;
        // Reset so the next step is checked only if it crosses another cell.
        ismove = false;
      }
    }
  }

//
// すでに命中補正したので普通にtrue判定
//
  public boolean collision(int tx, int ty, int tfloor) {
    // Only an exact cell and floor match counts as a hit.
    if((floor == tfloor) && (x == tx) && (y == ty))
      return true;

    return false;
  }

  public int get_direction() {
    return direction;
  }

  public void draw(Graphics g, Component c, int bx, int by) {
    Image icon;

    switch(type) {
    case OkeHardWeapon.ASSALUT: // アサルトライフル
      icon = assault;
      break;
    case OkeHardWeapon.LASER: // レーザーライフル
      icon = laser;
      break;
    case OkeHardWeapon.SHOTGUN: // ショットガン
      icon = shotgun;
      break;
    case OkeHardWeapon.MISSILE: // ミサイルポッド
      icon = missile;
      break;
    case OkeHardWeapon.ROCKET: // ロケットランチャー
      icon = rocket;
      break;
    default:
      icon = null;
      break;
    }

    if(icon != null) {
      // Tiles are 16 pixels, offset by the view origin bx,by. An unknown type draws nothing.
      g.drawImage(icon, (x - bx) * 16, (y - by) * 16, c);
    }
  }
}
