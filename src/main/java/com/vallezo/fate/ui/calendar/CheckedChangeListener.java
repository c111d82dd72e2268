package com.vallezo.fate.ui.calendar;

import android.view.View;
import android.widget.CompoundButton;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final PickerLayoutListener parent;
    private final View dialogView;

    public CheckedChangeListener(PickerLayoutListener parent, View view) {
        this.parent = parent;
        this.dialogView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the negation of the dialog's isLunarCalendar() value to setLunarCalendar(). Checked gives weights 0.8 and 1.0;
        // unchecked gives 1.0 and 1.1.
        this.parent.fragment.pickerDialog.setLunarCalendar(!this.parent.fragment.pickerDialog.isLunarCalendar());
        this.parent.setWeights(this.dialogView, isChecked ? 0.8F : 1.0F, !isChecked ? 1.1F : 1.0F);
    }
}
