package app.almanac.core.util;

import app.bazi.star.BaziTables;

/**
 * Lunar month and day of a Gregorian date "yyyy-MM-dd".
 */
public class LunarDateParser {
    /** {lunar month 1-12, lunar day}. */
    public static int[] parseLunarDate(String date) {
        int[] p = BaziTables.parseDateParts(date, "-");
        long[] l = BaziTables.solarToLunar(p[0], p[1], p[2]);
        return new int[]{(int) l[1], (int) l[2]};
    }
}
