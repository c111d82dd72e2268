// Stand-in for Geetest OneLogin's logger: writes to the Android log.
package com.geetest.onelogin.util;

import android.util.Log;

public class Logger {
    public static void error(String msg) {
        Log.e("OneLogin", String.valueOf(msg));
    }
}
