/*
 * Background half of QPOneLogin.init. It fetches the app config for the captcha id and stores the
 * parsed app id and the fetch time in prefs. It then posts exactly one of three runnables to the
 * main handler: fail if the request failed, success if an app id was found, error otherwise.
 */
package com.welronia.yp.onelogin;

import android.content.Context;
import android.text.TextUtils;

import com.welronia.yp.onelogin.callback.QPResultCallback;

import sdk.core.internal.impl.ApiClient;
import sdk.core.internal.impl.PrefsHelper;
import sdk.core.internal.impl.ResultUtil;

import org.json.JSONObject;

/**
 * 初始化: 向后台请求应用id并缓存, 成功后创建授权实例
 */
public final class InitTask implements Runnable {

    public final QPOneLogin login;
    public final String captchaId;
    public final QPResultCallback callback;
    public final Context context;

    public InitTask(QPOneLogin login, String captchaId, QPResultCallback callback, Context context) {
        this.login = login;
        this.captchaId = captchaId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // 注意 所有的回调 都需要 在 主线程中执行, 本线程里面是在子线程
        final ApiClient.ApiResult result = ApiClient.fetchAppConfig(captchaId);
        if (!result.isSuccess()) {
            QPOneLogin.getHandler(login).post(new InitFailRunnable(this, result));
            return;
        }
        final String geeCaptchaId = ResultUtil.parseAppId((JSONObject) result.data);
        // The id and the timestamp are saved even when the id is empty. init treats a stored id as
        // fresh for five minutes from this time, and it ignores an empty id anyway.
        PrefsHelper.getInstance(context).putString("KEY_JY_APP_ID", geeCaptchaId);
        PrefsHelper.getInstance(context).putLong("KEY_LAST_UPDATE_JY_APP_ID_TIME", System.currentTimeMillis());
        if (!TextUtils.isEmpty(geeCaptchaId)) {
            QPOneLogin.getHandler(login).post(new InitSuccessRunnable(this));
            return;
        }
        QPOneLogin.getHandler(login).post(new InitErrorRunnable(this, result));
    }
}
