/*
 * Runs on the main handler when the app config request succeeded but gave no usable app id. It
 * clears the initializing flag so init can start again, then fails the init callback with code -1
 * and the server message.
 */
package com.welronia.yp.onelogin;

import sdk.core.internal.impl.ApiClient;
import sdk.core.internal.impl.ResultUtil;

public final class InitErrorRunnable implements Runnable {

    public final InitTask task;
    public final ApiClient.ApiResult result;

    public InitErrorRunnable(InitTask task, ApiClient.ApiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        QPOneLogin.resetInitializing(task.login);
        task.callback.onFail(ResultUtil.error(-1, "init error " + result.message));
    }
}
