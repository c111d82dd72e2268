/*
 * Closes the activity's lunar picker on click, without the returnData call that
 * ConfirmClickListener makes before dismissing.
 */
package com.vallezo.fate.wode;

import android.view.View;

/**
 * 关闭点击监听器
 */
public class DismissClickListener implements View.OnClickListener {
    private final PickerViewCustomizer customizer;

    public DismissClickListener(PickerViewCustomizer customizer) {
        this.customizer = customizer;
    }

    @Override
    public void onClick(View v) {
        customizer.activity.lunarPicker.dismiss();
    }
}
