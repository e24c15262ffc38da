/*
 * Checks that the list adapter config builder keeps the diff callback it is given and uses
 * ArchTaskExecutor's main-thread and IO executors as defaults. It also checks that building
 * without a callback throws IllegalArgumentException.
 */
package android.support.v7.recyclerview.extensions;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.arch.core.executor.ArchTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiffConfigBuilderTest {
  @Test
  public void buildsConfigWithCallbackAndDefaultExecutors() {
    DiffCallback<String> callback = new DiffCallback<String>() { };
    ListAdapterConfig<String> config = new ListAdapterConfig.Builder<String>().setDiffCallback(callback).build();
    assertSame(callback, config.getDiffCallback());
    // assertSame requires the very executor instances ArchTaskExecutor returns, not equal copies.
    assertSame(ArchTaskExecutor.getMainThreadExecutor(), config.getMainThreadExecutor());
    assertSame(ArchTaskExecutor.getIOThreadExecutor(), config.getBackgroundThreadExecutor());
  }

  @Test
  public void missingCallbackThrows() {
    assertThrows(IllegalArgumentException.class, () -> new ListAdapterConfig.Builder<Object>().build());
  }
}
