// Stand-in for Joda-Time's LocalDate (minified h.b.a.m) over java.time.LocalDate: toString is yyyy-MM-dd.
package h.b.a;

import java.io.Serializable;
import java.time.LocalDate;

public final class m implements Serializable {
    public final LocalDate date;

    public m(LocalDate date) { this.date = date; }

    @Override
    public String toString() { return date.toString(); }

    @Override
    public boolean equals(Object o) { return o instanceof m && ((m) o).date.equals(date); }

    @Override
    public int hashCode() { return date.hashCode(); }
}
