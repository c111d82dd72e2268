package app.almanac.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    in.transferTo(out);
                }
                JSONObject answer = new JSONObject(out.toString("UTF-8"));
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
