// Stand-in for fastjson's JSONObject (minified e.a.a.e_2) over org.json: t(key) = getJSONArray (null when absent).
package e.a.a;

import org.json.JSONArray;
import org.json.JSONObject;

public class e_2 {
    public final JSONObject json;

    public e_2(JSONObject json) { this.json = json; }

    public b_2 t(String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? null : new b_2(array);
    }
}
