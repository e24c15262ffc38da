/*
 * Bundles the executors and diff callback a list adapter needs into an immutable config, built
 * through the nested Builder. The Builder collects values through setters, then build() checks
 * that a diff callback was given and fills any executor left null from ArchTaskExecutor. It then
 * passes all three to the private constructor, and the getters only return what was stored.
 */
package android.support.v7.recyclerview.extensions;

import java.util.concurrent.Executor;

/**
 * Immutable holder of two executors and a callback, created through the Builder.
 */
public final class ListAdapterConfig<T> {
  /**
   * Filled by build() from ArchTaskExecutor when the Builder had none.
   */
  private final Executor mMainThreadExecutor;
  private final Executor mBackgroundThreadExecutor;
  private final DiffCallback<T> mDiffCallback;

  private ListAdapterConfig(Executor mainThreadExecutor, Executor backgroundThreadExecutor, DiffCallback<T> diffCallback) {
    this.mMainThreadExecutor = mainThreadExecutor;
    this.mBackgroundThreadExecutor = backgroundThreadExecutor;
    this.mDiffCallback = diffCallback;
  }

  public final Executor getMainThreadExecutor() {
    return this.mMainThreadExecutor;
  }

  public final Executor getBackgroundThreadExecutor() {
    return this.mBackgroundThreadExecutor;
  }

  public final DiffCallback<T> getDiffCallback() {
    return this.mDiffCallback;
  }

  public static final class Builder<T> {
    private Executor mMainThreadExecutor;
    private Executor mBackgroundThreadExecutor;
    private DiffCallback<T> mDiffCallback;

    /**
     * The callback is required. Each missing executor is filled with a default from
     * ArchTaskExecutor before the config is built.
     */
    public final ListAdapterConfig<T> build() {
      // A null callback is rejected here, before any default executor is fetched, so a failing
      // build leaves the Builder's executors untouched.
      if (this.mDiffCallback == null) {
        throw new IllegalArgumentException("Must provide a diffCallback");
      } else {
        if (this.mBackgroundThreadExecutor == null) {
          this.mBackgroundThreadExecutor = android.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();
        }

        if (this.mMainThreadExecutor == null) {
          this.mMainThreadExecutor = android.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
        }

        // The Builder keeps the defaults it filled in, so a later build() on the same Builder
        // reuses them.
        return new ListAdapterConfig<>(this.mMainThreadExecutor, this.mBackgroundThreadExecutor, this.mDiffCallback);
      }
    }

    /**
     * Returns this Builder so calls can be chained before build().
     */
    public final Builder<T> setDiffCallback(DiffCallback<T> diffCallback) {
      this.mDiffCallback = diffCallback;
      return this;
    }
  }
}
