// Stand-in for the sign-in SDK's device facts: user agent, app info and the network-location header.
package sdk.core.internal.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;

import java.util.Map;

public class DeviceInfo {
    public static String provider;
    public static LocationListener locationListener;
    public static volatile Location lastLocation;

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua != null ? ua : "Android " + Build.VERSION.RELEASE;
    }

    public static String getAppInfo(Context context) {
        return context.getPackageName() + ";" + Build.MODEL;
    }

    public static class NetworkLocationListener implements LocationListener {
        public NetworkLocationListener(LocationManager manager) {
        }

        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }
    }

    public static class LocationHeaderTask implements Runnable {
        private final LocationManager manager;
        private final Map<String, String> headers;

        public LocationHeaderTask(LocationManager manager, Map<String, String> headers) {
            this.manager = manager;
            this.headers = headers;
        }

        @Override
        public void run() {
            try {
                Location l = lastLocation != null ? lastLocation : manager.getLastKnownLocation(provider);
                if (l != null) headers.put("x-location", l.getLongitude() + "," + l.getLatitude());
            } catch (SecurityException e) {
                android.util.Log.e("QPOneLogin", "location " + e);
            }
        }
    }
}
