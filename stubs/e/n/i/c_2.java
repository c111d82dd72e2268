// Stand-in for NCalendar's CalendarUtil (minified e.n.i.c_2): a(date) = getCalendarDate.
package e.n.i;

public class c_2 {
    public static e.n.d.a a(org.joda.time.LocalDate date) { return new e.n.d.a(date); }
}
