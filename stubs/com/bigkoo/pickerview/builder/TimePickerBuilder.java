// Stand-in for Android-PickerView's TimePickerBuilder under its plain name: collects the settings, build() builds the
// plain TimePickerView stand-in.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final TimePickerView view;

    /**
     * The view is made here, so each build() returns this same instance, whereas the library's
     * build() makes a new TimePickerView.
     */
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        view = new TimePickerView(context);
        view.onSelect = listener::onTimeSelect;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener l) {
        view.onChange = l::onTimeSelectChanged;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) { view.type = type; return this; }

    public TimePickerBuilder setCancelText(String s) { view.cancelText = s; return this; }

    public TimePickerBuilder setSubmitText(String s) { view.submitText = s; return this; }

    public TimePickerBuilder setTitleText(String s) { view.title = s; return this; }

    /**
     * Stores a copy, where the library keeps the caller's Calendar itself.
     */
    public TimePickerBuilder setDate(Calendar c) { view.date = (Calendar) c.clone(); return this; }

    public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
        view.start = (Calendar) start.clone();
        view.end = (Calendar) end.clone();
        return this;
    }

    public TimePickerBuilder isDialog(boolean on) { view.dialogMode = on; return this; }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener l) { view.cancelClick = l; return this; }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        view.layoutRes = res;
        view.customListener = listener::customLayout;
        return this;
    }

    public TimePickerBuilder setLabel(String y, String mo, String d, String h, String mi, String s) {
        view.labels = new String[]{y, mo, d, h, mi, s};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean on) { view.cyclic = on; return this; }

    public TimePickerView build() { view.build(); return view; }
}
