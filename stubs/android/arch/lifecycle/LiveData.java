// Stand-in for the architecture components' LiveData: values are delivered on the main thread to
// observers whose owner is started; an observer that was not started gets the value when it starts
// (checked on the main looper until then).
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private final Map<Observer<? super T>, Integer> seen = new LinkedHashMap<>();
    private volatile Object value = NOT_SET;
    private int version;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        observers.put(observer, owner);
        seen.put(observer, -1);
        handler.post(() -> dispatch(observer));
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Observer<? super T> observer) {
        LifecycleOwner owner = observers.get(observer);
        if (owner == null || value == NOT_SET || seen.get(observer) == version) {
            return;
        }
        if (!owner.isStarted()) {
            handler.postDelayed(() -> dispatch(observer), 16);
            return;
        }
        seen.put(observer, version);
        observer.onChanged((T) value);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return value == NOT_SET ? null : (T) value;
    }

    /**
     * No main-thread check here. The library's setValue throws when called off the main thread.
     */
    protected void setValue(T newValue) {
        value = newValue;
        version++;
        for (Observer<? super T> observer : observers.keySet().toArray(new Observer[0])) {
            dispatch(observer);
        }
    }

    protected void postValue(T newValue) {
        handler.post(() -> setValue(newValue));
    }
}
