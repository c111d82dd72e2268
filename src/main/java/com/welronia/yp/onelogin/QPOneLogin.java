/*
 * Singleton entry point for one-tap phone login. init stores the application context, the captcha
 * id and a main-thread Handler, builds the shared ApiClient headers, and then either reuses a
 * recently cached app id or starts InitTask to fetch one. requestToken and preGetToken first pass
 * through ensureInitialized, which re-runs init when no app id is stored, and then hand off to the
 * current AuthSdk. The tokenBusy and preTokenBusy flags reject overlapping calls. The static
 * accessors let the package's runnables and callbacks read and reset this instance's fields.
 * handler, context and authSdk start out null, so init must run first.
 */
package com.welronia.yp.onelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.welronia.yp.onelogin.callback.AbsQPResultCallback;
import com.welronia.yp.onelogin.callback.QPResultCallback;

import sdk.core.internal.impl.ApiClient;
import sdk.core.internal.impl.AuthSdk;
import sdk.core.internal.impl.DeviceInfo;
import sdk.core.internal.impl.DeviceInfo.LocationHeaderTask;
import sdk.core.internal.impl.DeviceInfo.NetworkLocationListener;
import app.bazi.star.Logger;
import sdk.core.internal.impl.OneLoginAuthSdk;
import sdk.core.internal.impl.PrefsHelper;
import sdk.core.internal.impl.ResultUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 用getInstance()获取此类的单例实例
 */
public class QPOneLogin {

    /**
     * Bound to the main looper in init. InitTask's runnables and the token callbacks post to it,
     * so it stays null until init has run.
     */
    public Handler handler;
    /**
     * Each requestSmsToken call replaces this, so only the latest caller's callback is kept.
     */
    public QPResultCallback smsCallback; // 短信验证的结果回调
    public Context context; // 应用上下文对象
    public String captchaId; // 由初始化时调用者提供
    public static boolean logEnabled; // 是否开启日志
    public static volatile QPOneLogin instance; // 本类的单例实例
    /**
     * Set when init starts an InitTask. Cleared by each of the three result runnables, and by the
     * cached-id path in init.
     */
    public boolean initializing; // 初始化中标识,为了避免重复初始化的操作
    /**
     * Replaced on each successful init. cancel, dismissAuthActivity and getSDKVersion call it
     * directly, so they need a successful init first.
     */
    public AuthSdk authSdk; // 执行实际task的接口
    /**
     * Set just before the request is handed to authSdk. Cleared after the result is forwarded, or
     * by cancel.
     */
    public boolean tokenBusy; // 执行requestToken中
    public boolean preTokenBusy; // 执行preGetToken中
    public Application.ActivityLifecycleCallbacks smsLifecycleCallback;
    /**
     * Holds at most one register-view config: an id under one key and the AuthRegisterViewConfig
     * under another.
     */
    public Map<String, Object> registerParams = new HashMap<>();

    /**
     * Only stores the pair. Nothing reaches OneLoginHelper until updateAuthRegisterViewConfig
     * runs.
     */
    public void addOneLoginRegisterViewConfig(final String collectionName, AuthRegisterViewConfig config) {
        registerParams.clear();
        registerParams.put("KEY_AUTH_REGISTER_VIEW_CONFIG_ID", collectionName);
        registerParams.put("KEY_AUTH_REGISTER_VIEW_CONFIG", config);
    }

    public final void updateAuthRegisterViewConfig() {
        final Object name = registerParams.get("KEY_AUTH_REGISTER_VIEW_CONFIG_ID");
        final Object register = registerParams.get("KEY_AUTH_REGISTER_VIEW_CONFIG");
        // Both entries must be present. After cancel, or before any add, this call does nothing.
        if (name != null && register != null) {
            OneLoginHelper.with().addOneLoginRegisterViewConfig((String) name, (AuthRegisterViewConfig) register);
            Logger.logDebug("QPOneLogin", "updateAuthRegisterViewConfig");
        }
    }

    /**
     * 取消当前操作,并清空已注册的视图配置与短信页生命周期回调
     */
    public void cancel() {
        authSdk.cancel();
        // Resets both busy flags, so a new requestToken or preGetToken is accepted even if the
        // cancelled request never reports back.
        tokenBusy = false;
        preTokenBusy = false;
        registerParams.clear();
        smsLifecycleCallback = null;
    }

    /**
     * A missing captcha id fails at once with the code -2 error. When an app id is already stored,
     * callback gets an empty string synchronously. Otherwise init runs, and any init failure text
     * is replaced by the code -3 error.
     */
    public final void ensureInitialized(QPResultCallback callback) {
        if (TextUtils.isEmpty(captchaId)) {
            final String r = ResultUtil.errorByCode(-2);
            Logger.logError("QPOneLogin", r);
            callback.onFail(r);
            return;
        }

        if (TextUtils.isEmpty(PrefsHelper.getInstance(context).getAppId())) {
            init(context, captchaId, new QPResultCallback() {
                @Override
                public void onSuccess(String srcResult) {
                    callback.onSuccess(srcResult);
                }

                @Override
                public void onFail(String r) {
                    r = ResultUtil.errorByCode(-3);
                    Logger.logError("QPOneLogin", r);
                    callback.onFail(r);
                }
            });
            return;
        }
        callback.onSuccess("");
    }

    /**
     * 调用此方法关闭授权页。
     */
    public void dismissAuthActivity() {
        authSdk.dismissAuthActivity();
    }

    public String getSDKVersion() {
        return authSdk.getSDKVersion();
    }

    /**
     * 此方法用于获取QPOneLogin的单例实例对象
     *
     * @return QPOneLogin
     */
    public static QPOneLogin getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (QPOneLogin.class) {
                if (instance == null) {
                    instance = new QPOneLogin();
                }
            }
        }
        return instance;
    }

    /**
     * 此方法用于初始化,在使用该SDK之前必须进行初始化操作
     *
     * @param context  上下文对象
     * @param callback 初始化结果回调
     */
    public void init(Context context, final String captchaId, final QPResultCallback callback) {
        OneLoginHelper.with().setLogEnable(logEnabled);
        // Only the application context is kept. This is why requestSmsToken adds
        // FLAG_ACTIVITY_NEW_TASK when it starts an activity.
        this.context = context.getApplicationContext();
        this.captchaId = captchaId;
        // A new Handler is created on each init. Runnables already posted to an earlier one still
        // run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        OneLoginHelper.with().init(context);
        String clientId = PrefsHelper.getInstance(context).getString("KEY_STRING_CLIENT_ID", "");
        // The client id is generated once and then reused from prefs. Example: a random UUID has
        // 36 characters, and removing its 4 dashes leaves 32 hex characters.
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            PrefsHelper.getInstance(context).putString("KEY_STRING_CLIENT_ID", clientId);
        }
        // Headers are built only on the first init in the process. Later calls keep the first
        // captcha id and client id in them, even if different values are passed.
        if (ApiClient.headers == null) {
            ApiClient.headers = new HashMap<>();
            String ua = DeviceInfo.getUserAgent() + "/AcmeAuthKit/v1.0.5";
            ApiClient.headers.put("User-Agent", ua);
            ApiClient.headers.put("x-client-id", clientId);
            ApiClient.headers.put("x-app-info", DeviceInfo.getAppInfo(context));
            ApiClient.headers.put("x-captcha-id", captchaId);
        }
        final Map<String, String> headers = ApiClient.headers;
        // 有定位权限时, 监听网络定位并更新请求头中的位置信息
        try {
            int fineLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
            int coarseLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
            // Both fine and coarse location permission must be granted. Otherwise no listener is
            // registered and no location thread is started here.
            if (fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                new Criteria().setAccuracy(Criteria.ACCURACY_FINE);
                DeviceInfo.provider = "network";
                if (!TextUtils.isEmpty("network")) {
                    // The listener lives in a static field and is created once. Repeated init
                    // calls register that same listener again rather than creating new ones.
                    if (DeviceInfo.locationListener == null) {
                        DeviceInfo.locationListener = new NetworkLocationListener(locationManager);
                    }
                    // A minimum time of 0 ms and a minimum distance of 0 m ask for every update
                    // the network provider delivers. LocationHeaderTask receives the same headers
                    // map that ApiClient uses.
                    locationManager.requestLocationUpdates(DeviceInfo.provider, 0L, 0.0F, DeviceInfo.locationListener);
                    new Thread(new LocationHeaderTask(locationManager, headers)).start();
                }
            }
        } catch (Exception e) {
            Logger.logError("QPOneLogin", "updateLocationHeader e = " + e.toString());
        }
        String oldJYAppId = PrefsHelper.getInstance(context).getString("KEY_JY_APP_ID", "");
        final long lastUpdate = PrefsHelper.getInstance(context).prefs.getLong("KEY_LAST_UPDATE_JY_APP_ID_TIME", 0L);
        // Example: when no time has been stored, lastUpdate is 0. The difference is then far above
        // 300000 ms, so the cached id is dropped and a fetch is forced.
        if (System.currentTimeMillis() - lastUpdate >= 300000L) { // 如果超过5分钟,则重新拉取
            oldJYAppId = "";
        }
        // A fresh cached id finishes synchronously. A new OneLoginAuthSdk is installed, callback
        // runs on the caller's thread, and initializing is reset even if an InitTask is still
        // running.
        if (!TextUtils.isEmpty(oldJYAppId)) {
            this.initializing = false;
            this.authSdk = new OneLoginAuthSdk(context, this.handler, this.captchaId);
            callback.onSuccess(ResultUtil.success());
            return;
        }
        // While an InitTask is running, later init calls start nothing, and only the first call's
        // callback receives the result.
        if (!initializing) {
            initializing = true;
            new Thread(new InitTask(this, captchaId, callback, context)).start();
        }
    }

    /**
     * 此方法用于获取 token
     *
     * @param config        开始授权页面前相关配置
     * @param tokenCallback 获取token的结果回调对象
     */
    public void requestToken(OneLoginThemeConfig config, final AbsQPResultCallback tokenCallback) {
        // The initialization check runs first, so a missing or failed init reaches tokenCallback
        // and tokenBusy is left untouched.
        ensureInitialized(new QPResultCallback() {
            @Override
            public void onSuccess(String srcResult) {
                // A second requestToken while one is pending fails with code -6 and does not
                // disturb the running request.
                if (tokenBusy) {
                    tokenCallback.onFail(ResultUtil.error(-6, "requestToken busy"));
                    return;
                }
                tokenBusy = true;

                getAuthSdk(QPOneLogin.this).requestToken(config, new AbsQPResultCallback() {
                    @Override
                    public void onSuccess(String srcResult) {
                        // The flag is cleared only after the caller's callback returns. A
                        // requestToken made from inside onSuccess or onFail therefore still sees
                        // busy and gets the -6 error.
                        tokenCallback.onSuccess(srcResult);
                        clearTokenBusy(QPOneLogin.this);
                    }

                    @Override
                    public void onFail(String r) {
                        tokenCallback.onFail(r);
                        clearTokenBusy(QPOneLogin.this);
                    }

                    // UI events are forwarded as they arrive and leave tokenBusy set, because only
                    // onSuccess or onFail ends the request.
                    @Override
                    public void onAuthActivityCreate(Activity activity) {
                        tokenCallback.onAuthActivityCreate(activity);
                    }

                    @Override
                    public void onAuthWebActivityCreate(Activity activity) {
                        tokenCallback.onAuthWebActivityCreate(activity);
                    }

                    @Override
                    public void onPrivacyClick(String name, String clauseName) {
                        tokenCallback.onPrivacyClick(name, clauseName);
                    }

                    @Override
                    public void onPrivacyCheckBoxClick(boolean isChecked) {
                        tokenCallback.onPrivacyCheckBoxClick(isChecked);
                    }

                    @Override
                    public void onLoginButtonClick() {
                        tokenCallback.onLoginButtonClick();
                    }
                });
            }

            @Override
            public void onFail(String r) {
                tokenCallback.onFail(r);
            }
        });
    }

    /**
     * 此方法用于进行 token 预取操作
     *
     * @param tokenCallback 获取token的结果回调对象
     */
    public void preGetToken(final QPResultCallback tokenCallback) {
        ensureInitialized(new QPResultCallback() {
            @Override
            public void onSuccess(String srcResult) {
                if (preTokenBusy) {
                    // tokenCallback may be null, and every forward checks for it. The busy flag is
                    // still set and cleared in that case.
                    if (tokenCallback != null) {
                        tokenCallback.onFail(ResultUtil.error(-6, "preGetToken busy"));
                    }
                    return;
                }
                preTokenBusy = true;

                getAuthSdk(QPOneLogin.this).preGetToken(new QPResultCallback() {
                    @Override
                    public void onSuccess(String srcResult) {
                        if (tokenCallback != null) {
                            tokenCallback.onSuccess(srcResult);
                        }
                        clearPreTokenBusy(QPOneLogin.this);
                    }

                    @Override
                    public void onFail(String r) {
                        if (tokenCallback != null) {
                            tokenCallback.onFail(r);
                        }
                        clearPreTokenBusy(QPOneLogin.this);
                    }
                });
            }

            @Override
            public void onFail(String r) {
                if (tokenCallback != null) {
                    tokenCallback.onFail(r);
                }
            }
        });
    }

    /**
     * logEnabled is static, so this setting is shared across the process and is applied to
     * OneLoginHelper again at each init.
     */
    public void setLogEnable(boolean log) {
        logEnabled = log;
        OneLoginHelper.with().setLogEnable(logEnabled);
    }

    public void registerSmsAuthActivityLifecycleCallback(Application.ActivityLifecycleCallbacks l) {
        smsLifecycleCallback = l;
    }

    /**
     * Overwrites any earlier smsCallback. It needs init first because context is null until then.
     * FLAG_ACTIVITY_NEW_TASK is required because context is the application context.
     */
    public void requestSmsToken(QPResultCallback callback) {
        smsCallback = callback;
        Intent intent = new Intent(context, ActivityYunpianSMSVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * These static accessors let the package's runnables and callbacks reach this instance's
     * fields.
     */
    public static Handler getHandler(QPOneLogin login) {
        return login.handler;
    }

    public static boolean isPreTokenBusy(QPOneLogin login) {
        return login.preTokenBusy;
    }

    /**
     * The clear and reset helpers return the assigned value, so they always return false.
     */
    public static boolean clearPreTokenBusy(QPOneLogin login) {
        return login.preTokenBusy = false;
    }

    public static boolean isTokenBusy(QPOneLogin login) {
        return login.tokenBusy;
    }

    public static boolean clearTokenBusy(QPOneLogin login) {
        return login.tokenBusy = false;
    }

    public static AuthSdk getAuthSdk(QPOneLogin login) {
        return login.authSdk;
    }

    /**
     * InitSuccessRunnable calls this on the main thread, after InitTask has cached an app id.
     */
    public static AuthSdk setAuthSdk(QPOneLogin login, AuthSdk authSdk) {
        login.authSdk = authSdk;
        return authSdk;
    }

    public static Context getContext(QPOneLogin login) {
        return login.context;
    }

    public static String getCaptchaId(QPOneLogin login) {
        return login.captchaId;
    }

    public static boolean resetInitializing(QPOneLogin login) {
        return login.initializing = false;
    }
}
