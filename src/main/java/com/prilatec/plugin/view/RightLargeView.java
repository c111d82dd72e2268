/*
 * Builds a panel with a rounded border whose content area is a horizontal row: a left column split
 * into two equal rows, plus a right container, all exposed through getters so callers can fill
 * them. The constructor wires the layout and records the view's size after each layout pass into
 * width and height. A click launches SdkWebViewActivity, guarded by the shared
 * SdkState.webViewOpened flag. setBitmap, called through BitmapReceiver, turns a transformed
 * bitmap into the content background.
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

public class RightLargeView extends MyRelativeLayout implements View.OnClickListener, BitmapReceiver {

    public Activity activity;
    public RelativeLayout contentLayout;
    public RightLargeView self;
    /**
     * Both stay 0 until the first layout pass fills them in; they are stored as float but hold
     * whole pixel counts.
     */
    public float height;
    public float width;
    public LinearLayout contentRow, rightLayout, leftTopLayout, leftBottomLayout;

    public RightLargeView(Context context) {
        this(context, null);
    }

    public RightLargeView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public RightLargeView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Precondition: the context must be an Activity; it is kept for starting the web page
        // activity and for resources.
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
        // WRAP_CONTENT width with MATCH_PARENT height, used for contentRow and both of its
        // columns, so the row sizes to its content across and fills vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setLayoutParams(mLayoutParams);
        setRoundedBackground(5, Color.TRANSPARENT, 1, Color.WHITE);
        MyImageView imageView = new MyImageView(context);
        contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setId(2131529728);
        contentLayout.addView(contentRow, layoutParams);
        contentLayout.setGravity(Gravity.CENTER);
        rightLayout = new LinearLayout(context);
        // Height 0 with weight 1 gives leftTopLayout and leftBottomLayout equal halves of the left
        // column's height; a column 200 px tall gives each 100 px.
        LinearLayout.LayoutParams one = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
        LinearLayout beforRightLayout = new LinearLayout(context);
        beforRightLayout.setOrientation(LinearLayout.VERTICAL);
        contentRow.addView(beforRightLayout, layoutParams);

        rightLayout.setOrientation(LinearLayout.HORIZONTAL);

        contentRow.addView(rightLayout, layoutParams);

        leftTopLayout = new LinearLayout(context);
        leftTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        beforRightLayout.addView(leftTopLayout, one);

        leftBottomLayout = new LinearLayout(context);
        leftBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        beforRightLayout.addView(leftBottomLayout, one);

        self.addView(contentLayout);
    }

    public void setViewTextColor(int color) {
    }

    /**
     * The arguments land differently from their names: strokeColor becomes the fill, color the
     * border, and strokeWidth is a raw pixel width, while only the radius goes through
     * DensityUtils.dp2px. The constructor's (5, TRANSPARENT, 1, WHITE) therefore draws a clear
     * rectangle with a white outline 1 px wide.
     */
    public void setRoundedBackground(int roundedRadius, int strokeColor, int strokeWidth, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(strokeColor);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(DensityUtils.dp2px(activity, roundedRadius));
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The drawable goes on the outer view, so contentLayout's own background, set by
        // setBackColor or setBitmap, draws over it.
        self.setBackground(drawable);
    }

    public LinearLayout getLeftBottomLayout() {
        return leftBottomLayout;
    }

    public LinearLayout getLeftTopLayout() {
        return leftTopLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    @Override
    public void onClick(View v) {
        // the web page is opened only once
        if (!SdkState.webViewOpened) {
            activity.startActivity(new Intent(activity, SdkWebViewActivity.class));
            SdkState.webViewOpened = true;
        }
        switch (v.getId()) {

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
        // Replaces contentLayout's background, including one set by setBitmap.
        contentLayout.setBackgroundColor(color);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {

        // The transformed bitmap, not the input, becomes the background; transformBitmap is
        // inherited through MyRelativeLayout.
        bitmap = transformBitmap(bitmap, 10);
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        contentLayout.setBackground(drawable);
    }
}
