// Stand-in for NCalendar's CalendarDate (minified e.n.d.a): the chosen day as the app's calendar.data.CalendarData
// (which needs a constructor taking "yyyy-MM-dd" and filling the day's terms), Serializable for the Intent extra.
package e.n.d;

import java.io.Serializable;

public class a extends calendar.data.CalendarData implements Serializable {
    public final h.b.a.m localDate;

    public a(h.b.a.m localDate) {
        super(localDate.toString());
        this.localDate = localDate;
    }
}
