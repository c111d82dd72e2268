// Stand-in for fastjson's JSON: parseObject/parseArray handed on to org.json.
package com.alibaba.fastjson;

import org.json.JSONException;

public class JSON {
    public static JSONObject parseObject(String text) {
        try {
            return new JSONObject(new org.json.JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return new JSONArray(new org.json.JSONArray(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
