/*
 * Runs on the main handler once InitTask has cached a non-empty app id. It clears the initializing
 * flag, installs a new OneLoginAuthSdk built from the task's context, handler and captcha id, then
 * reports success to the init callback.
 */
package com.welronia.yp.onelogin;

import sdk.core.internal.impl.OneLoginAuthSdk;
import sdk.core.internal.impl.ResultUtil;

public final class InitSuccessRunnable implements Runnable {

    public final InitTask task;

    public InitSuccessRunnable(InitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        QPOneLogin.resetInitializing(task.login);
        QPOneLogin.setAuthSdk(task.login, new OneLoginAuthSdk(task.context, QPOneLogin.getHandler(task.login), task.captchaId));
        task.callback.onSuccess(ResultUtil.success());
    }
}
