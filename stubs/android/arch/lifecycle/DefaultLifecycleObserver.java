// Stand-in for the architecture components' DefaultLifecycleObserver (shrunken members kept):
// a() create, b() start, c() resume, d() pause, e() stop, f() destroy.
package android.arch.lifecycle;

public interface DefaultLifecycleObserver {
    void a();

    void b();

    void c();

    void d();

    void e();

    void f();
}
