import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

/**
 * Starts the game once for all tests as CarnageHack.main does (splash images, then the main
 * panel), with a stock and a setup file in user.home so that no message box waits for a click.
 */
class GameFixture {
  static CarnageHack game;
  static CHArrayList stock_at_start;

  static synchronized CarnageHack start() throws Exception {
    if (game == null) {
      File home = new File(System.getProperty("user.home"));
      home.mkdirs();
      write(new File(home, "CarnageHack.save"), "M:30:Laser Rifle,L,16,80,40,2,14,8\nC:2:Fast CPU,4,15\n");
      write(new File(home, "CarnageHack.setup"), "UPDATE,0\nDUNGEONVIEW,50,400\n");
      new CHviewSplash();
      game = new CarnageHack();
      stock_at_start = new CHArrayList(CarnageHack.parts);
    }
    return game;
  }

  static void write(File f, String text) throws Exception {
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
  }

  static OkeSoftChip chip(String id, String param, int green, int red) {
    OkeSoftChip c = new OkeSoftChip();
    c.set_id(id);
    if (param != null)
      c.set_param(param);
    c.set_green_arrow(green);
    c.set_red_arrow(red);
    return c;
  }

  /**
   * Presses the button labelled label once a dialog titled title shows and the calling thread
   * waits in it, as a user would: a modal dialog hidden before its show() waits is never left.
   */
  static void press_when_shown(String title, String label) {
    Thread caller = Thread.currentThread();
    Thread t = new Thread(() -> {
      try {
        for (int i = 0; i < 1000; i++) {
          Thread.sleep(20);
          for (Window w : Window.getWindows()) {
            Button b = w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()) ? button(w, label) : null;
            if (b != null && caller.getState() == Thread.State.WAITING) {
              Thread.sleep(100);
              EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
              return;
            }
          }
        }
      } catch (InterruptedException e) {
      }
    });
    t.setDaemon(true);
    t.start();
  }

  static Button button(Container c, String label) {
    for (Component k : c.getComponents()) {
      Button b = k instanceof Button && label.equals(((Button)k).getLabel()) ? (Button)k
          : k instanceof Container ? button((Container)k, label) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  /** A dungeon made as CarnageHack.actionPerformed makes it, with its timer stopped. */
  static OkeDungeon dungeon(Oke player) throws Exception {
    start();
    OkeDungeon dungeon = new OkeDungeon(new Dialog((Frame)null, "Dungeon HIGE", true), player);
    dungeon.timertask.end();
    dungeon.timertask.join();
    return dungeon;
  }

  /** Leaves the player alone on its floor. */
  static void remove_enemies(OkeDungeon dungeon, Oke player) {
    for (int i = dungeon.oke.size() - 1; i >= 0; i--)
      if (dungeon.oke.get(i) != player)
        dungeon.oke.remove(i);
    dungeon.bullette.clear();
  }
}
