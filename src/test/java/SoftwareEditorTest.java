/*
 * Drives the program editor with mouse events dispatched straight to its components. A palette
 * press picks a chip. Button 1 with shift, alt or ctrl moves, copies or deletes a grid chip.
 * Closing the dialog puts the edited program into the game's software2 field. Also checks that a
 * program file reads back whole and that OK in a chip dialog keeps a counter named as the operand.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftwareEditorTest {
  @TempDir
  File dir;

  /**
   * Builds a button-1 event with one click and dispatches it directly to c rather than posting it
   * to the event queue.
   */
  static void mouse(Component c, int id, int modifiers, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void paletteMoveCopyDeleteAndClosingHandsTheProgramBack() throws Exception {
    CarnageHack game = GameFixture.start();
    OkeSoftData soft = new OkeSoftData();
    Frame frame = new Frame();
    Dialog dialog = new Dialog(frame, "SOFTWARE B", false);
    OkeSoftPanel panel = new OkeSoftPanel(game, frame, dialog, soft);

    // Palette cells are 34 px, CHIPX to a row: row 3, column 1 is the 14th chip, SEARCHW.
    mouse(panel.chippanel, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 34 + 5, 3 * 34 + 5);
    assertEquals("SEARCHW", OkeSoftChipPanel.getLastActiveChip());
    assertNotNull(panel.get_mouse_image());

    int b1 = InputEvent.BUTTON1_DOWN_MASK;
    soft.set(0, 0, GameFixture.chip("NOP", null, 3, 0));
    // A second NOP at (3,2) has green arrow 4 and is the neighbour of the copy made below.
    soft.set(3, 2, GameFixture.chip("NOP", null, 4, 0));
    // Shift+drag moves the chip from cell (0,0) to (2,0); cells are 40 px.
    mouse(panel, MouseEvent.MOUSE_PRESSED, b1 | InputEvent.SHIFT_DOWN_MASK, 5, 5);
    // A release at x=85 falls in cell 85/40=2.
    mouse(panel, MouseEvent.MOUSE_RELEASED, b1 | InputEvent.SHIFT_DOWN_MASK, 85, 5);
    assertNull(soft.get(0, 0));
    assertEquals(3, soft.get(2, 0).get_green_arrow());
    // Alt+drag copies it to (2,2), where its right arrow would face the left arrow of (3,2).
    mouse(panel, MouseEvent.MOUSE_PRESSED, b1 | InputEvent.ALT_DOWN_MASK, 85, 5);
    // The original at (2,0) keeps arrow 3, while the copy at (2,2) gets green arrow 0 instead.
    mouse(panel, MouseEvent.MOUSE_RELEASED, b1 | InputEvent.ALT_DOWN_MASK, 85, 85);
    assertEquals(3, soft.get(2, 0).get_green_arrow());
    assertEquals("NOP", soft.get(2, 2).get_id());
    assertEquals(0, soft.get(2, 2).get_green_arrow());
    // Ctrl+click deletes.
    mouse(panel, MouseEvent.MOUSE_PRESSED, b1 | InputEvent.CTRL_DOWN_MASK, 85, 85);
    assertNull(soft.get(2, 2));

    // Only the closing event is sent, and the game's software2 must then be this very object.
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    Field software2 = CarnageHack.class.getDeclaredField("software2");
    software2.setAccessible(true);
    assertSame(soft, software2.get(game));
    dialog.dispose();
    frame.dispose();
  }

  @Test
  void aSavedProgramLoadsBack() throws Exception {
    GameFixture.start();
    OkeSoftData soft = new OkeSoftData();
    soft.set(0, 0, GameFixture.chip("SEARCHS", null, 2, 3));
    soft.set(6, 6, GameFixture.chip("COUNTER", "B,+,A", 1, 0));
    String path = new File(dir, "program.chip").getPath();
    soft.save(path);

    OkeSoftData back = new OkeSoftData();
    // A chip placed at (3,3) before loading becomes a null chip, so load replaces the whole grid
    // instead of merging into it.
    back.set(3, 3, GameFixture.chip("NOP", null, 0, 0));
    assertTrue(back.load(path));
    assertTrue(back.get(3, 3).nullchip());
    // The SEARCHS default parameter and both arrows are written to the file and restored.
    assertEquals("0,90,20,UP STAIRS", back.get(0, 0).get_param());
    assertEquals(2, back.get(0, 0).get_green_arrow());
    assertEquals(3, back.get(0, 0).get_red_arrow());
    assertEquals("COUNTER", back.get(6, 6).get_id());
    assertEquals("B,+,A", back.get(6, 6).get_param());
    // A full disk is a failed save.
    assertFalse(soft.save(new PrintWriter(new FileWriter("/dev/full"))));
  }

  @Test
  void okInAChipDialogKeepsACounterNamedInItsValue() throws Exception {
    GameFixture.start();
    OkeSoftData soft = new OkeSoftData();
    OkeSoftChip chip = GameFixture.chip("REMAIN", "MAIN WEAPON,>=,A", 2, 3);
    soft.set(0, 0, chip);
    // Presses OK once the REMAIN dialog shows, so edit returns true with the parameter left
    // unchanged.
    GameFixture.press_when_shown("REMAIN BULLETTE", "OK");
    assertTrue(chip.edit(0, 0, soft));
    assertEquals("MAIN WEAPON,>=,A", chip.get_param());
  }
}
