/*
 * Chains a token fetch onto a preceding step's QPResultCallback. A success starts a background
 * thread that calls ApiClient.fetchToken with the app's package name, the captcha id, appKey and
 * the current time. The outcome is then posted to the QPOneLogin main handler, so callback always
 * runs on the main thread. A failure of the preceding step goes to callback unchanged, and no
 * request is made.
 */
package com.welronia.yp.onelogin;

import com.welronia.yp.onelogin.callback.QPResultCallback;

import sdk.core.internal.impl.ApiClient;
import sdk.core.internal.impl.ResultUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public final class FetchTokenCallback implements QPResultCallback {

    public final QPOneLogin login;
    public final String appKey;
    public final QPResultCallback callback;

    public FetchTokenCallback(QPOneLogin login, String appKey, QPResultCallback callback) {
        this.login = login;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String srcResult) {
        // A new thread is started for each success, which keeps the network call off the thread
        // that delivered the preceding result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 注意 所有的回调 都需要 在 主线程中执行, 本线程里面是在子线程
                final long current = System.currentTimeMillis();
                final ApiClient.ApiResult result = ApiClient.fetchToken(QPOneLogin.getContext(login).getPackageName(),
                        QPOneLogin.getCaptchaId(login), appKey, current);
                // 返回 40020 时, 用返回的 timestamp 重试一次
                if (result.code == HttpURLConnection.HTTP_BAD_REQUEST && ((JSONObject) result.data).optInt("code") == 40020) {
                    // optLong yields 0 when the body has no timestamp, so in that case the retry
                    // sends 0.
                    final long timestamp = ((JSONObject) result.data).optLong("timestamp");
                    final ApiClient.ApiResult retry = ApiClient.fetchToken(QPOneLogin.getContext(login).getPackageName(),
                            QPOneLogin.getCaptchaId(login), appKey, timestamp);
                    // The retry's fields are copied into the first result instead of replacing the
                    // variable, which keeps result final for the posted Runnable. Only one retry
                    // is made, whatever it returns.
                    result.data = retry.data;
                    result.message = retry.message;
                    result.code = retry.code;
                }
                QPOneLogin.getHandler(login).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only HTTP 200 counts as success and passes the JSON body on as text. Any
                        // other code, a second 400 included, goes to onFail through
                        // ResultUtil.error with that code and message.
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
