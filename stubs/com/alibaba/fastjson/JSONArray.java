// Stand-in for fastjson's JSONArray over org.json.
package com.alibaba.fastjson;

public class JSONArray {
    public final org.json.JSONArray json;

    public JSONArray(org.json.JSONArray json) { this.json = json; }

    public int size() { return json.length(); }

    public JSONArray getJSONArray(int index) {
        org.json.JSONArray array = json.optJSONArray(index);
        return array == null ? null : new JSONArray(array);
    }

    public String getString(int index) {
        Object value = json.opt(index);
        return value == null || value == org.json.JSONObject.NULL ? null : value.toString();
    }
}
