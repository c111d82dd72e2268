// Stand-in for NCalendar's Miui10Calendar: a vertical layout holding the month grid (BaseCalendar stand-in) above the
// child views the layout gives it. jumpDate takes "yyyy-MM-dd"; the chosen day (today at first) is
// reported to the listener once it is set, posted, so the caller's setup has finished.
package com.necer.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.time.LocalDate;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

public class Miui10Calendar extends LinearLayout {
    public final BaseCalendar month;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month = new BaseCalendar(context);
        addView(month, new LayoutParams(-1, -2));
    }

    public void toToday() { month.select(LocalDate.now(), DateChangeBehavior.API); }

    public void jumpDate(String date) { month.select(LocalDate.parse(date), DateChangeBehavior.API); }

    public InnerPainter getCalendarPainter() { return month.painter; }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        month.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> month.select(month.chosen, DateChangeBehavior.INITIALIZE));
    }
}
