// Stand-in for androidx.fragment.app.FragmentManager, reduced to what the navigation stand-in needs: one fragment per
// container, created view attached to the container, then onActivityCreated, resumed and paused with the host activity.
// The activity holds its manager (as its lifecycle callback); the lookup map holds it weakly.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FragmentManager implements Application.ActivityLifecycleCallbacks {
    private static final Map<Activity, WeakReference<FragmentManager>> MANAGERS = new WeakHashMap<>();
    private final Activity activity;
    private final Map<ViewGroup, Fragment> shown = new HashMap<>();
    private boolean resumed;

    private FragmentManager(Activity activity) {
        this.activity = activity;
        resumed = activity.isResumed();
        activity.registerActivityLifecycleCallbacks(this);
    }

    public static FragmentManager of(Activity activity) {
        WeakReference<FragmentManager> ref = MANAGERS.get(activity);
        FragmentManager fm = ref == null ? null : ref.get();
        if (fm == null) MANAGERS.put(activity, new WeakReference<>(fm = new FragmentManager(activity)));
        return fm;
    }

    public Fragment get(ViewGroup container) { return shown.get(container); }

    /**
     * Removes the fragment shown in the container (pausing it first) and shows the new one. Like a committed
     * transaction, this runs on the main thread's next turn, after the caller's current step.
     */
    public void replace(ViewGroup container, Fragment fragment) {
        new Handler(Looper.getMainLooper()).post(() -> show(container, fragment));
    }

    private void show(ViewGroup container, Fragment fragment) {
        remove(shown.remove(container), container);
        fragment.host = activity;
        fragment.detached = false;
        shown.put(container, fragment);
        View v = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        fragment.view = v;
        if (v != null) container.addView(v);
        fragment.onActivityCreated(null);
        if (resumed) resume(fragment);
    }

    private void remove(Fragment f, ViewGroup container) {
        if (f == null) return;
        pause(f);
        if (f.view != null) container.removeView(f.view);
        f.detached = true;
    }

    private static void resume(Fragment f) {
        if (!f.resumed && !f.detached) { f.resumed = true; f.onResume(); }
    }

    private static void pause(Fragment f) {
        if (f.resumed) { f.resumed = false; f.onPause(); }
    }

    @Override public void onActivityPostResumed(Activity a) {
        resumed = true;
        for (Fragment f : shown.values().toArray(new Fragment[0])) resume(f);
    }

    @Override public void onActivityPrePaused(Activity a) {
        resumed = false;
        for (Fragment f : shown.values()) pause(f);
    }

    @Override public void onActivityPreDestroyed(Activity a) {
        for (Map.Entry<ViewGroup, Fragment> e : shown.entrySet()) remove(e.getValue(), e.getKey());
        shown.clear();
        MANAGERS.remove(a);
    }

    @Override public void onActivityCreated(Activity a, Bundle b) {}
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityResumed(Activity a) {}
    @Override public void onActivityPaused(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    @Override public void onActivityDestroyed(Activity a) {}
}
