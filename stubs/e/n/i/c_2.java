// Stand-in for NCalendar's CalendarUtil (minified e.n.i.c_2): a(date) = getCalendarDate.
package e.n.i;

public class c_2 {
    public static com.necer.entity.CalendarDate a(org.joda.time.LocalDate date) { return new com.necer.entity.CalendarDate(date); }
}
