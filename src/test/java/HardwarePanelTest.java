/*
 * Checks hardware editing in two ways. The panel is checked for choosing a stock part and for
 * rules on typed round counts, and OkeHardData for a round trip through a file. The stock is
 * reduced to one laser entry before the panel is built, so that the panel offers it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextField;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HardwarePanelTest {
  @TempDir
  File dir;

  @Test
  void choosingAStockPartSetsItAndCapsItsBullets() throws Exception {
    GameFixture.start();
    CarnageHack.parts.clear();
    CarnageHack.parts.add("M:30:Laser Rifle,L,16,80,40,2,14,8");
    OkeHardPanel panel = new OkeHardPanel(null);
    // The default weapons cap main rounds at 200 and sub rounds at 20.
    assertEquals(200, panel.get_main_bullette_max());
    assertEquals(20, panel.get_sub_bullette_max());

    panel.action("MAINWEAPON", "Laser Rifle");
    OkeHardData hard = panel.get_hardware();
    assertEquals("Laser Rifle", hard.get_mainweapon().get_name());
    // Choosing the laser lowers the main cap to 30.
    assertEquals(30, panel.get_main_bullette_max());
    // The 70 default rounds are above the laser's cap, so they fall to 0 as an entry above it does.
    assertEquals(0, hard.get_main_bullette());
    // Component 4 is the main rounds field, refreshed to show the reset count.
    assertEquals("0", ((TextField)panel.getComponent(4)).getText());

    TextField text = new TextField("30");
    panel.action(text, "MAINBULLETTE");
    assertEquals(30, hard.get_main_bullette());
    // 31 is one above the laser's cap of 30, so the count is reset to 0 and the field is rewritten
    // to "0".
    text.setText("31");
    panel.action(text, "MAINBULLETTE");
    assertEquals(0, hard.get_main_bullette());
    assertEquals("0", text.getText());
    // Negative and non-numeric entries are also stored as 0.
    text.setText("-1");
    panel.action(text, "SUBBULLETTE");
    assertEquals(0, hard.get_sub_bullette());
    text.setText("ten");
    panel.action(text, "SUBBULLETTE");
    assertEquals(0, hard.get_sub_bullette());
    text.setText("20");
    panel.action(text, "SUBBULLETTE");
    assertEquals(20, hard.get_sub_bullette());
    // Weapons weigh per round: no laser rounds and 20 missiles of 5, then the other parts.
    assertEquals(5 * 20 + 10 + 40 + 40 + 20, hard.get_total_weight());
  }

  @Test
  void aSavedHardwareFileLoadsBack() throws Exception {
    GameFixture.start();
    OkeHardData hard = new OkeHardData();
    hard.get_subweapon().load("Rocket Launcher,R,14,70,200,8,12,15");
    hard.get_option().load("Cooler,C,50,10");
    hard.set_main_bullette(12);
    hard.set_sub_bullette(3);
    String path = new File(dir, "machine.hard").getPath();
    hard.save(path);

    // A fresh object is loaded from the saved file, so every value checked below came from the
    // file.
    OkeHardData back = new OkeHardData();
    back.load(path);
    assertEquals(12, back.get_main_bullette());
    assertEquals(3, back.get_sub_bullette());
    assertEquals(hard.get_subweapon().save(), back.get_subweapon().save());
    assertEquals(hard.get_option().save(), back.get_option().save());
    assertEquals(hard.get_total_weight(), back.get_total_weight());
    // A full disk is a failed save.
    assertFalse(hard.save(new PrintWriter(new FileWriter("/dev/full"))));
  }
}
