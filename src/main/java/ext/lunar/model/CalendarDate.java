/*
 * Builds a day's calendar facts from its "yyyy-MM-dd" text: the Gregorian date, the lunar month
 * and day names from BaziTables, and the festivals found by matching every DisplayUtils rule
 * against the day. Each festival keeps only its type and its index into DisplayUtils, so names and
 * descriptions are looked up later.
 */
package ext.lunar.model;

import app.bazi.star.BaziTables;
import app.bazi.star.SolarTermUtil;
import ext.lunar.util.DisplayUtils;
import kit.time.date.SimpleDate;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;

/** A day with its lunar date and its festivals: fixed solar dates, lunar dates and the solar terms. */
public class CalendarDate implements Serializable {
    public final SimpleDate date;
    public final Lunar lunar = new Lunar();
    public final ArrayList<Festival> festivals = new ArrayList<>();

    public static class Lunar implements Serializable {
        public String month, day;
    }

    public CalendarDate(String text) {
        date = new SimpleDate(text);
        // Read by index: 1 lunar month, 2 lunar day, 6 the leap flag, which is 1 for a leap month.
        long[] l = BaziTables.solarToLunar(date.year, date.month, date.day);
        lunar.month = (l[6] == 1 ? "闰" : "") + BaziTables.monthNames[(int) l[1]] + "月";
        lunar.day = BaziTables.lunarDayName((int) l[2]);
        String md = String.format("%02d%02d", date.month, date.day);
        LocalDate next = LocalDate.of(date.year, date.month, date.day).plusDays(1);
        // The last day of lunar month 12 may be the 29th or the 30th, so the eve is found by
        // checking that the next solar day lies in lunar month 1.
        boolean eve = l[1] == 12 && l[2] >= 29 && BaziTables.solarToLunar(next.getYear(), next.getMonthValue(), next.getDayOfMonth())[1] == 1;
        // A leap month gets an empty key that no four-digit lunar rule matches, so lunar festivals
        // fall only in ordinary months; on the eve the key is 1300, so it matches the 除夕 rule
        // instead of its real month-day.
        String lmd = l[6] == 1 ? "" : eve ? "1300" : String.format("%02d%02d", l[1], l[2]);
        for (int i = 0; i < DisplayUtils.NAMES.length; i++) {
            String rule = DisplayUtils.RULES[i];
            int type = rule.charAt(0) == 'S' ? 0 : 22;
            if (rule.charAt(0) == 'T') {
                int t = Integer.parseInt(rule.substring(1));
                // Term t lies in Gregorian month t/2+1, e.g. t 0 and 1 in January and t 23 in
                // December; only then is the year's day for term t compared, and a match gets type
                // 21.
                if (t / 2 + 1 == date.month && SolarTermUtil.termDay(date.year, t) == date.day) festivals.add(new Festival(21, i));
            } else if (rule.substring(1).equals(type == 0 ? md : lmd)) {
                festivals.add(new Festival(type, i));
            }
        }
    }
}
