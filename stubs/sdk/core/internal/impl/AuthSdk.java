// Stand-in for the sign-in SDK's carrier one-tap interface.
package sdk.core.internal.impl;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.welronia.yp.onelogin.callback.AbsQPResultCallback;
import com.welronia.yp.onelogin.callback.QPResultCallback;

public interface AuthSdk {
    void cancel();

    void dismissAuthActivity();

    String getSDKVersion();

    void requestToken(OneLoginThemeConfig config, AbsQPResultCallback callback);

    void preGetToken(QPResultCallback callback);
}
