// Stand-in for fastjson's JSONObject over org.json: getJSONArray(key) is null when absent.
package com.alibaba.fastjson;

public class JSONObject {
    public final org.json.JSONObject json;

    public JSONObject(org.json.JSONObject json) { this.json = json; }

    public JSONArray getJSONArray(String key) {
        org.json.JSONArray array = json.optJSONArray(key);
        return array == null ? null : new JSONArray(array);
    }
}
