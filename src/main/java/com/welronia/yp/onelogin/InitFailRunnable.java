/*
 * Runs on the main handler when the app config request itself failed. It clears the initializing
 * flag, then passes the request's message to the init callback as is.
 */
package com.welronia.yp.onelogin;

import sdk.core.internal.impl.ApiClient;

public final class InitFailRunnable implements Runnable {

    public final InitTask task;
    public final ApiClient.ApiResult result;

    public InitFailRunnable(InitTask task, ApiClient.ApiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        QPOneLogin.resetInitializing(task.login);
        task.callback.onFail(result.message);
    }
}
