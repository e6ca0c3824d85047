/*
 * Plays a dungeon visit by calling dungeon.action() by hand, one tick per call. First, every enemy
 * running a built-in program must at some point leave normal status. Then the player, left alone,
 * must move and burn fuel, and a STAIRS chip beside the B1F up stairs must end the run as a goal.
 * Finally collect_parts must move the backpack parts into the stock. Every loop is capped, so a
 * broken rule fails the test instead of hanging it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DungeonRunTest {
  @Test
  void machinesRunTheirProgramsAndClimbingB1FEndsTheRunAsAGoal() throws Exception {
    CarnageHack game = GameFixture.start();
    OkeSoftData soft = new OkeSoftData();
    // The player's program is a wall search at (0,0), a forward step at (0,1) and a right turn at
    // (1,0).
    soft.set(0, 0, GameFixture.chip("SEARCHW", "0,30,1", 2, 3));
    soft.set(0, 1, GameFixture.chip("FORWARD", null, 2, 0));
    soft.set(1, 0, GameFixture.chip("TRIGHT", null, 3, 0));
    Oke player = new Oke(1, 1000, new OkeHardData(), soft, null);
    OkeDungeon dungeon = GameFixture.dungeon(player);

    // With no ./hige folder the enemies run the built-in programs.
    int enemies = dungeon.oke.size() - 1;
    assertTrue(enemies > 0);
    Oke[] enemy = new Oke[enemies];
    boolean[] acted = new boolean[enemies];
    for (int i = 0; i < enemies; i++) {
      enemy[i] = (Oke)dungeon.oke.get(i);
      assertEquals(0, enemy[i].get_iff());
      assertEquals("SEARCHE", enemy[i].get_software().get(0, 0).get_id());
    }
    boolean done = false;
    for (int tick = 0; tick < 300 && !done; tick++) {
      dungeon.action();
      done = true;
      for (int i = 0; i < enemies; i++) {
        // acted latches, so an enemy counts once its status has left normal on any tick, even if
        // it returns to normal later.
        acted[i] |= enemy[i].get_status() != Oke.STATUS_NORMAL;
        done &= acted[i];
      }
    }
    assertTrue(done);

    // Alone on the floor, so that no machine stands in its way, the player walks.
    GameFixture.remove_enemies(dungeon, player);
    int x = player.get_x();
    int y = player.get_y();
    for (int tick = 0; tick < 300 && player.get_x() == x && player.get_y() == y; tick++)
      dungeon.action();
    assertFalse(player.get_x() == x && player.get_y() == y);
    // A moving machine burns fuel once a second, every tenth tick.
    for (int tick = 0; tick < 10; tick++)
      dungeon.action();
    assertTrue(player.get_fuel() < 1000);

    // Put the player next to the up stairs of B1F, facing them, with a STAIRS program.
    DungeonFloor floor = dungeon.get_floor(0);
    int d = 0;
    // Picks the first direction d whose cell one step behind the stairs is not a wall, so that a
    // step forward from there lands on the stairs.
    while (floor.iswall(floor.get_up_stairsx() - Oke.move_deltax[d][0], floor.get_up_stairsy() - Oke.move_deltay[d][0]))
      d++;
    player.set_x(floor.get_up_stairsx() - Oke.move_deltax[d][0]);
    player.set_y(floor.get_up_stairsy() - Oke.move_deltay[d][0]);
    player.set_direction(d);
    player.set_status(Oke.STATUS_NORMAL);
    // The player still holds soft, so replacing its chips changes the program it runs on the next
    // tick.
    soft.clear();
    soft.set(0, 0, GameFixture.chip("STAIRS", null, 2, 0));
    for (int i = 0; i < 100 && !dungeon.get_goalin(); i++)
      dungeon.action();
    assertTrue(dungeon.get_goalin());
    dungeon.close_status();

    player.add_backpack("S", "Rocket Launcher,R,14,70,200,8,12,15", 5);
    CarnageHack.parts.clear();
    CarnageHack.collected_parts.clear();
    game.collect_parts(player);
    assertEquals("S:5:Rocket Launcher,R,14,70,200,8,12,15", CarnageHack.parts.get(0));
    // parts keeps the full part line, while collected_parts keeps only type, count and name.
    assertEquals("S:5:Rocket Launcher", CarnageHack.collected_parts.get(0));
  }
}
