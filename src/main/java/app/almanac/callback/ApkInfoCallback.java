/*
 * Receives APK information as a JSON object; implementations may throw package lookup or JSON
 * errors.
 */
package app.almanac.callback;

import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApkInfoCallback {
    void onApkInfo(JSONObject apkInfo) throws PackageManager.NameNotFoundException, JSONException;
}
