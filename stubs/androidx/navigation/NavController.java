// Stand-in for androidx.navigation.NavController: reads the graph named by the host view's android:tag from res/xml
// (<fragment>/<activity> destinations, <action> pointing at one, startDestination on the root) and navigates:
// fragment destinations replace the fragment shown in the host, activity destinations are started with an Intent.
// Shown fragments form a back stack that the activity's back press pops.
package androidx.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class NavController {
    private final Activity activity;
    private final ViewGroup host;
    /** destination id -> {tag ("fragment"/"activity"), class name, label} */
    private final Map<Integer, String[]> destinations = new HashMap<>();
    private final Map<Integer, Integer> actions = new HashMap<>();
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();
    /** {destination id, fragment}, top first */
    private final Deque<Object[]> backStack = new ArrayDeque<>();
    private int startDestination, current;

    /**
     * The library's listener receives a NavDestination and its arguments, not an id and a label.
     */
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, int destinationId, CharSequence label);
    }

    NavController(Activity activity, ViewGroup host) {
        this.activity = activity;
        this.host = host;
        // The graph is found by using the host view's tag as an xml resource name; the library
        // reads it from the host's navGraph attribute instead.
        int graph = activity.getResources().getIdentifier(String.valueOf(host.getTag()), "xml", activity.getPackageName());
        try (XmlResourceParser p = activity.getResources().getXml(graph)) {
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                int id = ref(p, "id");
                if ("navigation".equals(p.getName())) {
                    startDestination = ref(p, "startDestination");
                } else if ("action".equals(p.getName())) {
                    actions.put(id, ref(p, "destination"));
                } else {
                    int label = ref(p, "label");
                    destinations.put(id, new String[]{p.getName(), value(p, "name"),
                            label != 0 ? activity.getString(label) : value(p, "label")});
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read navigation graph " + host.getTag(), e);
        }
    }

    /** attributes are looked up by name, with or without the android namespace */
    private static int index(XmlResourceParser p, String name) {
        for (int i = 0; i < p.getAttributeCount(); i++) if (name.equals(p.getAttributeName(i))) return i;
        return -1;
    }

    private static String value(XmlResourceParser p, String name) {
        int i = index(p, name);
        return i < 0 ? null : p.getAttributeValue(i);
    }

    private static int ref(XmlResourceParser p, String name) {
        int i = index(p, name);
        return i < 0 ? 0 : p.getAttributeResourceValue(i, 0);
    }

    void start() { navigate(startDestination); }

    public void navigate(int resId) { navigate(resId, false); }

    /** popUpToStart: drop the back stack above the start destination first (top-level destinations) */
    public void navigate(int resId, boolean popUpToStart) {
        Integer target = actions.get(resId);
        int id = target != null ? target : resId;
        String[] dest = destinations.get(id);
        if (dest == null) {
            throw new IllegalArgumentException("navigation destination "
                    + activity.getResources().getResourceName(resId) + " is unknown to this NavController");
        }
        Class<?> cls;
        try {
            cls = Class.forName(dest[1], true, activity.getClassLoader());
        } catch (ClassNotFoundException e) {
            // A missing destination class is logged and the call returns with nothing changed; the
            // library fails with an exception instead.
            Log.w("NavController", "destination class not available, staying: " + dest[1]);
            return;
        }
        if ("activity".equals(dest[0])) {
            activity.startActivity(new Intent(activity, cls));
            return;
        }
        Fragment fragment;
        try {
            fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create fragment " + dest[1], e);
        }
        // popUpToStart replaces the library's NavOptions popUpTo, which has no boolean overload;
        // navigating to the start destination itself empties the stack first.
        if (popUpToStart) {
            while (backStack.size() > 1) backStack.pop();
            if (id == startDestination) backStack.clear();
        }
        backStack.push(new Object[]{id, fragment});
        show();
    }

    /** Shows the destination below the top one; false when there is none. */
    public boolean popBackStack() {
        if (backStack.size() < 2) return false;
        backStack.pop();
        show();
        return true;
    }

    private void show() {
        current = (Integer) backStack.peek()[0];
        FragmentManager.of(activity).replace(host, (Fragment) backStack.peek()[1]);
        for (OnDestinationChangedListener l : listeners) l.onDestinationChanged(this, current, destinations.get(current)[2]);
    }

    public int getCurrentDestinationId() { return current; }

    public void addOnDestinationChangedListener(OnDestinationChangedListener l) {
        listeners.add(l);
        if (current != 0) l.onDestinationChanged(this, current, destinations.get(current)[2]);
    }
}
