/*
 * Wires the custom lunar picker layout to the owning PersonalInfoActivity. customLayout attaches
 * the confirm, close and lunar-toggle listeners to views found in the inflated layout, and
 * setChildWeights resizes the columns of its ll_lunar row. Those listeners reach the picker
 * through the package-visible activity field, so that field must be the activity whose lunarPicker
 * uses this layout.
 */
package com.vallezo.fate.wode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.vallezo.fate.R;

/**
 * 自定义PickerView的样式和行为
 */
public class PickerViewCustomizer implements CustomListener {

    final PersonalInfoActivity activity;

    public PickerViewCustomizer(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the picker's inflated custom layout; the check-box listener also keeps v so it can
     * later find ll_lunar inside it.
     */
    @Override
    public void customLayout(View v) {
        TextView tvSubmit = v.findViewById(R.id.tv_finish);
        ImageView ivCancel = v.findViewById(R.id.iv_cancel);

        tvSubmit.setOnClickListener(new ConfirmClickListener(this));
        ivCancel.setOnClickListener(new DismissClickListener(this));

        CheckBox cb_lunar = v.findViewById(R.id.cb_lunar);
        cb_lunar.setOnCheckedChangeListener(new CheckedChangeListener(this, v));
    }

    /**
     * 设置子视图的权重
     */
    public final void setChildWeights(View customLunarTime, float firstWeight, float secondWeight) {
        // Child 0 of ll_lunar gets firstWeight and each child from index 1 on gets secondWeight;
        // every child must carry LinearLayout.LayoutParams for the casts to succeed.
        ViewGroup lunarLayout = customLunarTime.findViewById(R.id.ll_lunar);
        View firstView = lunarLayout.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
        layoutParams.weight = firstWeight;
        firstView.setLayoutParams(layoutParams);

        for (int i = 1; i < lunarLayout.getChildCount(); i++) {
            View childView = lunarLayout.getChildAt(i);
            layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layoutParams.weight = secondWeight;
            childView.setLayoutParams(layoutParams);
        }
    }
}
