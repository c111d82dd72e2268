// Stand-in for androidx.navigation.Navigation: one NavController per nav host view (kept in the host's tag under the
// host's id), found from the activity and host id, or from any view by walking up to the host (else its activity).
package androidx.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class Navigation {
    private static final Map<Activity, WeakReference<NavController>> BY_ACTIVITY = new WeakHashMap<>();

    public static NavController findNavController(Activity activity, int viewId) {
        View host = activity.findViewById(viewId);
        NavController c = (NavController) host.getTag(viewId);
        if (c == null) {
            c = new NavController(activity, (ViewGroup) host);
            host.setTag(viewId, c);
            BY_ACTIVITY.put(activity, new WeakReference<>(c));
            c.start();
        }
        return c;
    }

    /** the controller made for this activity, or null */
    public static NavController of(Activity activity) {
        WeakReference<NavController> c = BY_ACTIVITY.get(activity);
        return c == null ? null : c.get();
    }

    public static NavController findNavController(View view) {
        for (ViewParent v = view instanceof ViewParent ? (ViewParent) view : view.getParent(); v instanceof View; v = v.getParent()) {
            View host = (View) v;
            if (host.getId() != View.NO_ID && host.getTag(host.getId()) instanceof NavController) return (NavController) host.getTag(host.getId());
        }
        Context ctx = view.getContext();
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();
        NavController c = ctx instanceof Activity ? of((Activity) ctx) : null;
        if (c == null) throw new IllegalStateException("View " + view + " does not have a NavController set");
        return c;
    }
}
