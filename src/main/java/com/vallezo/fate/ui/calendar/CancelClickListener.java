package com.vallezo.fate.ui.calendar;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    private final PickerLayoutListener parent;

    public CancelClickListener(PickerLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // Only dismiss() is called here, without the returnData() call the confirm button makes first.
        this.parent.fragment.pickerDialog.dismiss();
    }
}
