// Stand-in for the ad plugin's device report: plain, collects and sends nothing.
package sdk.plugin.core.widget;

import android.os.Build;

public class DeviceInfo {
    public static String getDeviceMessage() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }
}
