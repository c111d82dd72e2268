// Stand-in for NCalendar's CalendarDate: the chosen day as the app's calendar.data.CalendarData
// (which needs a constructor taking "yyyy-MM-dd" and filling the day's terms), Serializable for the Intent extra.
package com.necer.entity;

import java.io.Serializable;

public class CalendarDate extends calendar.data.CalendarData implements Serializable {
    public final org.joda.time.LocalDate localDate;

    public CalendarDate(org.joda.time.LocalDate localDate) {
        super(localDate.toString());
        this.localDate = localDate;
    }
}
