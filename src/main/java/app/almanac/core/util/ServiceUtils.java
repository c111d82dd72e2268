package app.almanac.core.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Service state checks.
 */
public class ServiceUtils {
    /** True when a service with this class name runs in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
