/*
 * Checks the static parts stock, whose entries read "type:count:line". add_parts merges entries by
 * part name, and delete_parts shrinks an entry or removes it. update_parts deducts the machine's
 * parts only when the stock covers all of them. The private hardware and software fields of
 * CarnageHack are set by reflection to give the game a known machine.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class PartsStockTest {
  @Test
  void addAndDeleteMergeByName() throws Exception {
    GameFixture.start();
    CarnageHack.parts.clear();
    CarnageHack.add_parts("C", "Fast CPU,4,15", 2);
    CarnageHack.add_parts("C", "Fast CPU,4,15", 1);
    CarnageHack.add_parts("A", "Heavy Armor,40,140", 1);
    assertEquals(2, CarnageHack.parts.size());
    // The two Fast CPU adds merge into one entry of 2+1=3.
    assertEquals("C:3:Fast CPU,4,15", CarnageHack.parts.get(0));
    CarnageHack.delete_parts("Fast CPU", 1);
    assertEquals("C:2:Fast CPU,4,15", CarnageHack.parts.get(0));
    // Deleting 5 of the remaining 2 removes the entry, and deleting an unknown name changes
    // nothing.
    CarnageHack.delete_parts("Fast CPU", 5);
    CarnageHack.delete_parts("Unknown", 1);
    assertEquals(1, CarnageHack.parts.size());
    assertEquals(-1, CarnageHack.search_parts("Fast CPU"));
  }

  @Test
  void updatePartsDeductsOnlyWhenEveryPartIsInStock() throws Exception {
    CarnageHack game = GameFixture.start();
    OkeHardData hard = new OkeHardData();
    hard.get_mainweapon().load("Laser Rifle,L,16,80,40,2,14,8");
    hard.set_main_bullette(30);
    hard.get_cpu().load("Fast CPU,4,15");
    Field field = CarnageHack.class.getDeclaredField("hardware");
    field.setAccessible(true);
    field.set(game, hard);

    CarnageHack.parts.clear();
    CarnageHack.parts.add("M:40:Laser Rifle,L,16,80,40,2,14,8");
    // The stock has no Fast CPU, so the update fails and the laser entry keeps its 40.
    assertFalse(game.update_parts());
    assertEquals(1, CarnageHack.parts.size());
    assertEquals("M:40:Laser Rifle,L,16,80,40,2,14,8", CarnageHack.parts.get(0));

    CarnageHack.parts.add("C:1:Fast CPU,4,15");
    // 20 laser rounds in stock do not cover the 30 loaded.
    CarnageHack.parts.set(0, "M:20:Laser Rifle,L,16,80,40,2,14,8");
    assertFalse(game.update_parts());
    assertEquals("M:20:Laser Rifle,L,16,80,40,2,14,8", CarnageHack.parts.get(0));

    CarnageHack.parts.set(0, "M:40:Laser Rifle,L,16,80,40,2,14,8");
    // NO to the confirm box keeps the stock whole.
    Field software = CarnageHack.class.getDeclaredField("software");
    software.setAccessible(true);
    OkeSoftData soft = new OkeSoftData();
    soft.set(0, 0, GameFixture.chip("NOP", null, 2, 0));
    software.set(game, soft);
    // Answers the dungeon confirm box with NO once it is showing and this thread is waiting in it.
    GameFixture.press_when_shown("Go to the dungeon", "N O");
    game.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DUNGEON"));
    assertEquals(2, CarnageHack.parts.size());
    assertEquals("M:40:Laser Rifle,L,16,80,40,2,14,8", CarnageHack.parts.get(0));

    // 40-30=10 laser rounds remain, and the single Fast CPU is used up, which removes its entry
    // and leaves 1.
    assertTrue(game.update_parts());
    assertEquals(1, CarnageHack.parts.size());
    assertEquals("M:10:Laser Rifle,L,16,80,40,2,14,8", CarnageHack.parts.get(0));
  }
}
