// Stand-in for the support library's DialogFragment: the framework DialogFragment, and a LifecycleOwner.
package android.support.v4.app;

import android.arch.lifecycle.LifecycleOwner;

public class DialogFragment extends android.app.DialogFragment implements LifecycleOwner {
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
