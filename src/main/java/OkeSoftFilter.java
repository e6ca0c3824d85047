/*
 * Lists chip program files: names with a "chip" extension in any case pass, and directories pass
 * or fail depending on the flag given to the constructor.
 */
import java.io.File;
import java.io.FilenameFilter;

public class OkeSoftFilter implements FilenameFilter {
  boolean needdir;
  OkeSoftFilter(boolean b) {
    needdir = b;
  }

  public boolean accept(File dir,String name) {
    return accept(new File(dir,name));
  }
  public boolean accept(File f) {
    if(f.isDirectory())
      return needdir;
    String ext = null;
    String wk = f.getName();
    int i = wk.lastIndexOf(".");
    // i>0 excludes names that start with the dot, such as ".chip", and the upper bound excludes a
    // trailing dot. "prog.CHIP" is accepted.
    if(i>0 && i<wk.length()-1)
      ext = wk.substring(i+1).toLowerCase();
    if((ext!=null) && (ext.equals("chip")))
      return true;
    else
      return false;
  }
}
