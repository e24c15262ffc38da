// Stand-in for the architecture components' AndroidViewModel.
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
    private final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }

    /**
     * Returns Application, not the library's generic caller-typed result.
     */
    public Application getApplication() {
        return application;
    }
}
