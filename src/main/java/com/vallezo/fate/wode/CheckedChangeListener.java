/*
 * Reacts to the lunar check box in the custom picker layout by flipping the picker's lunar mode
 * and resizing the layout's columns.
 */
package com.vallezo.fate.wode;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 复选框状态变化监听器
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PickerViewCustomizer customizer;
    private final View view;

    public CheckedChangeListener(PickerViewCustomizer customizer, View view) {
        this.customizer = customizer;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        customizer.activity.lunarPicker.setLunarCalendar(!customizer.activity.lunarPicker.isLunarCalendar());
        // When checked, the first column gets weight 0.8 and the rest get 1; when unchecked, they
        // get 1 and 1.1.
        customizer.setChildWeights(view, isChecked ? 0.8f : 1f, isChecked ? 1f : 1.1f);
    }
}
