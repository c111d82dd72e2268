/*
 * Builds a rounded, outlined card that holds one horizontal LinearLayout for callers to fill
 * through contentLayout. As a BitmapReceiver, setBitmap puts a processed image behind that row.
 * Clicking opens SdkWebViewActivity only while SdkState.webViewOpened is false. The constructor
 * does all the building, so the public layout fields are ready right after it returns; width and
 * height are ready only after a layout pass.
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

public class HorizonView extends MyRelativeLayout implements View.OnClickListener, BitmapReceiver {

    public Activity activity;
    public float width;
    public float height;

    public HorizonView(Context context) {
        this(context,null);
    }
    public HorizonView selfView;


    public LinearLayout contentLayout;

    public RelativeLayout rootLayout;

    public HorizonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RtlHardcoded")
    public HorizonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        activity = (Activity) context;
        selfView = this;
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // This listener is never removed, so width and height are refreshed after every global
        // layout; both are 0 before the first one.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = selfView.getWidth();
                height = selfView.getHeight();

            }
        });


        // These params give wrap-content width and full height, so the content row is only as wide
        // as its children. The second set fills the card.
        RelativeLayout.LayoutParams match_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams_background = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(layoutParams_background);
        // Gives this view 5 dp corners, a transparent fill and a 1 px white outline. It reads
        // activity and selfView, so it must stay after they are assigned.
        setRoundedBackground(5, Color.TRANSPARENT, 1, Color.WHITE);

        new MyImageView(context);

        contentLayout = new LinearLayout(context);
        // The id comes from resources; LeftLargeView assigns the same id, so two such cards in one
        // hierarchy share it.
        contentLayout.setId(R.id.pre_login_contentLayout_id);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(contentLayout, match_parent);
        // Centers the content row inside rootLayout.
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
        // The corner radius is converted from dp for the activity's density, but the stroke width
        // is passed as raw pixels. setBackground replaces whatever background the card had.
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(activity, leftRadius));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        selfView.setBackground(gradientDrawable);
    }

    public void setBackColor(int color) {
        // Colors only rootLayout, which sits above the rounded card background. setBitmap later
        // replaces this color, since both set rootLayout's background.
        rootLayout.setBackgroundColor(color);
    }

    public void setDefaultBack(boolean urlsBean) {
    }

    @Override
    public void onClick(View v) {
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
        // processBitmap comes from MyRelativeLayout and is called with 10. Its returned bitmap
        // becomes the background.
        final int degree = 10;
        bitmap = processBitmap(bitmap, degree);
        // Building the drawable with the activity's resources gives it the screen density. As a
        // background it is stretched over rootLayout's full bounds.
        final BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        rootLayout.setBackground(bgDrawable);
    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String viewGravity) {
        switch (viewGravity) {
            case "center":

                break;
            case "left":

                break;
            case "right":
                break;
        }
    }


    public void setViewTextColor(int textColor) {
    }

}
