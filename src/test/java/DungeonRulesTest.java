/*
 * Checks single machine rules with no timer running, by calling exec, turn_end and save directly.
 * The rules covered are how a chip program moves its cursor by green and red arrows, how COUNTER
 * chips do integer arithmetic on named counters, the default parameter of SEARCHS, and what a
 * destroyed machine drops and does to a neighbour. It also checks that a floor and a machine
 * written to one stream read back equal. Machines come from the machine helper, and dungeons from
 * GameFixture.dungeon, whose timer is already stopped.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.jupiter.api.Test;

class DungeonRulesTest {
  /**
   * Builds a machine with default hardware and an empty program, placed at (x, y); the tests give
   * iff 0 to enemies and victims and iff 1 to the player.
   */
  static Oke machine(int iff, int x, int y) {
    Oke oke = new Oke(iff, 1000, new OkeHardData(), new OkeSoftData(), null);
    oke.set_x(x);
    oke.set_y(y);
    return oke;
  }

  @Test
  void execFollowsGreenOnFalseRedOnTrueAndSelfDestructsOnArrowZero() throws Exception {
    GameFixture.start();
    Oke oke = machine(0, 5, 5);
    OkeSoftData soft = oke.get_software();
    // The traced cursor shows that arrow 3 leads right and arrow 2 leads down: A starts at 0, so
    // COND at (0,0) is true and takes red 3 to (1,0), where COUNTER sets A to 5 and takes green 2
    // to (1,1).
    soft.set(0, 0, GameFixture.chip("COND", "A,==,0", 2, 3));
    soft.set(1, 0, GameFixture.chip("COUNTER", "A,=,5", 2, 0));
    soft.set(0, 1, GameFixture.chip("NOP", null, 0, 0));
    // The default CPU runs two chips a tick.
    oke.exec(null);
    // Two chips were run this tick, so the cursor rests at (1,1), one step past COUNTER.
    assertEquals(1, oke.chipx);
    assertEquals(1, oke.chipy);
    assertEquals(5, oke.get_counter("A"));
    // The blank cell (1,1) sends the cursor back to (0,0), where A == 0 is now false.
    oke.exec(null);
    // This tick's two chips were the blank (1,1) and then COND at (0,0), which is false and takes
    // green 2 down to (0,1).
    assertEquals(0, oke.chipx);
    assertEquals(1, oke.chipy);
    // The NOP at (0,1) has green arrow 0, and following it self-destructs the machine.
    oke.exec(null);
    assertEquals(Oke.ACTION_SELFDESTRUCT, oke.get_action());

    // With no chip at (0,0), a fresh machine self-destructs on its first tick.
    Oke empty = machine(0, 5, 5);
    empty.exec(null);
    assertEquals(Oke.ACTION_SELFDESTRUCT, empty.get_action());

    // A switch to an absent SOFTWARE B stops the machine.
    Oke single = machine(0, 5, 5);
    single.get_software().set(0, 0, GameFixture.chip("CHANGE", null, 2, 3));
    single.exec(null);
    single.exec(null);
    // A stopped machine shows as a null program.
    assertNull(single.get_software());
  }

  @Test
  void counterAppliesCounterOperatorOperand() throws Exception {
    GameFixture.start();
    Oke oke = machine(0, 5, 5);
    // One chip is reused with new parameters: A=7, then 7-2=5, then 5/2=2 with integer division,
    // then B=3%A=3%2=1, so an operand may name a counter.
    OkeSoftChip counter = GameFixture.chip("COUNTER", "A,=,7", 0, 0);
    counter.exec(null, oke);
    counter.set_param("A,-,2");
    counter.exec(null, oke);
    assertEquals(5, oke.get_counter("A"));
    counter.set_param("A,/,2");
    counter.exec(null, oke);
    assertEquals(2, oke.get_counter("A"));
    oke.set_counter("B", 3);
    counter.set_param("B,%,A");
    counter.exec(null, oke);
    assertEquals(1, oke.get_counter("B"));
    // C has never been set, so it reads as 0 and 0/2 stays 0.
    counter.set_param("C,/,2");
    counter.exec(null, oke);
    assertEquals(0, oke.get_counter("C"));
  }

  @Test
  void newSearchStairsChipLooksForTheUpStairs() throws Exception {
    Oke player = machine(1, 0, 0);
    OkeDungeon dungeon = GameFixture.dungeon(player);
    dungeon.close_status();
    DungeonFloor floor = dungeon.get_floor(0);
    player.set_x(floor.get_up_stairsx());
    player.set_y(floor.get_up_stairsy());
    // A SEARCHS chip made without a parameter gets "0,90,20,UP STAIRS", and its exec is true for a
    // player standing on the up stairs.
    OkeSoftChip chip = GameFixture.chip("SEARCHS", null, 2, 3);
    assertEquals("0,90,20,UP STAIRS", chip.get_param());
    assertTrue(chip.exec(dungeon, player));
  }

  @Test
  void destroyedMachineDropsPartsWithTheirRoundsAndItsOptionDBlastHitsNeighbours() throws Exception {
    Oke player = machine(1, 2, 2);
    OkeDungeon dungeon = GameFixture.dungeon(player);
    dungeon.close_status();
    // Clears the dungeon's own enemies and bullets, so that only the neighbour and the victims
    // share the floor with the player.
    GameFixture.remove_enemies(dungeon, player);
    player.set_x(2);
    player.set_y(2);
    // Empties cell (25,25), so any "S:" entry found there afterwards was dropped by a victim.
    dungeon.get_floor(0).delitem(25, 25);
    CHArrayList items = dungeon.get_floor(0).get(25, 25).get_item();
    // The neighbour stands one cell east of the victims, inside the blast.
    Oke neighbour = machine(0, 26, 25);
    dungeon.oke.add(neighbour);
    String dropped = null;
    // Each part drops on its own roll of dice100() > 70.
    for (int i = 0; i < 200 && dropped == null; i++) {
      Oke victim = machine(0, 25, 25);
      victim.get_hardware().get_subweapon().load("Rocket Launcher,R,14,70,200,8,12,15");
      victim.get_hardware().get_option().load("Self Destructor,D,300,10");
      // The victim carries 7 subweapon rounds, which must reappear as the 7 in the dropped "S:7:"
      // entry.
      victim.set_bullette(1, 7);
      victim.dec_hp(2000, player, Oke.DAMAGE_ROCKET);
      victim.dead = true;
      dungeon.oke.add(victim);
      // turn_end removes the dead victim and drops its parts on its cell.
      dungeon.turn_end();
      for (int j = 0; j < items.size(); j++)
        if (((String)items.get(j)).startsWith("S:"))
          dropped = (String)items.get(j);
      for (int j = 0; j < items.size(); j++)
        assertFalse(((String)items.get(j)).startsWith("M:"), "the default main weapon is never dropped");
      if (i == 0) {
        // 300 blast damage less the neighbour's 10% armor.
        assertEquals(730, neighbour.get_hp());
        assertEquals(1, player.get_destroycount());
        // Only the player and the neighbour remain, so the dead victim was removed from the list.
        assertEquals(2, dungeon.oke.size());
      }
    }
    assertTrue(dropped.startsWith("S:7:Rocket Launcher,"));
  }

  @Test
  void boneFloorAndMachineAreWrittenAndReadBack() throws Exception {
    GameFixture.start();
    DungeonFloor floor = new DungeonFloor(4);
    floor.delitem(10, 11);
    floor.additem(10, 11, "C", "Fast CPU,4,15", 2);
    Oke oke = machine(0, 10, 11);
    oke.set_floor(4);
    oke.get_software().set(0, 0, GameFixture.chip("MFIRE", "0,45,9", 2, 0));
    oke.add_backpack("A", "Heavy Armor,40,140", 1);
    oke.dec_hp(100, null, Oke.DAMAGE_LASER);

    StringWriter text = new StringWriter();
    PrintWriter w = new PrintWriter(text);
    // The floor and the machine share one stream and must be read back in the same order.
    floor.save(w);
    oke.save(w);
    w.flush();
    BufferedReader r = new BufferedReader(new StringReader(text.toString()));
    DungeonFloor floor2 = new DungeonFloor(r, 4);
    Oke oke2 = new Oke(r);

    assertEquals(floor.get_up_stairsx(), floor2.get_up_stairsx());
    assertEquals(floor.get_down_stairsy(), floor2.get_down_stairsy());
    assertEquals(floor.wall_list.size(), floor2.wall_list.size());
    assertArrayEquals(floor.wall_list.toArray(new Object[floor.wall_list.size()]),
        floor2.wall_list.toArray(new Object[floor2.wall_list.size()]));
    assertEquals(floor.item_list.size(), floor2.item_list.size());
    assertEquals("C:2:Fast CPU,4,15", floor2.get(10, 11).get_item().get(0));
    assertEquals(10, oke2.get_x());
    assertEquals(4, oke2.get_floor());
    assertEquals(oke.get_hp(), oke2.get_hp());
    // The default 70 main-weapon rounds survive the round trip.
    assertEquals(70, oke2.get_bullette(0));
    assertEquals("A:1:Heavy Armor,40,140", oke2.get_backpack(0));
    assertEquals("0,45,9", oke2.get_software().get(0, 0).get_param());
  }
}
