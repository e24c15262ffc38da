// Stand-in for the architecture components' LifecycleOwner: tells LiveData whether to deliver.
package android.arch.lifecycle;

public interface LifecycleOwner {
    boolean isStarted();
}
