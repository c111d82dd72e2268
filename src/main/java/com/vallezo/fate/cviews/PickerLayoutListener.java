/*
 * Wires the custom layout of the lunar birth-time picker built in BaziInputView, reaching the
 * dialog through owner.lunarDialog. Submit returns the picked date through the picker's select
 * callback and closes it, while cancel only closes it. The checkbox flips the dialog between lunar
 * and solar display and rebalances the column widths.
 */
package com.vallezo.fate.cviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;

import com.bigkoo.pickerview.listener.CustomListener;

public class PickerLayoutListener implements CustomListener {

    private BaziInputView owner;

    public PickerLayoutListener(BaziInputView baziInputView) {
        owner = baziInputView;
    }

    @Override
    public void customLayout(View v) {
        TextView submitBtn = v.findViewById(R.id.btnSubmit);
        ImageView cancelBtn = v.findViewById(R.id.iv_cancel);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnData runs the OnTimeSelectListener set in showLunarPicker, which writes
                // the birth text, before the dialog is dismissed.
                owner.lunarDialog.returnData();
                owner.lunarDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.lunarDialog.dismiss();
            }
        });

        CheckBox cb_lunar = v.findViewById(R.id.cb_);
        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles from the dialog's current mode rather than from isChecked, so each
                // change of the box flips the display once.
                owner.lunarDialog.setLunarCalendar(!owner.lunarDialog.isLunarCalendar());
                //切换后调整各列宽度
                adjustWeights(v, isChecked ? 0.8f : 1.0f, isChecked ? 1.0f : 1.1f);
            }
        });
    }

    // 调整权重的辅助方法
    public final void adjustWeights(View v, float beforeWeight, float afterWeight) {
        // The first child of year_month_day (the year column) gets beforeWeight and every later
        // column gets afterWeight; checked gives 0.8 against 1.0, and unchecked gives 1.0 against
        // 1.1. Each child must use LinearLayout.LayoutParams for the cast to hold.
        ViewGroup wv = v.findViewById(R.id.year_month_day);
        View childView = wv.getChildAt(0);
        LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
        childParams.weight = beforeWeight; // 调整年份项的权重
        childView.setLayoutParams(childParams);

        // 修改其余月与日的宽度
        for (int i = 1; i < wv.getChildCount(); i++) {
            View otherChildView = wv.getChildAt(i);
            LinearLayout.LayoutParams otherChildParams = (LinearLayout.LayoutParams) otherChildView.getLayoutParams();
            otherChildParams.weight = afterWeight;
            otherChildView.setLayoutParams(otherChildParams);
        }
    }

}
