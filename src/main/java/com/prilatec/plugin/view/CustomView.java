/*
 * A RelativeLayout that records its own size after the first layout pass and switches its
 * background between two colors by style name. On click it opens SdkWebViewActivity, but only
 * while the shared SdkState.webViewOpened flag is false. The context must be an Activity because
 * the constructor casts it.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import sdk.plugin.core.util.SdkState;

public class CustomView extends RelativeLayout implements View.OnClickListener {

    public Activity activity;
    public CustomView selfView;
    public float width;
    public float height;

    public CustomView(Context context) {
        this(context,null);

    }

    @SuppressLint("RtlHardcoded")
    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException for a non-Activity context such as an application
        // context.
        activity = (Activity) context;
        selfView = this;
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // width and height stay 0 until the first layout pass. The listener then removes itself,
        // so later layouts do not update them.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = selfView.getWidth();
                height = selfView.getHeight();
                // the observer taken in the constructor is no longer alive once the view is attached
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onClick(View v) {
        // The flag lives in SdkState and is set true right after launch. Further clicks here, or
        // in the other views that check it, open nothing until it is set back to false.
        if (!SdkState.webViewOpened) {
            Intent intent = new Intent(activity, SdkWebViewActivity.class);
            activity.startActivity(intent);
            SdkState.webViewOpened = true;
        }
        switch (v.getId()){
            case 0:
                break;
        }
    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String viewGravity) {
        // Switching on a null string throws NullPointerException.
        switch (viewGravity) {
            case "center":

                break;
            case "left":

                break;
            case "right":
                break;
        }
    }

    public void setViewType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

    }

    public void setViewTextColor(int textColor) {

    }

    public void setViewStyle(String viewStyle) {
        // "black" gives a white background; any other value, null included, gives the blue one.
        // setBackgroundColor replaces any drawable background.
        if ("black".equals(viewStyle)) {
            selfView.setBackgroundColor(Color.WHITE);
        } else {
            selfView.setBackgroundColor(Color.parseColor("#064FAB"));
        }
    }


}
