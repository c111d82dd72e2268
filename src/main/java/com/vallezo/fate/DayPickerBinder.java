/*
 * Wires the custom layout of the reminder date-time picker. The finish text and cancel icon get
 * listeners that act on the activity's picker, and the lunar checkbox gets one that calls back
 * into setChildWeights. That method resizes the row of wheels.
 */
package com.vallezo.fate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public class DayPickerBinder implements CustomListener {
    final NewRemindActivity activity;
    public DayPickerBinder(NewRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customLayout(View v) {
        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
        tvSubmit.setOnClickListener(new ConfirmClickListener(this));

        ivCancel.setOnClickListener(new CancelClickListener(this));
        ((CheckBox) v.findViewById(R.id.cb_lunar)).setOnCheckedChangeListener(new WeightCheckListener(this, v));
    }
    /**
     * Gives the first wheel weight f and each later wheel weight g. Example: f = 0.8 and g = 1.0
     * gives the first wheel 0.8 parts of space per 1.0 part of each other wheel. Every child must
     * carry LinearLayout.LayoutParams.
     */
    public final void setChildWeights(View v, float f, float g) {
        ViewGroup group = (ViewGroup) v.findViewById(R.id.timepicker);
        View firstView = group.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
        layoutParams.weight = f;
        firstView.setLayoutParams(layoutParams);
        for (int k = 1; k < group.getChildCount(); k++) {
            final View child = group.getChildAt(k);
            layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.weight = g;
            child.setLayoutParams(layoutParams);
        }
    }
}
