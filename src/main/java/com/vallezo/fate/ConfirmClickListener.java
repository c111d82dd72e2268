package com.vallezo.fate;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    private final DayPickerBinder binder;

    public ConfirmClickListener(DayPickerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls returnData() and then dismiss(); Cancel calls only dismiss().
        NewRemindActivity.getTimePicker(binder.activity).returnData();
        NewRemindActivity.getTimePicker(binder.activity).dismiss();
    }
}
