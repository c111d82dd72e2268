/*
 * Closes the activity's date-time picker when its cancel icon is tapped, without handing the
 * picked date back to the reminder.
 */
package com.vallezo.fate;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    private final DayPickerBinder binder;

    public CancelClickListener(DayPickerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        // Same dismiss() as Confirm, without returnData() first.
        NewRemindActivity.getTimePicker(binder.activity).dismiss();
    }
}
