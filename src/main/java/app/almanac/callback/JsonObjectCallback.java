/*
 * Receives a single JSON object result and may throw JSONException.
 */
package app.almanac.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonObjectCallback {
    void onResult(JSONObject result) throws JSONException;
}
