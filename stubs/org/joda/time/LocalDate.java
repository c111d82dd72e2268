// Stand-in for Joda-Time's LocalDate over java.time.LocalDate: toString is yyyy-MM-dd.
package org.joda.time;

import java.io.Serializable;

public final class LocalDate implements Serializable {
    public final java.time.LocalDate date;

    public LocalDate(java.time.LocalDate date) { this.date = date; }

    @Override
    public String toString() { return date.toString(); }

    @Override
    public boolean equals(Object o) { return o instanceof LocalDate && ((LocalDate) o).date.equals(date); }

    @Override
    public int hashCode() { return date.hashCode(); }
}
