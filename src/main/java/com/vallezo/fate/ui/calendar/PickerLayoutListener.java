/*
 * Wires the custom picker layout that CalendarFragment.initPicker passes to TimePickerBuilder.
 * customLayout finds the finish text, cancel image and switch checkbox in the inflated view and
 * attaches ConfirmClickListener, CancelClickListener and CheckedChangeListener. Each keeps this
 * object and reaches the fragment's pickerDialog through the public fragment field.
 * CheckedChangeListener calls setWeights back to resize the wheel columns inside ll_content.
 */
package com.vallezo.fate.ui.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;

import com.bigkoo.pickerview.listener.CustomListener;

public class PickerLayoutListener implements CustomListener {
    public final CalendarFragment fragment;

    public PickerLayoutListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void customLayout(View view) {
        TextView tvSubmit = (TextView)view.findViewById(R.id.tv_finish);
        ImageView ivCancel = (ImageView)view.findViewById(R.id.iv_cancel);
        tvSubmit.setOnClickListener(new ConfirmClickListener(this));
        ivCancel.setOnClickListener(new CancelClickListener(this));
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb_switch_time);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, view));
    }

    // The first column gets one weight, all following columns the other.
    public final void setWeights(View view, float subHourWeight, float subMinuteWeight) {
        ViewGroup viewGroup = (ViewGroup)view.findViewById(R.id.ll_content);
        View subHourView = viewGroup.getChildAt(0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)subHourView.getLayoutParams();
        lp.weight = subHourWeight;
        // setLayoutParams is called after changing the weight so the view lays out again with the
        // new value.
        subHourView.setLayoutParams(lp);

        // Starts at 1 because child 0 already took the first weight; with a single child the loop
        // does nothing.
        for(int i = 1; i < viewGroup.getChildCount(); ++i) {
            View subMinuteView = viewGroup.getChildAt(i);
            lp = (LinearLayout.LayoutParams)subMinuteView.getLayoutParams();
            lp.weight = subMinuteWeight;
            subMinuteView.setLayoutParams(lp);
        }

    }
}
