/*
 * Builds a rounded card whose row holds a left slot beside a column of two equal-height slots,
 * exposed through getters for callers to fill. Its frame, outline, bitmap background and
 * click-to-open behavior match HorizonView. setViewStyle can also repaint the card itself with a
 * flat color. All the child layouts are created in the constructor, so the getters return those
 * instances once construction ends.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilatec.plugin.R;

import sdk.plugin.core.widget.BitmapReceiver;
import sdk.plugin.core.util.DensityUtils;
import sdk.plugin.core.util.SdkState;

/**
 * 行样式：靠左尺寸较大布局样式
 */
public class LeftLargeView extends MyRelativeLayout implements View.OnClickListener, BitmapReceiver {

    public Activity activity;
    public float width;
    public float height;

    public LeftLargeView(Context context) {
        this(context,null);
    }

    public LeftLargeView selfView;

    public LinearLayout contentLayout;
    public LinearLayout leftLayout;
    public LinearLayout rightTopLayout;
    public LinearLayout rightBottomLayout;
    public RelativeLayout rootLayout;

    public LeftLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public LeftLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        selfView = this;

        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener is never removed, so width and height follow every layout pass;
                // both are 0 before the first one.
                width = selfView.getWidth();
                height = selfView.getHeight();

            }
        });

        // Wrap-content width and full height: each child placed with these params takes its
        // parent's height but only the width its content needs.
        RelativeLayout.LayoutParams match_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams_background = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(layoutParams_background);

        // Gives this view 5 dp corners, a transparent fill and a 1 px white outline. It reads
        // activity and selfView, so it must stay after they are assigned.
        setRoundedBackground(5, Color.TRANSPARENT, 1, Color.WHITE);

        new MyImageView(context);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setId(R.id.pre_login_contentLayout_id);
        rootLayout.addView(contentLayout, match_parent);
        leftLayout = new LinearLayout(context);
        // Zero height with weight 1 makes the two right rows split the column's height evenly; a
        // 200 px column gives 100 px each.
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        // leftLayout is added first, so it sits to the left of verticalContainer in the horizontal
        // row.
        contentLayout.addView(leftLayout, match_parent);

        LinearLayout verticalContainer = new LinearLayout(context);
        verticalContainer.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(verticalContainer, match_parent);

        rightTopLayout = new LinearLayout(context);
        rightTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        verticalContainer.addView(rightTopLayout, weight);

        rightBottomLayout = new LinearLayout(context);
        rightBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        verticalContainer.addView(rightBottomLayout, weight);

        rootLayout.setGravity(Gravity.CENTER);

        selfView.addView(rootLayout);
    }

    /**
     * 设置view全局的圆角背景
     *
     * @param leftRadius   圆角
     * @param backgroundColor 背景颜色
     * @param param        描边宽度
     * @param param2       描边颜色
     */
    public void setRoundedBackground(int leftRadius, int backgroundColor, int param, int param2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(param, param2);
        // The corner radius is converted from dp, but the stroke width is not, so the outline
        // stays 1 px on any screen density.
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(activity, leftRadius));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        selfView.setBackground(gradientDrawable);
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightBottomLayout() {
        return rightBottomLayout;
    }

    public LinearLayout getRightTopLayout() {
        return rightTopLayout;
    }

    public void setBackColor(int color) {
        // Colors only rootLayout; a later setBitmap overwrites it, and the outer card background
        // is untouched.
        rootLayout.setBackgroundColor(color);
    }

    public void setDefaultBack(boolean urlsBean) {

    }

    @Override
    public void onClick(View v) {
        // The flag lives in SdkState and is shared with the other views, so only the first click
        // opens the page until the flag goes back to false.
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


    @Override
    public void setBitmap(Bitmap bitmap) {
        final int degree = 10;
        processBitmap(bitmap, degree);
        // The drawable uses the activity's resources for density and is stretched over rootLayout,
        // replacing any color set by setBackColor.
        final BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        rootLayout.setBackground(bgDrawable);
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

    /**
     * 设置背景样式
     */
    public void setViewStyle(String viewStyle) {
        // "black" selects white, and anything else, null included, selects blue. This replaces the
        // rounded, outlined drawable on the card itself; rootLayout's background is separate and
        // drawn above it.
        if ("black".equals(viewStyle)) {
            selfView.setBackgroundColor(Color.WHITE);
        } else {
            selfView.setBackgroundColor(Color.parseColor("#064FAB"));
        }
    }


    public void setViewTextColor(int textColor) {
    }

}
