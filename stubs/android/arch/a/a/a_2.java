// Stand-in for the architecture components' task executor (android.arch.core.executor), shrunken name kept.
package android.arch.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class a_2 {
  private static final Executor MAIN = new Executor() {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  };
  private static final Executor IO = Executors.newFixedThreadPool(2);

  private a_2() {
  }

  /** The main-thread executor. */
  public static Executor b() {
    return MAIN;
  }

  /** The IO executor. */
  public static Executor c() {
    return IO;
  }
}
