// Stand-in for the architecture components' ViewModelProviders: one view model of each class per activity.
package android.arch.lifecycle;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewModelProviders {
    /**
     * Keyed by activity instance, so a recreated activity gets new models, unlike the library,
     * whose models survive configuration changes.
     */
    private static final Map<Activity, Map<Class<?>, ViewModel>> STORES = new WeakHashMap<>();

    private ViewModelProviders() {
    }

    public static Provider of(Activity activity) {
        return new Provider(activity);
    }

    public static final class Provider {
        private final Activity activity;

        Provider(Activity activity) {
            this.activity = activity;
        }

        public <T extends ViewModel> T get(Class<T> modelClass) {
            Map<Class<?>, ViewModel> store = STORES.computeIfAbsent(activity, a -> new HashMap<>());
            ViewModel model = store.get(modelClass);
            if (model == null) {
                try {
                    model = AndroidViewModel.class.isAssignableFrom(modelClass)
                            ? modelClass.getConstructor(android.app.Application.class)
                                    .newInstance(activity.getApplication())
                            : modelClass.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
                store.put(modelClass, model);
            }
            return modelClass.cast(model);
        }
    }
}
