/*
 * Handles clicks on the dungeon view. Left click asks for a new update timer. Middle or right
 * click centres a locked view on the clicked cell, and with Shift held it unlocks the view
 * instead.
 */
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkeDungeonMouseEvent extends MouseAdapter {
  OkeDungeon dungeon;

  OkeDungeonMouseEvent(OkeDungeon d) {
    dungeon = d;
  }

  // 左クリックでアップデートタイマー変更、
  // 中・右クリックで視点移動
  public void mousePressed(MouseEvent e) {
    // A cancelled entry (null) or a non-numeric one keeps the old timer.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      int update_timer = CarnageHack.get_update_timer();
      String wk = CHutil.InputBox("Update timer(1/10sec):", "Status window setup", Integer.toString(update_timer), null);
      try {
        if(wk != null)
          dungeon.set_update_timer(Integer.parseInt(wk));
      } catch(NumberFormatException ex) {}
    }
    else if((e.getModifiers() & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
      // SHIFTキーが押されていたら通常表示
      if(e.isShiftDown()) {
        dungeon.set_lockview(false);
      }
      // マウスカーソルの位置を視点位置に
      else {
        // Pixel to cell is /16 plus the view origin, then half the window in cells is subtracted
        // to centre it. For example, with base 10, a click at x=160 gives 20, and a 320-wide
        // window gives 10 cells, half 5, so the new base is 15.
        int x = dungeon.get_basex() + e.getX() / 16;
        int y = dungeon.get_basey() + e.getY() / 16;
        Dimension winsize = dungeon.getSize();
        x -= winsize.width / 16 / 2;
        y -= winsize.height / 16 / 2;

        dungeon.set_lockview(true);
        dungeon.set_base(x, y);
      }
    }
  }
}
