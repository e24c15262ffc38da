package android.support.v7.recyclerview.a;

import java.util.concurrent.Executor;

public final class c<T> {
  private Executor a;
  private Executor b;
  private a_2<T> c;

  /**
   * The callback is required. Each missing executor is filled with a default from
   * android.arch.a.a.a_2 before b is built.
   */
  public final b<T> a() {
    if (this.c == null) {
      throw new IllegalArgumentException("Must provide a diffCallback");
    } else {
      if (this.b == null) {
        this.b = android.arch.a.a.a_2.c();
      }

      if (this.a == null) {
        this.a = android.arch.a.a.a_2.b();
      }

      return new b<>(this.a, this.b, this.c, (byte) 0);
    }
  }

  /**
   * Returns this so calls can be chained.
   */
  public final c<T> a(a_2<T> diffCallback) {
    this.c = diffCallback;
    return this;
  }
}
