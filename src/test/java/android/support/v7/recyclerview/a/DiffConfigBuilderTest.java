package android.support.v7.recyclerview.a;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiffConfigBuilderTest {
  @Test
  public void buildsConfigWithCallbackAndDefaultExecutors() {
    a_2<String> callback = new a_2<String>() { };
    b<String> config = new c<String>().a(callback).a();
    assertSame(callback, config.c());
    assertSame(android.arch.a.a.a_2.b(), config.a());
    assertSame(android.arch.a.a.a_2.c(), config.b());
  }

  @Test
  public void missingCallbackThrows() {
    assertThrows(IllegalArgumentException.class, () -> new c<Object>().a());
  }
}
