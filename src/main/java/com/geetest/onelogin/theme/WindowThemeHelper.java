/*
 * Applies an OneLoginThemeConfig to an Activity's window. It sets system bar colors and status-bar
 * icon contrast, and can give the login page or a web view page a dialog-sized layout through
 * DialogHelper. Each method catches any exception and only logs it, so a bad config or window
 * state leaves the activity partly styled instead of crashing it.
 */
package com.geetest.onelogin.theme;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.util.DialogHelper;
import com.geetest.onelogin.util.Logger;

public class WindowThemeHelper {
    /**
     * 设置Window主题
     */
    public static void applyWindowStyle(Activity activity, OneLoginThemeConfig config) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // A color of 0 means the bar is left alone. Drawing the bar background and
                // clearing the translucent flag are both needed, or the color set next does not
                // show.
                if (config.getStatusBarColor() != 0) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    activity.getWindow().setStatusBarColor(config.getStatusBarColor());
                }

                if (config.getNavigationBarColor() != 0) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    activity.getWindow().setNavigationBarColor(config.getNavigationBarColor());
                }

            }
            // setSystemUiVisibility replaces the whole flag set, so either branch also clears any
            // other system UI flags set earlier on the decor view.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (config.isLightColor()) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Unlike the web view variant, config is not null-checked here; a null config throws inside
     * the try and is only logged.
     */
    public static void applyDialogTheme(Activity activity, OneLoginThemeConfig config) {
        try {
            if (config.isDialogTheme()) {
                DialogHelper.setDialogLayout(activity, config.getDialogWidth(), config.getDialogHeight(), config.getDialogX(), config.getDialogY(), config.isDialogBottom());
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public static void applyWebViewDialogTheme(Activity activity, OneLoginThemeConfig config) {
        try {
            // The web view page takes the dialog layout only when both the general dialog theme
            // and the web view dialog flag are on. It reuses the same size, offset and bottom
            // values.
            if (config != null && config.isDialogTheme() && config.isWebViewDialogTheme()) {
                DialogHelper.setDialogLayout(activity, config.getDialogWidth(), config.getDialogHeight(), config.getDialogX(), config.getDialogY(), config.isDialogBottom());
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

}
