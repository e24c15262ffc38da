package android.support.v7.recyclerview.a;

import java.util.concurrent.Executor;

/**
 * Immutable holder of two executors and a callback, created through the builder c.
 */
public final class b<T> {
  private final Executor a;
  private final Executor b;
  private final a_2<T> c;

  private b(Executor firstExecutor, Executor secondExecutor, a_2<T> diffCallback) {
    this.a = firstExecutor;
    this.b = secondExecutor;
    this.c = diffCallback;
  }

  /**
   * Package-level constructor used by c; the byte argument is ignored and only selects this
   * overload.
   */
  b(Executor firstExecutor, Executor secondExecutor, a_2 diffCallback, byte accessMarker) {
    this(firstExecutor, secondExecutor, diffCallback);
  }

  public final Executor a() {
    return this.a;
  }

  public final Executor b() {
    return this.b;
  }

  public final a_2<T> c() {
    return this.c;
  }
}
