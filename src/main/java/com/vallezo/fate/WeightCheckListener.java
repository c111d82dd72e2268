package com.vallezo.fate;

import android.view.View;
import android.widget.CompoundButton;

public class WeightCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final DayPickerBinder binder;
    private final View view;
    public WeightCheckListener(DayPickerBinder binder, View v) {
        this.binder = binder;
        view = v;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The picker's isLunarCalendar() state is flipped from its own current value, not set from b, so it
        // stays in step only if both start out matching.
        NewRemindActivity.getTimePicker(binder.activity).setLunarCalendar(!NewRemindActivity.getTimePicker(binder.activity).isLunarCalendar());
        // Checked gives the first column 0.8 and the others 1.0; unchecked gives 1.0 and 1.1. The
        // values are passed as setChildWeights(first, rest).
        float itemHeight = b? 0.8f : 1.0f;
        float lineSpacingMultiplier = !b ? 1.1f : 1.0f;
        binder.setChildWeights(view, itemHeight, lineSpacingMultiplier);
    }
}
