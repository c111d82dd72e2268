// Stand-in for the app-update library's download manager: downloads the apk URL into the app's
// cache dir on a thread and reports start/progress/done/error to the configured listener on the main thread. Installs nothing.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    public String apkName, apkUrl, apkSize, apkDescription, apkMD5, versionName;
    public int versionCode, smallIcon;
    public boolean showNewerToast;
    public UpdateConfiguration config = new UpdateConfiguration();
    private volatile boolean released;
    public Thread worker;

    private DownloadManager(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public static DownloadManager getInstance() { return instance; }

    public static DownloadManager getInstance(Context context) {
        instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkDescription(String s) { apkDescription = s; return this; }

    public DownloadManager setApkMD5(String s) { apkMD5 = s; return this; }

    public DownloadManager setApkName(String s) { apkName = s; return this; }

    public DownloadManager setApkSize(String s) { apkSize = s; return this; }

    public DownloadManager setApkUrl(String s) { apkUrl = s; return this; }

    public DownloadManager setApkVersionCode(int code) { versionCode = code; return this; }

    public DownloadManager setApkVersionName(String s) { versionName = s; return this; }

    public DownloadManager setConfiguration(UpdateConfiguration c) { config = c; return this; }

    public DownloadManager setShowNewerToast(boolean on) { showNewerToast = on; return this; }

    public DownloadManager setSmallIcon(int icon) { smallIcon = icon; return this; }

    /** A running download stops and reports cancel(). */
    public void release() {
        released = true;
        if (instance == this) instance = null;
    }

    /**
     * Starts the download straight away. versionCode, showNewerToast and the dialog settings are
     * only stored, so no update dialog or toast appears, as the library would show.
     */
    public void download() {
        final OnDownloadListener l = config.listener;
        final File out = new File(context.getCacheDir(), apkName);
        if (l != null) main.post(l::start);
        worker = new Thread(() -> {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(apkUrl).openConnection();
                if (con.getResponseCode() != 200) throw new java.io.IOException("HTTP " + con.getResponseCode() + " for " + apkUrl);
                int max = con.getContentLength();
                try (InputStream in = con.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n, done = 0;
                    while ((n = in.read(buf)) > 0) {
                        if (released) {
                            if (l != null) main.post(l::cancel);
                            return;
                        }
                        os.write(buf, 0, n);
                        done += n;
                        final int progress = done;
                        if (l != null) main.post(() -> l.downloading(max, progress));
                    }
                }
                if (l != null) main.post(() -> l.done(out));
            } catch (Exception e) {
                if (l != null) main.post(() -> l.error(e));
            }
        });
        worker.start();
    }
}
