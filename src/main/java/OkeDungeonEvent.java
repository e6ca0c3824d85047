/*
 * Keeps the status window docked to the right edge of the dungeon dialog when the dialog moves or
 * resizes. On resize it also stores the size of the dialog's first child in the static
 * OkeDungeon.Width and Height.
 */
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OkeDungeonEvent extends ComponentAdapter {
  OkeStatusWindow status;

  OkeDungeonEvent(OkeStatusWindow s) {
    status = s;
  }

  public void componentResized(ComponentEvent e) {
    Dialog dialog = (Dialog)e.getComponent();
    Rectangle r = dialog.getBounds();
    // The status window's top-left goes at the dialog's right edge, level with its top.
    status.setLocation(r.x + r.width, r.y);

    //
    // ウィンドウ内部の先頭コンポーネントのサイズを表示サイズとして保持する
    //
    Dimension winsize = dialog.getComponent(0).getSize();
    OkeDungeon.Width = winsize.width;
    OkeDungeon.Height = winsize.height;
  }

  public void componentMoved(ComponentEvent e) {
    Component dialog = e.getComponent();
    Rectangle r = dialog.getBounds();
    status.setLocation(r.x + r.width, r.y);
  }
}
