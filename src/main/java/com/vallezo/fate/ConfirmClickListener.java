package com.vallezo.fate;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    private final DayPickerBinder binder;

    public ConfirmClickListener(DayPickerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls E() and then f(); Cancel calls only f().
        NewRemindActivity.getTimePicker(binder.activity).E();
        NewRemindActivity.getTimePicker(binder.activity).f();
    }
}
