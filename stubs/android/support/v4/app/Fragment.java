// Stand-in for the support library's Fragment: the framework Fragment, and a LifecycleOwner for LiveData.
package android.support.v4.app;

import android.arch.lifecycle.LifecycleOwner;

public class Fragment extends android.app.Fragment implements LifecycleOwner {
    private boolean started;

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    public boolean isStarted() {
        return started;
    }
}
