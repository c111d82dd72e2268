/*
 * Stores a Gregorian date as three ints, parsed with LocalDate and printed back zero-padded.
 */
package kit.time.date;

import java.io.Serializable;
import java.time.LocalDate;

/** A Gregorian day, read from and shown as "yyyy-MM-dd". */
public class SimpleDate implements Serializable {
    public final int year, month, day;

    public SimpleDate(String text) {
        // Only the first ten characters are parsed, so a trailing time such as " 08:30:00" is
        // dropped; an invalid date throws.
        LocalDate d = LocalDate.parse(text.substring(0, 10));
        year = d.getYear();
        month = d.getMonthValue();
        day = d.getDayOfMonth();
    }

    /** 1 Monday .. 7 Sunday */
    public int getWeekday() {
        return LocalDate.of(year, month, day).getDayOfWeek().getValue();
    }

    @Override
    public String toString() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }
}
