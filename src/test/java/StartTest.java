/*
 * Checks what GameFixture.start loads. The master part lists each have two to four entries, and
 * each line reads back through its part class unchanged. The setup values and the stock come from
 * the files GameFixture writes. All images load at their expected pixel sizes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void startLoadsMasterPartsSetupStockAndEveryImage() throws Exception {
    GameFixture.start();
    CHArrayList[] lists = { CarnageHack.main_weapon_list, CarnageHack.sub_weapon_list, CarnageHack.cpu_list,
        CarnageHack.engine_list, CarnageHack.armor_list, CarnageHack.fueltank_list, CarnageHack.option_list };
    for (CHArrayList list : lists)
      assertTrue(list.size() >= 2 && list.size() <= 4);
    OkeHardData hard = new OkeHardData();
    // A new machine's main weapon is the first master main-weapon line, and its option counts as a
    // default part.
    assertEquals(hard.get_mainweapon().save(), CarnageHack.main_weapon_list.get(0));
    assertTrue(CarnageHack.isdefaultparts("O", hard.get_option().save()));
    // The default machine is not heavier than its engine allows.
    assertTrue(hard.get_total_weight() <= hard.get_engine().get_max_weight());

    // These values follow from the setup file's "UPDATE,0" and "DUNGEONVIEW,50,400" lines.
    assertEquals(1, CarnageHack.get_update_timer());
    assertEquals(100, OkeDungeon.Width);
    assertEquals(400, OkeDungeon.Height);
    // The stock holds the two lines of the save file written by GameFixture, in file order.
    assertEquals(2, GameFixture.stock_at_start.size());
    assertEquals("C:2:Fast CPU,4,15", GameFixture.stock_at_start.get(1));

    assertSize(64, 64, CHutil.defaultIcon);
    Image[] tiles = { FloorTile.blank, FloorTile.wall, FloorTile.upstairs, FloorTile.downstairs, FloorTile.parts,
        OkeBullette.assault, OkeBullette.laser, OkeBullette.shotgun, OkeBullette.missile, OkeBullette.rocket,
        OkeDungeon.hige, OkeDungeon.explosion };
    for (Image i : tiles)
      assertSize(16, 16, i);
    for (int d = 0; d < 8; d++) {
      assertSize(16, 16, OkeDungeon.tsukikage[d]);
      assertSize(16, 16, OkeDungeon.tsukikage2[d]);
    }
    // The palette has 37 chip images, each 32x32.
    assertEquals(37, OkeSoftChipPanel.chipimage.size());
    for (int i = 0; i < OkeSoftChipPanel.chipimage.size(); i++)
      assertSize(32, 32, (Image)OkeSoftChipPanel.chipimage.get(i));
    assertSize(32, 32, OkeSoftPanel.blank_chip);
  }

  @Test
  void everyMasterPartReadsAndWritesBackTheSameLine() throws Exception {
    GameFixture.start();
    // A dropped part is recognised as a default part only when its save() gives its master line.
    check(new OkeHardWeapon(), CarnageHack.main_weapon_list);
    check(new OkeHardWeapon(), CarnageHack.sub_weapon_list);
    check(new OkeHardCpu(), CarnageHack.cpu_list);
    check(new OkeHardEngine(), CarnageHack.engine_list);
    check(new OkeHardArmor(), CarnageHack.armor_list);
    check(new OkeHardFuelTank(), CarnageHack.fueltank_list);
    check(new OkeHardOption(), CarnageHack.option_list);
    // Every master fuel tank must give a fuel amount above 0.
    OkeHardFuelTank tank = new OkeHardFuelTank();
    for (int i = 0; i < CarnageHack.fueltank_list.size(); i++) {
      tank.load((String)CarnageHack.fueltank_list.get(i));
      assertTrue(tank.get_fuel() > 0);
    }
  }

  /**
   * Loads each master line into part and requires save() to return the same text.
   */
  static void check(OkeHardParts part, CHArrayList list) {
    for (int i = 0; i < list.size(); i++) {
      part.load((String)list.get(i));
      assertEquals(list.get(i), part.save());
    }
  }

  /**
   * getWidth(null) and getHeight(null) return -1 while an image's size is unknown, so this check
   * also requires a loaded image.
   */
  static void assertSize(int w, int h, Image i) {
    assertEquals(w, i.getWidth(null));
    assertEquals(h, i.getHeight(null));
  }
}
