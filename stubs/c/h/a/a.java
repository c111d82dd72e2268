// Stand-in for androidx.core.app.ActivityCompat (minified c.h.a.a): l = requestPermissions.
package c.h.a;

import android.app.Activity;

public class a {
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
