// Stand-in for Geetest OneLogin's result reporting: nothing leaves the device, the report is logged.
package com.geetest.onelogin.report;

import com.geetest.onelogin.model.LoginResult;
import com.geetest.onelogin.util.Logger;

import org.json.JSONObject;

public class ReportHelper {
    public static void report(LoginResult result, String reason, JSONObject data) {
        Logger.error("report " + reason + " " + result.getMessage() + " " + data);
    }
}
