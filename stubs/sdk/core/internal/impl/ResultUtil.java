// Stand-in for the sign-in SDK's result formatter: results are JSON strings {"status":..,"msg":..}.
package sdk.core.internal.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtil {
    public static String error(int code, String msg) {
        try {
            return new JSONObject().put("status", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String errorByCode(int code) {
        switch (code) {
            case -2: return error(code, "not initialised: captcha id missing");
            case -3: return error(code, "init failed");
            default: return error(code, "error");
        }
    }

    public static String success() {
        return error(200, "success");
    }

    public static String parseAppId(JSONObject data) {
        return data == null ? "" : data.optString("app_id");
    }
}
