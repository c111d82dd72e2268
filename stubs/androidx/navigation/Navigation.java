// Stand-in for androidx.navigation.Navigation: one NavController per nav host view, found from the activity and
// host id, or from any view by walking up to the host (else to the view's activity).
package androidx.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import java.util.Map;
import java.util.WeakHashMap;

public class Navigation {
    private static final Map<View, NavController> BY_HOST = new WeakHashMap<>();
    private static final Map<Activity, NavController> BY_ACTIVITY = new WeakHashMap<>();

    public static NavController findNavController(Activity activity, int viewId) {
        View host = activity.findViewById(viewId);
        NavController c = BY_HOST.get(host);
        if (c == null) {
            c = new NavController(activity, (ViewGroup) host);
            BY_HOST.put(host, c);
            BY_ACTIVITY.put(activity, c);
            c.start();
        }
        return c;
    }

    public static NavController findNavController(View view) {
        for (ViewParent v = view instanceof ViewParent ? (ViewParent) view : view.getParent(); v != null; v = v.getParent()) {
            NavController c = BY_HOST.get(v);
            if (c != null) return c;
        }
        Context ctx = view.getContext();
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();
        NavController c = BY_ACTIVITY.get(ctx);
        if (c == null) throw new IllegalStateException("View " + view + " does not have a NavController set");
        return c;
    }
}
