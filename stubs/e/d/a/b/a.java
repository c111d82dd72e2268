// Stand-in for the app-update library's configuration (minified e.d.a.b.a): keeps the settings, holds the listener.
package e.d.a.b;

import com.azhon.appupdate.listener.OnDownloadListener;

public class a {
    public int buttonColor, buttonTextColor, dialogImage;
    public boolean log, jumpInstall, showBgProgress, showNotification;
    public OnDownloadListener listener;

    public a n(int color) { buttonColor = color; return this; }

    public a o(int color) { buttonTextColor = color; return this; }

    public a p(int res) { dialogImage = res; return this; }

    public a q(boolean on) { log = on; return this; }

    public a s(boolean on) { jumpInstall = on; return this; }

    public a t(OnDownloadListener l) { listener = l; return this; }

    public a u(boolean on) { showBgProgress = on; return this; }

    public a v(boolean on) { showNotification = on; return this; }
}
