// Stand-in for fastjson's JSONArray (minified e.a.a.b_2) over org.json: size, v(i) = getJSONArray, y(i) = getString.
package e.a.a;

import org.json.JSONArray;

public class b_2 {
    public final JSONArray json;

    public b_2(JSONArray json) { this.json = json; }

    public int size() { return json.length(); }

    public b_2 v(int index) {
        JSONArray array = json.optJSONArray(index);
        return array == null ? null : new b_2(array);
    }

    public String y(int index) {
        Object value = json.opt(index);
        return value == null || value == org.json.JSONObject.NULL ? null : value.toString();
    }
}
