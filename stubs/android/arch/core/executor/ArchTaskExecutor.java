// Stand-in for the architecture components' task executor: the main thread's and an IO executor.
package android.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ArchTaskExecutor {
  private static final Executor MAIN = new Executor() {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  };
  private static final Executor IO = Executors.newFixedThreadPool(2);

  private ArchTaskExecutor() {
  }

  public static Executor getMainThreadExecutor() {
    return MAIN;
  }

  public static Executor getIOThreadExecutor() {
    return IO;
  }
}
