/*
 * A white, slightly translucent vertical panel that shows an icon and a message for a state chosen
 * by setStatus. The layout is inflated into this view. In the failed state a click on the panel
 * runs the Runnable given to the constructor.
 */
package com.vallezo.fate.cviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.umcrash.R;

import almanac.DateUtils;

@SuppressLint("ViewConstructor")
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {
    public final ImageView iconView;
    public final TextView messageView;

    public final Runnable clickAction;

    @SuppressLint("ResourceAsColor")
    public GlobalLoadingStatusView(Context context, Runnable clickAction) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);


        LayoutInflater
                .from(context)
                .inflate(R.layout.view_global_loading_status, this, true);

        iconView = findViewById(R.id.image);
        messageView = findViewById(R.id.text);

        this.clickAction = clickAction;

        setBackgroundColor(Color.WHITE);
        // Alpha 230 of 255 makes the white backdrop about 10% see-through; getBackground returns
        // the colour drawable set just above.
        getBackground().setAlpha(230);
    }

    @Override
    public void onClick(View v) {
        if (clickAction != null) {
            clickAction.run();
        }
    }

    public void setMsgViewVisibility(boolean visibility) {
        messageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
    /**
     * Codes: 1 shows the loading text, 2 hides the view, 3 shows a failure with click to retry, 4
     * shows the empty icon and 100 the paying text. Any other code keeps the defaults: empty text,
     * loading icon, visible, no listener.
     */
    public void setStatus(int status) {
        View.OnClickListener listener = null;
        int message = R.string.empty;
        int imageId = R.drawable.loading;
        boolean gone = false;

        switch (status) {
            case 1:
                message = R.string.loading;
                break;
            case 2:
                message = R.string.str_none;
                gone = true;
                break;
            case 3:
                listener = this;
                Boolean isConnected = DateUtils.isNetworkConnected(getContext());
                // A null result counts as connected and shows the generic failure pair; only an
                // explicit false selects the no-network text and icon.
                if (isConnected == null || isConnected) {
                    message = R.string.load_failed;
                    imageId = R.drawable.icon_failed;
                } else {
                    message = R.string.load_failed_no_network;
                    imageId = R.drawable.icon_no_wifi;
                }
                break;
            case 4:
                imageId = R.drawable.icon_empty;
                break;
            case 100:
                message = R.string.paying;
                break;
        }

        iconView.setImageResource(imageId);

        // The same accent tint is applied to the icon in every state.
        iconView.setColorFilter(getResources().getColor(R.color.accent_he));

        // Null in every state except 3, which removes any retry listener set by an earlier status.
        setOnClickListener(listener);

        messageView.setText(message);

        setVisibility(gone ? GONE : VISIBLE);
    }
}
