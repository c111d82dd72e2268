// Stand-in for Geetest OneLogin's dialog-window sizing of the auth page.
package com.geetest.onelogin.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

public class DialogHelper {
    public static void setDialogLayout(Activity activity, int width, int height, int x, int y, boolean bottom) {
        float d = activity.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.width = (int) (width * d);
        lp.height = (int) (height * d);
        lp.x = (int) (x * d);
        lp.y = (int) (y * d);
        lp.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        activity.getWindow().setAttributes(lp);
    }
}
