/*
 * Creates a relative layout that asks for a 64 by 64 size through DensityUtils.dp2px, calls
 * DeviceInfo.getDeviceMessage while constructing, and reads the system status bar height.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import sdk.plugin.core.util.DensityUtils;
import sdk.plugin.core.widget.DeviceInfo;

@SuppressLint("ViewConstructor")
public class SuspendView extends RelativeLayout {
    public SuspendView root;
    public SuspendView(Context context) {
        this(context, null);
    }

    public SuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuspendView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        root = this;
        DeviceInfo.getDeviceMessage();

        // These params sit on the view itself; a parent that adds it with its own params replaces
        // them.
        ViewGroup.LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(context, 64), DensityUtils.dp2px(context, 64));
        root.setLayoutParams(layoutParams);
        // getIdentifier returns 0 when the android package has no such dimension, so the check
        // avoids a failed resource lookup.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
        }
    }


    public void setViewStyle(String style) {
        if ("black".equals(style)){

        } else{

        }
    }
}
