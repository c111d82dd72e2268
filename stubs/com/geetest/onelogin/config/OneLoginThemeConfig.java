// Stand-in for Geetest OneLogin's auth-page theme: plain values, a full-screen page by default.
package com.geetest.onelogin.config;

public class OneLoginThemeConfig {
    public int statusBarColor, navigationBarColor, dialogWidth, dialogHeight, dialogX, dialogY;
    public boolean lightColor, dialogTheme, webViewDialogTheme, dialogBottom;

    public int getStatusBarColor() { return statusBarColor; }
    public int getNavigationBarColor() { return navigationBarColor; }
    public boolean isLightColor() { return lightColor; }
    public boolean isDialogTheme() { return dialogTheme; }
    public boolean isWebViewDialogTheme() { return webViewDialogTheme; }
    public int getDialogWidth() { return dialogWidth; }
    public int getDialogHeight() { return dialogHeight; }
    public int getDialogX() { return dialogX; }
    public int getDialogY() { return dialogY; }
    public boolean isDialogBottom() { return dialogBottom; }
}
