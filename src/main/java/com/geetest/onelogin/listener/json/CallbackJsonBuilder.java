/*
 * Builds the org.json objects handed to login callbacks. One is a single-key message object; the
 * other merges a LoginResult with fixed fields and is also reported through ReportHelper before it
 * is returned.
 */
package com.geetest.onelogin.listener.json;

import com.geetest.onelogin.constant.JsonKeys;
import com.geetest.onelogin.model.LoginResult;
import com.geetest.onelogin.report.ReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackJsonBuilder {
    public static JSONObject buildSimpleJson(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonKeys.MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A JSONException is only printed, so any keys written before the failure stay in the returned
     * object, and the report still runs. The clienttype, sdk and status values are the same on
     * every call. A null loginResult throws NullPointerException at the first getter, and the
     * catch does not handle it.
     */
    public static JSONObject buildResultJson(String reason, LoginResult loginResult, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JsonKeys.REASON, reason);
            jsonObject.put(JsonKeys.PROCESS_ID, loginResult.getProcessId());
            jsonObject.put(JsonKeys.DATA, data);
            jsonObject.put(JsonKeys.OPERATOR, loginResult.getOperator());
            jsonObject.put("clienttype", "1");
            jsonObject.put("sdk", "0.8.1");
            jsonObject.put(JsonKeys.RESULT_MESSAGE, loginResult.getMessage());
            jsonObject.put("status", 500);
            jsonObject.put("app_id", loginResult.getCustomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //上报结果
        ReportHelper.report(loginResult, reason, data);
        return jsonObject;
    }
}
