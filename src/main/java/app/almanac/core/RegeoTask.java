package app.almanac.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.almanac.callback.ResultCallback;
import app.bazi.star.Logger;

/**
 * Reverse geocode (AMap regeo): GETs the url on a worker thread and hands the place's adcode to
 * ResultCallback.onError on the main thread. An answer without status "1" (a bad key, ...) is only logged.
 */
public class RegeoTask {
    private final String url;
    protected ResultCallback callback;

    public RegeoTask(String url) {
        this.url = url;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void execute(Void... unused) {
        new Thread(() -> {
            try {
                JSONObject answer = UpdateCheckTask.fetch(url);
                if (!"1".equals(answer.optString("status"))) {
                    Logger.logError(getClass().getSimpleName(), "no answer: " + answer.optString("info"));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        deliver(answer);
                    } catch (Exception e) {
                        Logger.logError(getClass().getSimpleName(), String.valueOf(e));
                    }
                });
            } catch (Exception e) {
                Logger.logError(getClass().getSimpleName(), "request failed: " + e);
            }
        }).start();
    }

    protected void deliver(JSONObject answer) throws Exception {
        callback.onError(answer.getJSONObject("regeocode").getJSONObject("addressComponent").getString("adcode"));
    }
}
