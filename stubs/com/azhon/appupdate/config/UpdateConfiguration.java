// Stand-in for the app-update library's configuration: keeps the settings, holds the listener.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

/**
 * Only stored; the DownloadManager stub reads just the listener, so none of the other settings
 * takes effect.
 */
public class UpdateConfiguration {
    public int buttonColor, buttonTextColor, dialogImage;
    public boolean log, jumpInstall, showBgdToast, showNotification;
    public OnDownloadListener listener;

    public UpdateConfiguration setDialogButtonColor(int color) { buttonColor = color; return this; }

    public UpdateConfiguration setDialogButtonTextColor(int color) { buttonTextColor = color; return this; }

    public UpdateConfiguration setDialogImage(int res) { dialogImage = res; return this; }

    public UpdateConfiguration setEnableLog(boolean on) { log = on; return this; }

    public UpdateConfiguration setJumpInstallPage(boolean on) { jumpInstall = on; return this; }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener l) { listener = l; return this; }

    public UpdateConfiguration setShowBgdToast(boolean on) { showBgdToast = on; return this; }

    public UpdateConfiguration setShowNotification(boolean on) { showNotification = on; return this; }
}
