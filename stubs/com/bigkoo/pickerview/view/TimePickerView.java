// Stand-in for Android-PickerView's TimePickerView under its plain name: the plain members hand on to the minified
// stand-in e.e.a.f.c_2.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class TimePickerView extends e.e.a.f.c_2 {
    public TimePickerView(Context context) { super(context); }

    public Dialog getDialog() { return j(); }

    public ViewGroup getDialogContainerLayout() { return k(); }

    public void setDate(Calendar c) { F(c); }

    public void show(View v) { x(v); }

    public void returnData() { E(); }

    public void dismiss() { f(); }

    public boolean isLunarCalendar() { return D(); }

    public void setLunarCalendar(boolean on) { G(on); }
}
