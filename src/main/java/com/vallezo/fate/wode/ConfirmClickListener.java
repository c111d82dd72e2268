/*
 * Handles the custom lunar picker's confirm button by calling returnData on the activity's lunar
 * picker and only then dismissing it.
 */
package com.vallezo.fate.wode;

import android.view.View;

/**
 * 确认点击监听器
 */
public class ConfirmClickListener implements View.OnClickListener {
    private final PickerViewCustomizer customizer;

    public ConfirmClickListener(PickerViewCustomizer customizer) {
        this.customizer = customizer;
    }

    @Override
    public void onClick(View v) {
        customizer.activity.lunarPicker.returnData();
        customizer.activity.lunarPicker.dismiss();
    }
}
