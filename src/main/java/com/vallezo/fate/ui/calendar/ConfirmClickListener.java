/*
 * Confirm button of the date picker. It calls returnData() before dismiss(), so the selection is
 * handed over before the dialog closes; CancelClickListener only dismisses.
 */
package com.vallezo.fate.ui.calendar;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    private final PickerLayoutListener parent;

    public ConfirmClickListener(PickerLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.pickerDialog.returnData();
        this.parent.fragment.pickerDialog.dismiss();
    }
}
