// Stand-in for NCalendar's CalendarUtil.
package com.necer.utils;

import com.necer.entity.CalendarDate;

public class CalendarUtil {
    public static CalendarDate getCalendarDate(org.joda.time.LocalDate date) { return new CalendarDate(date); }
}
