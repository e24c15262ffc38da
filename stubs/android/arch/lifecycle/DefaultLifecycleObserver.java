// Stand-in for the architecture components' DefaultLifecycleObserver: one call per lifecycle event;
// the owner is not passed.
package android.arch.lifecycle;

/**
 * All abstract here. The library gives each method an empty default body.
 */
public interface DefaultLifecycleObserver {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
