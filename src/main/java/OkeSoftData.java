/*
 * Holds a program as a 7×7 grid of chips, where a null cell is empty, with bounds-checked access,
 * a neighbour-arrow conflict check, and text save/load. The file starts with a header line "7,7".
 * Then, for each cell with x in the outer loop and y in the inner loop, comes an "x,y" line
 * followed by the chip's own lines, or three blank lines for an empty cell. The file ends with
 * "=END=". load reads "x,y" lines until "=END=" and hands the reader to a new chip for each
 * in-range coordinate, so the chip format sets how many lines follow each coordinate.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class OkeSoftData {
  final static int CHIPMAXX = 7;
  final static int CHIPMAXY = 7;
  /**
   * Indexed [x][y]. A null entry is an empty cell.
   */
  protected OkeSoftChip[][] chips;

  OkeSoftData() {
    chips = new OkeSoftChip[CHIPMAXX][CHIPMAXY];
  }

  /**
   * Out-of-range coordinates return null, the same as an empty cell.
   */
  public OkeSoftChip get(int x,int y) {
    if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY)
      return null;
    else
      return chips[x][y];
  }
  /**
   * Out-of-range writes are ignored.
   */
  public void set(int x,int y,OkeSoftChip c) {
    if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY)
      return;
    else
      chips[x][y] = c;
  }
  /**
   * Returns false when the neighbour in direction n has its green or red arrow pointing back at
   * (x,y), which would make two chips point at each other. Example: at (3,3) with n=ARROW_UP, a
   * chip at (3,2) whose red arrow is ARROW_DOWN gives false. A direction leading off the grid, or
   * an unknown n, gives true, while a position outside the grid gives false.
   */
  public boolean check_arrow(int x,int y,int n) {
    if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY)
      return false;
    if(n==OkeSoftChip.ARROW_UP) {
      if(y==0) {
        return true;
      } else {
        if(chips[x][y-1]!=null && (chips[x][y-1].get_green_arrow()==OkeSoftChip.ARROW_DOWN || chips[x][y-1].get_red_arrow()==OkeSoftChip.ARROW_DOWN))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_UPLEFT) {
      if(x==0 || y==0)
        return true;
      else {
        if(chips[x-1][y-1]!=null && (chips[x-1][y-1].get_green_arrow()==OkeSoftChip.ARROW_DOWNRIGHT || chips[x-1][y-1].get_red_arrow()==OkeSoftChip.ARROW_DOWNRIGHT))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_UPRIGHT) {
      if(x==CHIPMAXX-1 || y==0)
        return true;
      else {
        if(chips[x+1][y-1]!=null && (chips[x+1][y-1].get_green_arrow()==OkeSoftChip.ARROW_DOWNLEFT || chips[x+1][y-1].get_red_arrow()==OkeSoftChip.ARROW_DOWNLEFT))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_DOWN) {
      if(y==CHIPMAXY-1) {
        return true;
      } else {
        if(chips[x][y+1]!=null && (chips[x][y+1].get_green_arrow()==OkeSoftChip.ARROW_UP || chips[x][y+1].get_red_arrow()==OkeSoftChip.ARROW_UP))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_DOWNLEFT) {
      if(x==0 || y==CHIPMAXY-1)
        return true;
      else {
        if(chips[x-1][y+1]!=null && (chips[x-1][y+1].get_green_arrow()==OkeSoftChip.ARROW_UPRIGHT || chips[x-1][y+1].get_red_arrow()==OkeSoftChip.ARROW_UPRIGHT))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_DOWNRIGHT) {
      if(x==CHIPMAXX-1 || y==CHIPMAXY-1)
        return true;
      else {
        if(chips[x+1][y+1]!=null && (chips[x+1][y+1].get_green_arrow()==OkeSoftChip.ARROW_UPLEFT || chips[x+1][y+1].get_red_arrow()==OkeSoftChip.ARROW_UPLEFT))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_RIGHT) {
      if(x==CHIPMAXX-1) {
        return true;
      } else {
        if(chips[x+1][y]!=null && (chips[x+1][y].get_green_arrow()==OkeSoftChip.ARROW_LEFT || chips[x+1][y].get_red_arrow()==OkeSoftChip.ARROW_LEFT))
          return false;
        else
          return true;
      }
    } else if(n==OkeSoftChip.ARROW_LEFT) {
      if(x==0) {
        return true;
      } else {
        if(chips[x-1][y]!=null && (chips[x-1][y].get_green_arrow()==OkeSoftChip.ARROW_RIGHT || chips[x-1][y].get_red_arrow()==OkeSoftChip.ARROW_RIGHT))
          return false;
        else
          return true;
      }
    } else
      return true;
  }
  public boolean save(PrintWriter w) {
    String wk;
    boolean ret;
    try {
      // The header records the grid size, and load rejects files larger than this grid.
      wk = String.valueOf(CHIPMAXX)+","+String.valueOf(CHIPMAXY);
      w.println(wk);
      for(int i=0;i<CHIPMAXX;i++)
        for(int j=0;j<CHIPMAXY;j++) {
          wk = String.valueOf(i)+","+String.valueOf(j);
          w.println(wk);
          if(chips[i][j]!=null)
            chips[i][j].save(w);
          else {
            // An empty cell writes three blank lines after its coordinate line, where a chip would
            // write its own data.
            w.println();
            w.println();
            w.println();
          }
        }
      // The terminator that load's loop stops on.
      w.println("=END=");
      // PrintWriter keeps write errors to itself: checkError flushes and reports them.
      ret = !w.checkError();
    } catch(Exception e) {
      ret = false;
    }
    return ret;
  }
  /**
   * Failures are reported only by a message box, since this method returns nothing.
   */
  public void save(String fname) {
    boolean success;
    try {
      PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(fname)));
      success = save(w);
      w.close();
    } catch(Exception e) {
      success = false;
    }
    if(!success)
      CHutil.MessageBox(CarnageHack.resource.getString("saveSoftErr"),
                        CarnageHack.resource.getString("saveSoftErrTitle"),null,false);
  }
  public void clear() {
    for(int x=0;x<CHIPMAXX;x++)
      for(int y=0;y<CHIPMAXY;y++)
        chips[x][y] = null;
  }
  public boolean load(BufferedReader r) {
    try {
      String wk = r.readLine();
      String[] s = CHutil.split(wk,',',2);
      // Only larger dimensions are rejected; a smaller header is accepted.
      if(Integer.parseInt(s[0])>CHIPMAXX || Integer.parseInt(s[1])>CHIPMAXY)
        return false;
      // The grid is cleared only after the header passes, so a rejected header leaves the current
      // program intact. A failure later in the file leaves the grid partly loaded.
      clear();
      while(true) {
        wk = r.readLine();
        // At end of file readLine returns null, so this equals call throws NullPointerException;
        // the catch turns a missing "=END=" into false.
        if(wk.equals("=END="))
          break;
        s = CHutil.split(wk,',',2);
        int x = Integer.parseInt(s[0]);
        int y = Integer.parseInt(s[1]);
        // Every in-range coordinate line gets a new chip, including those saved from empty cells.
        if(x>=0 && x<CHIPMAXX && y>=0 && y<CHIPMAXY) {
          chips[x][y] = new OkeSoftChip();
          chips[x][y].load(r);
        }
      }
    } catch(Exception e) {
      return false;
    }
    return true;
  }
  /**
   * Reports failure with a message box and also returns the result, unlike save(String).
   */
  public boolean load(String fname) {
    boolean success;
    try {
      BufferedReader r = new BufferedReader(new FileReader(fname));
      success = load(r);
      r.close();
    } catch(Exception e) {
      success = false;
    }
    if(!success)
      CHutil.MessageBox(CarnageHack.resource.getString("loadSoftErr"),
                        CarnageHack.resource.getString("loadSoftErrTitle"),null,false);
    return success;
  }
}
