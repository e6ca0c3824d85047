/**
 * Runs a thread that calls dungeon.action about every tickcount ms until end is called. It sleeps
 * what is left of the tick, with overruns sleeping 0, yields while the dungeon draws, then acts.
 * exitflag is volatile so an end call from another thread is seen.
 */
class OkeDungeonTimer extends Thread {
  OkeDungeon dungeon;
  volatile boolean exitflag;
  long tickcount;

  OkeDungeonTimer(OkeDungeon d, long n) {
    dungeon = d;
    tickcount = n;
    exitflag = false;
  }

  public void run() {
    try {
      long st, span, n;

      st = System.currentTimeMillis();
      while(! exitflag) {
        if((span = System.currentTimeMillis() - st) > tickcount)
          n = 0;
        else
          n = tickcount - span;
        // 次のtick待ち
        Thread.sleep(n);
        if(exitflag)
          break;

        // 表示タイミング待ち
        st = System.currentTimeMillis();
        while(dungeon.isnowdraw())
          Thread.yield();
        if(exitflag)
          break;
        // 動かす
        dungeon.action();
      }
    } catch(InterruptedException e) {}
  }

  public void end() {
    exitflag = true;
  }
}
