// Stand-in for the sign-in SDK's result callback interface (com.welronia.yp.onelogin.callback).
package com.welronia.yp.onelogin.callback;

public interface QPResultCallback {
    void onSuccess(String result);

    void onFail(String error);
}
