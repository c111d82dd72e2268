// Stand-in for NCalendar's CalendarDate (minified e.n.d.a): the chosen day as the app's calendar.data.CalendarData
// (which needs a constructor taking "yyyy-MM-dd" and filling the day's terms), Serializable for the Intent extra.
package e.n.d;

import java.io.Serializable;

public class a extends calendar.data.CalendarData implements Serializable {
    public final org.joda.time.LocalDate localDate;

    public a(org.joda.time.LocalDate localDate) {
        super(localDate.toString());
        this.localDate = localDate;
    }
}
