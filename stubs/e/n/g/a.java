// Stand-in for NCalendar's OnCalendarChangedListener (minified e.n.g.a): the chosen day, its year and month (1-12).
package e.n.g;

import com.necer.calendar.BaseCalendar;

public interface a {
    void a(BaseCalendar calendar, int year, int month, org.joda.time.LocalDate date, com.necer.enumeration.DateChangeBehavior behavior);
}
