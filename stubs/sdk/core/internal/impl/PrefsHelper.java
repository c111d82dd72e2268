// Stand-in for the sign-in SDK's preferences store (one SharedPreferences file).
package sdk.core.internal.impl;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static PrefsHelper instance;
    public SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("qp_onelogin", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) instance = new PrefsHelper(context);
        return instance;
    }

    public String getAppId() {
        return getString("KEY_JY_APP_ID", "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
