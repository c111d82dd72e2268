// Stand-in for the sign-in SDK's logger: writes to the Android log.
package sdk.core.internal.impl;

import android.util.Log;

public class Logger {
    public static void debug(String msg) {
        Log.d("QPOneLogin", String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e("QPOneLogin", String.valueOf(msg));
    }
}
