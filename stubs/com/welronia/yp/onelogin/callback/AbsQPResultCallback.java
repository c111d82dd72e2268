// Stand-in for the sign-in SDK's token callback with the auth-page hooks (no-ops unless overridden).
package com.welronia.yp.onelogin.callback;

import android.app.Activity;

public abstract class AbsQPResultCallback implements QPResultCallback {
    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onPrivacyClick(String name, String url) {
    }

    public void onPrivacyCheckBoxClick(boolean checked) {
    }

    public void onLoginButtonClick() {
    }
}
