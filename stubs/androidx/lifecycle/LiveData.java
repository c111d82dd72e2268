// Stand-in for androidx.lifecycle.LiveData: holds a value and tells its observers on the main thread;
// observers owned by a fragment that was taken away are dropped.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private Object value = NOT_SET;
    private final List<Object[]> observers = new ArrayList<>();

    /** observe(owner, observer): delivers the current value if one is set */
    public void observe(Object owner, Observer<? super T> observer) {
        observers.add(new Object[]{owner, observer});
        if (value != NOT_SET) deliver(owner, observer);
    }

    /** setValue; posted to the main thread when called from another thread */
    protected void setValue(final T v) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> setValue(v));
            return;
        }
        value = v;
        for (Object[] o : observers.toArray(new Object[0][])) deliver(o[0], (Observer<? super T>) o[1]);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object owner, Observer<? super T> observer) {
        if (owner instanceof Fragment && ((Fragment) owner).isDetached()) {
            observers.removeIf(o -> o[1] == observer);
            return;
        }
        observer.onChanged((T) value);
    }
}
