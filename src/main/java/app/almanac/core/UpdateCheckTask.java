/*
 * Fetches one JSON object from the update URL off the main thread and posts it to an
 * ApkInfoCallback on the main looper. RegeoTask reuses the static fetch for its own requests.
 * setCallback must be called before execute, because a null callback fails inside the posted
 * runnable and that failure is only logged.
 */
package app.almanac.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.almanac.callback.ApkInfoCallback;
import app.bazi.star.Logger;

/**
 * Asks the update server for the newest version record and hands it to the callback on the main thread.
 */
public class UpdateCheckTask {
    private final String url;
    private ApkInfoCallback callback;

    public UpdateCheckTask(String url) {
        this.url = url;
    }

    public void setCallback(ApkInfoCallback callback) {
        this.callback = callback;
    }

    /** GETs a JSON object (on the caller's thread) */
    static JSONObject fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 5000 ms, so a host that does not answer fails after about five seconds
        // per phase and does not hold the worker thread open.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed and the connection disconnected even when reading fails; a 4xx or
        // 5xx status makes getInputStream throw to the caller.
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(out);
        } finally {
            conn.disconnect();
        }
        // The body is decoded as UTF-8 whatever charset the server declares; a body that is not a
        // JSON object throws JSONException.
        return new JSONObject(out.toString("UTF-8"));
    }

    public void execute() {
        new Thread(() -> {
            try {
                JSONObject info = fetch(url);
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        callback.onApkInfo(info);
                    } catch (Exception e) {
                        Logger.logError("UpdateCheckTask", String.valueOf(e));
                    }
                });
            } catch (Exception e) {
                // Network and parse failures are only logged, so the callback is not called and
                // callers get no result and no error.
                Logger.logError("UpdateCheckTask", "update check failed: " + e);
            }
        }).start();
    }
}
