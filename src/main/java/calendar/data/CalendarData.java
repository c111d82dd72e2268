package calendar.data;

import ext.lunar.model.CalendarDate;
import ext.lunar.model.Festival;

import java.io.Serializable;
import java.util.ArrayList;

/** The calendar's day: the festival line reads terms, the festival screens read the CalendarDate fields. */
public class CalendarData extends CalendarDate {
    public final ArrayList<Term> terms = new ArrayList<>();

    public static class Term implements Serializable {
        public final int value;

        Term(int value) {
            this.value = value;
        }
    }

    public CalendarData(String date) {
        super(date);
        for (Festival f : festivals) terms.add(new Term(f.id));
    }
}
