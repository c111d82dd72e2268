// Stand-in for fastjson's JSON (minified e.a.a.a): parseObject/parseArray handed on to org.json.
package e.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {
    public static e_2 i(String text) {
        try {
            return new e_2(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static b_2 h(String text) {
        try {
            return new b_2(new JSONArray(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
