/*
 * Plain JUnit checks of festival detection. names turns a date string into a SimpleDate, converts
 * it through LunarUtils.toCalendarDate and writes each festival as its type number followed by the
 * name DisplayUtils gives for its id, joined by commas.
 */
package com.vallezo.fate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ext.lunar.model.Festival;
import ext.lunar.util.DisplayUtils;
import ext.lunar.util.LunarUtils;
import kit.time.date.SimpleDate;

public class FestivalsTest {
    private static String names(String day) {
        List<String> out = new ArrayList<>();
        // The type number comes first, so 国庆节 reads as 0国庆节, 清明 as 21清明 and the lunar days here as
        // 22.
        for (Festival f : LunarUtils.toCalendarDate(new SimpleDate(day)).festivals) out.add(f.type + DisplayUtils.getFestivalName(f.id));
        return String.join(",", out);
    }

    @Test
    public void solarLunarAndTermFestivalsAreComputed() {
        assertEquals("0国庆节", names("2024-10-01"));
        assertEquals("22春节", names("2024-02-10"));
        assertEquals("21清明", names("2024-04-04"));
        // A day with no festival joins an empty list, which gives the empty string.
        assertEquals("", names("2024-03-13"));
        // the eve is the last day of the twelfth month, whether it has 29 or 30 days
        assertEquals("22除夕", names("2025-01-28"));
        assertEquals("22除夕", names("2024-02-09"));
    }
}
