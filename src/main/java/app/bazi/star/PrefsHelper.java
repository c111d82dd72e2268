/*
 * Every call reopens the private preferences file "app_prefs" through the given Context, so the
 * shared instance holds no state of its own. put chooses the editor method from the value's
 * runtime type, and get chooses the getter from the default's type. A value should therefore be
 * read back with a default of the type it was stored as.
 */
package app.bazi.star;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed get/put on the app's SharedPreferences; get returns a value of the default's type, and
 * putting null removes the key.
 */
public class PrefsHelper {
    private static final String NAME = "app_prefs";
    private static final PrefsHelper INSTANCE = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        // A value that is not a Boolean, Integer, Long or Float, such as a Double, is stored as
        // its String.valueOf text, so it comes back only through a String default.
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, String.valueOf(value));
        // apply commits to memory at once and writes to disk later, so a following get sees the
        // value.
        e.apply();
    }

    public Object get(Context context, String key, Object def) {
        SharedPreferences p = prefs(context);
        if (def instanceof Boolean) return p.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return p.getInt(key, (Integer) def);
        if (def instanceof Long) return p.getLong(key, (Long) def);
        if (def instanceof Float) return p.getFloat(key, (Float) def);
        // A null default reaches this line too, so a missing key then yields null. A stored
        // non-string value read here makes SharedPreferences throw ClassCastException.
        return p.getString(key, (String) def);
    }

    public void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public String getString(Context context, String key, String def) {
        return (String) get(context, key, def);
    }
}
