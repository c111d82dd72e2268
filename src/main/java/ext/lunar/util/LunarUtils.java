/*
 * Turns a SimpleDate into a calendar day by passing its zero-padded yyyy-MM-dd text to the
 * CalendarData constructor.
 */
package ext.lunar.util;

import calendar.data.CalendarData;
import ext.lunar.model.CalendarDate;
import kit.time.date.SimpleDate;

public class LunarUtils {
    public static CalendarDate toCalendarDate(SimpleDate date) {
        return new CalendarData(date.toString());
    }
}
