/*
 * Receives either a JSON array of results or an error message.
 */
package app.almanac.callback;

import org.json.JSONArray;
import org.json.JSONException;

public interface ResultCallback {
    void onJsonArray(JSONArray data) throws JSONException;
    void onError(String message);
}
