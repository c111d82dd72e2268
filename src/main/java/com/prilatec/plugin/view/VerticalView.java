/*
 * Builds a panel with a rounded border holding a vertical content column that stretches across the
 * width and wraps its height. The constructor records the view's size after each layout pass into
 * width and height. A click starts SdkWebViewActivity while the shared SdkState.webViewOpened flag
 * is unset and then sets it. setBitmap, called through BitmapReceiver, sets contentLayout's
 * background from a bitmap.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import sdk.plugin.core.util.DensityUtils;
import sdk.plugin.core.util.SdkState;
import sdk.plugin.core.widget.BitmapReceiver;

public class VerticalView extends MyRelativeLayout implements View.OnClickListener, BitmapReceiver {

    public Activity activity;
    public RelativeLayout contentLayout;
    public VerticalView self;
    /**
     * Zero until the first layout pass; stored as float though set from integer pixel sizes.
     */
    public float height;
    public float width;
    public LinearLayout contentRow;

    public VerticalView(Context context) {
        this(context, null);
    }

    public VerticalView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public VerticalView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Precondition: the context must be an Activity, used for starting the web page activity
        // and for resources.
        activity = (Activity) context;
        self = this;
        // remember the measured size after each layout pass
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = self.getWidth();
                height = self.getHeight();
            }
        });
        // MATCH_PARENT width with WRAP_CONTENT height, used for both contentLayout and contentRow
        // inside it, so the panel's height follows the column's children.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(layoutParams);
        setRoundedBackground(5, Color.TRANSPARENT, 1, Color.WHITE);
        MyImageView imageView = new MyImageView(context);
        contentRow = new LinearLayout(context);
        contentRow.setId(2131529728);
        // Children added to contentRow stack top to bottom.
        contentRow.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(contentRow, layoutParams);
        contentLayout.setGravity(Gravity.CENTER);
        self.addView(contentLayout);
    }

    public void setViewTextColor(int color) {

    }

    /**
     * As in the constructor's call (5, TRANSPARENT, 1, WHITE): the strokeColor argument becomes
     * the fill, color the border 1 px wide, and only the radius 5 goes through DensityUtils.dp2px.
     */
    public void setRoundedBackground(int roundedRadius, int strokeColor, int strokeWidth, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(strokeColor);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(DensityUtils.dp2px(activity, roundedRadius));
        drawable.setShape(GradientDrawable.RECTANGLE);
        self.setBackground(drawable);
    }


    @Override
    public void onClick(View v) {
        // the web page is opened only once
        if (!SdkState.webViewOpened) {
            activity.startActivity(new Intent(activity, SdkWebViewActivity.class));
            SdkState.webViewOpened = true;
        }
        switch (v.getId()) {
            case 1:
                break;
        }
    }

    public void setDefaultBack(boolean isDefault) {

    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        switch (gravity) {
            case "left":
                break;
            case "right":
                break;
            case "center":

                break;
        }
    }

    public void setBackColor(int color) {
        // Replaces contentLayout's background, including a bitmap from setBitmap; the rounded
        // drawable on the outer view stays.
        contentLayout.setBackgroundColor(color);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {

        transformBitmap(bitmap, 10);
        // The activity's resources give the drawable the screen density used to size the bitmap.
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        contentLayout.setBackground(drawable);
    }
}
