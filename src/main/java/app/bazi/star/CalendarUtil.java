package app.bazi.star;

import java.util.Calendar;

/**
 * Lunar-year stem-branch of a date, and Chinese numerals.
 */
public class CalendarUtil {
    private final Calendar calendar;

    public CalendarUtil(Calendar calendar) {
        this.calendar = calendar;
    }

    /** Stem-branch of the lunar year (turning at the lunar new year) of the date. */
    public String getYearGanZhi() {
        long[] l = BaziTables.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return BaziTables.toChineseNumeral((int) l[3]);
    }

    /** 1..99 in Chinese numerals: 一, 十, 十二, 二十, 二十三. */
    public static String toChineseNumber(int n) {
        String[] d = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (n < 10) return n == 0 ? "零" : d[n];
        return (n / 10 == 1 ? "" : d[n / 10]) + "十" + d[n % 10];
    }
}
