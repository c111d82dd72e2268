// Stand-in for the carrier one-tap sign-in (Geetest OneLogin / CMIC): no carrier is reachable here,
// so every token request answers "unavailable" (on the handler's thread) and callers fall back to SMS.
package sdk.core.internal.impl;

import android.content.Context;
import android.os.Handler;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.welronia.yp.onelogin.callback.AbsQPResultCallback;
import com.welronia.yp.onelogin.callback.QPResultCallback;

public class OneLoginAuthSdk implements AuthSdk {
    public static final int UNAVAILABLE = -20;
    private final Handler handler;

    public OneLoginAuthSdk(Context context, Handler handler, String captchaId) {
        this.handler = handler;
    }

    private void unavailable(final QPResultCallback cb) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onFail(ResultUtil.error(UNAVAILABLE, "carrier one-tap sign-in unavailable"));
            }
        });
    }

    @Override
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void dismissAuthActivity() {
    }

    @Override
    public String getSDKVersion() {
        return "stand-in";
    }

    @Override
    public void requestToken(OneLoginThemeConfig config, AbsQPResultCallback callback) {
        unavailable(callback);
    }

    @Override
    public void preGetToken(QPResultCallback callback) {
        unavailable(callback);
    }
}
