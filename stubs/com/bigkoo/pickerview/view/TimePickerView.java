// Stand-in for Android-PickerView's TimePickerView: year/month/day/hour/minute/second wheels (shown per type), solar
// or lunar (android.icu ChineseCalendar), kept inside the range; returnData() hands the date on.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class TimePickerView extends BasePickerView {
    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * Empty labels make the wheels show bare numbers, while the library falls back to its own
     * year, month, day, hour, minute and second units when no labels are set.
     */
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar start, end, date = Calendar.getInstance();
    public BiConsumer<Date, View> onSelect;
    public Consumer<Date> onChange;
    public boolean lunar;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final List<int[]> lunarMonths = new ArrayList<>();
    private int firstYear;

    public TimePickerView(Context context) { super(context); }

    /** Builds the dialog and its wheels (the builders call this). */
    public TimePickerView build() {
        if (start == null) { start = Calendar.getInstance(); start.set(1900, 0, 1, 0, 0, 0); }
        if (end == null) { end = Calendar.getInstance(); end.set(2100, 11, 31, 23, 59, 59); }
        ViewGroup row = frame("timepicker");
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(row, NAMES[i], (p, o, n) -> changed());
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        show(clamp((Calendar) date.clone()));
        bind();
        return this;
    }

    public boolean isLunarCalendar() { return lunar; }

    @Override
    public void returnData() {
        if (onSelect != null) onSelect.accept(read().getTime(), clicked);
    }

    public void setDate(Calendar c) {
        date = (Calendar) c.clone();
        if (dialog != null) show(clamp((Calendar) date.clone()));
    }

    /** The wheels switch to lunar year/month/day for the same day. */
    public void setLunarCalendar(boolean on) {
        Calendar now = read();
        lunar = on;
        show(now);
    }

    private void changed() {
        Calendar now = read();
        show(now);
        if (onChange != null) onChange.accept(now.getTime());
    }

    private Calendar clamp(Calendar c) {
        return c.before(start) ? (Calendar) start.clone() : c.after(end) ? (Calendar) end.clone() : c;
    }

    private static String[] range(int from, int to, String label) {
        String[] s = new String[to - from + 1];
        for (int i = 0; i < s.length; i++) s[i] = (from + i) + label;
        return s;
    }

    private static ChineseCalendar lunarDay(int year, int month, boolean leap, int day) {
        ChineseCalendar cc = new ChineseCalendar();
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        cc.set(ChineseCalendar.MONTH, month);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        cc.set(ChineseCalendar.DAY_OF_MONTH, day);
        return cc;
    }

    private void loadLunarMonths(int year) {
        lunarMonths.clear();
        ChineseCalendar cc = lunarDay(year, 0, false, 1);
        while (cc.get(ChineseCalendar.EXTENDED_YEAR) == year + 2637) {
            lunarMonths.add(new int[]{cc.get(ChineseCalendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)});
            cc.add(ChineseCalendar.MONTH, 1);
        }
    }

    private static ChineseCalendar toLunar(Calendar c) {
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(c.getTimeInMillis());
        return cc;
    }

    /** Puts the wheels on this (in-range) moment. */
    private void show(Calendar c) {
        if (lunar) {
            ChineseCalendar cc = toLunar(c);
            int year = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            firstYear = toLunar(start).get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            items(wheels[0], range(firstYear, toLunar(end).get(ChineseCalendar.EXTENDED_YEAR) - 2637, labels[0]), year - firstYear);
            loadLunarMonths(year);
            String[] months = new String[lunarMonths.size()];
            int selected = 0;
            for (int i = 0; i < months.length; i++) {
                int[] m = lunarMonths.get(i);
                months[i] = (m[1] == 1 ? "闰" : "") + LUNAR_MONTHS[m[0]] + "月";
                if (m[0] == cc.get(ChineseCalendar.MONTH) && m[1] == cc.get(ChineseCalendar.IS_LEAP_MONTH)) selected = i;
            }
            items(wheels[1], months, selected);
            String[] days = new String[cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)];
            for (int d = 1; d <= days.length; d++) {
                days[d - 1] = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十"
                        : (d < 10 ? "初" : d < 20 ? "十" : d < 30 ? "廿" : "三") + DIGITS[d % 10];
            }
            items(wheels[2], days, cc.get(ChineseCalendar.DAY_OF_MONTH) - 1);
        } else {
            firstYear = start.get(Calendar.YEAR);
            items(wheels[0], range(firstYear, end.get(Calendar.YEAR), labels[0]), c.get(Calendar.YEAR) - firstYear);
            items(wheels[1], range(1, 12, labels[1]), c.get(Calendar.MONTH));
            items(wheels[2], range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), labels[2]), c.get(Calendar.DAY_OF_MONTH) - 1);
        }
        items(wheels[3], range(0, 23, labels[3]), c.get(Calendar.HOUR_OF_DAY));
        items(wheels[4], range(0, 59, labels[4]), c.get(Calendar.MINUTE));
        items(wheels[5], range(0, 59, labels[5]), c.get(Calendar.SECOND));
    }

    /** The moment the wheels show, kept inside the range. */
    private Calendar read() {
        Calendar c = Calendar.getInstance();
        if (wheels[0] == null) return clamp((Calendar) date.clone());
        c.clear();
        int year = firstYear + wheels[0].getValue();
        if (lunar) {
            loadLunarMonths(year);
            int[] m = lunarMonths.get(Math.min(wheels[1].getValue(), lunarMonths.size() - 1));
            ChineseCalendar cc = lunarDay(year, m[0], m[1] == 1, 1);
            int day = Math.min(wheels[2].getValue() + 1, cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH));
            c.setTimeInMillis(lunarDay(year, m[0], m[1] == 1, day).getTimeInMillis());
        } else {
            c.set(year, wheels[1].getValue(), 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        c.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        c.set(Calendar.MINUTE, wheels[4].getValue());
        c.set(Calendar.SECOND, wheels[5].getValue());
        return clamp(c);
    }
}
