/*
 * Accepts files whose extension after the last dot is "hard" in any letter case, and accepts
 * directories only when needdir is true.
 */
import java.io.File;
import java.io.FilenameFilter;

public class OkeHardFilter implements FilenameFilter {
  boolean needdir;

  OkeHardFilter(boolean needdir) {
    this.needdir = needdir;
  }

  public boolean accept(File dir, String name) {
    return accept(new File(dir, name));
  }

  public boolean accept(File f) {
    // ディレクトリはneeddirがtrueのときだけOK
    if(f.isDirectory()) {
      if(needdir)
        return true;
      return false;
    }

    String ext = null;
    String wk = f.getName();
    int i = wk.lastIndexOf(".");
    // i>0 rejects names like ".hard" and i<length-1 rejects a trailing dot, so "a.HARD" passes but
    // "hard." does not.
    if(i > 0 && i < wk.length() - 1)
      ext = wk.substring(i + 1).toLowerCase();

    if(ext != null && ext.equals("hard"))
      return true;
    else
      return false;
  }
}
