/*
 * Chains a token verification onto a preceding step's QPResultCallback. A success starts a
 * background thread that calls ApiClient.verifyToken with the stored phone and code, then posts
 * the outcome to the QPOneLogin main handler so callback runs on the main thread. A failure of the
 * preceding step goes to callback unchanged, with no request made, and srcResult from that step is
 * not used.
 */
package com.welronia.yp.onelogin;

import android.content.Context;

import com.welronia.yp.onelogin.callback.QPResultCallback;

import sdk.core.internal.impl.ApiClient;
import sdk.core.internal.impl.ResultUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public final class VerifyTokenCallback implements QPResultCallback {
    public final QPOneLogin login;
    public final String phone;
    public final String code;
    public final QPResultCallback callback;

    public VerifyTokenCallback(QPOneLogin login, String phone, String code, QPResultCallback callback) {
        this.login = login;
        this.phone = phone;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String srcResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 注意 所有的回调 都需要 在 主线程中执行, 本线程里面是在子线程
                final Context context = QPOneLogin.getContext(login);
                final ApiClient.ApiResult result = ApiClient.verifyToken(phone, code);
                // login's handler must already be set, so init has to have run before this
                // callback fires.
                QPOneLogin.getHandler(login).post(new Runnable() {
                    @Override
                    public void run() {
                        // HTTP 200 delivers the JSON body as text. Any other status becomes a
                        // ResultUtil.error built from that code and the response message.
                        switch (result.code) {
                            case HttpURLConnection.HTTP_OK:
                                callback.onSuccess(((JSONObject) result.data).toString());
                                break;
                            default:
                                callback.onFail(ResultUtil.error(result.code, result.message));
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFail(String r) {
        callback.onFail(r);
    }
}
