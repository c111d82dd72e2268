// Stand-in for Geetest OneLogin's entry point. Carrier one-tap is not available here: it only keeps
// the settings it is given.
package com.geetest.onelogin;

import android.content.Context;

import com.cmic.sso.sdk.AuthRegisterViewConfig;

import java.util.HashMap;
import java.util.Map;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    public boolean logEnabled;
    public Context context;
    public final Map<String, AuthRegisterViewConfig> registerViews = new HashMap<>();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public OneLoginHelper init(Context ctx) {
        context = ctx.getApplicationContext();
        return this;
    }

    public OneLoginHelper addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        registerViews.put(id, config);
        return this;
    }
}
