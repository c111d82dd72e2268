// Stand-in for NCalendar's OnCalendarChangedListener: the chosen day, its year and month (1-12).
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar calendar, int year, int month, org.joda.time.LocalDate date, com.necer.enumeration.DateChangeBehavior behavior);
}
