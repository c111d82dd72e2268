// Stand-in for the app-update library's download manager (minified e.d.a.e.a): downloads the apk URL into the app's
// cache dir on a thread and reports start/progress/done/error to the configured listener on the main thread. Installs nothing.
package e.d.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {
    private static a instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    public String apkName, apkUrl, apkSize, apkDescription, apkMD5, versionName;
    public int versionCode, smallIcon;
    public boolean showNewerToast;
    public com.azhon.appupdate.config.UpdateConfiguration config = new com.azhon.appupdate.config.UpdateConfiguration();
    private volatile boolean released;
    public Thread worker;

    private a(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public static a l() { return instance; }

    public static a m(Context context) {
        instance = new a(context);
        return instance;
    }

    public a q(String s) { apkDescription = s; return this; }

    public a r(String s) { apkMD5 = s; return this; }

    public a s(String s) { apkName = s; return this; }

    public a t(String s) { apkSize = s; return this; }

    public a u(String s) { apkUrl = s; return this; }

    public a v(int code) { versionCode = code; return this; }

    public a w(String s) { versionName = s; return this; }

    public a x(com.azhon.appupdate.config.UpdateConfiguration c) { config = c; return this; }

    public a y(boolean on) { showNewerToast = on; return this; }

    public a z(int icon) { smallIcon = icon; return this; }

    /** release: a running download stops and reports cancel(). */
    public void p() {
        released = true;
        if (instance == this) instance = null;
    }

    /** download */
    public void c() {
        final com.azhon.appupdate.listener.OnDownloadListener l = config.listener;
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
