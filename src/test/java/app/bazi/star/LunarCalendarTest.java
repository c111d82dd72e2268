package app.bazi.star;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LunarCalendarTest {
    /** {lunar year, month, day, leap} and the year's stem-branch. */
    private static void lunar(int y, int m, int d, String expected) {
        long[] l = BaziTables.solarToLunar(y, m, d);
        String got = l[0] + "-" + l[1] + "-" + l[2] + (l[6] == 1 ? " leap " : " ") + BaziTables.toChineseNumeral((int) l[3]);
        assertEquals(y + "-" + m + "-" + d, expected, got);
    }

    @Test
    public void solarToLunarAcrossLeapMonthsYearBoundariesAndTheRange() {
        lunar(2024, 2, 10, "2024-1-1 甲辰");
        lunar(2024, 2, 9, "2023-12-30 癸卯");
        lunar(2023, 3, 22, "2023-2-1 leap 癸卯");
        lunar(2023, 4, 19, "2023-2-29 leap 癸卯");
        lunar(2023, 4, 20, "2023-3-1 癸卯");
        lunar(1949, 10, 1, "1949-8-10 己丑");
        lunar(2033, 12, 22, "2033-11-1 leap 癸丑");
        lunar(1901, 2, 1, "1900-12-13 庚子");
        lunar(1901, 2, 19, "1901-1-1 辛丑");
        lunar(2049, 12, 31, "2049-12-7 己巳");
        // before 1929 the new moons count in Beijing local mean time
        lunar(1916, 2, 3, "1916-1-1 丙辰");
        assertEquals("初十 廿一 三十", BaziTables.lunarDayName(10) + " " + BaziTables.lunarDayName(21) + " " + BaziTables.lunarDayName(30));
        // day cycle index: 1949-10-01 was 甲子
        assertEquals(0, BaziTables.solarToLunar(1949, 10, 1)[5]);
    }

    @Test
    public void fourPillarsTurnAtTheTermsAndTheHourAt23() {
        Almanac a = new Almanac();
        // 立春 2024-02-04 16:27: year and month turn
        assertEquals("[癸卯, 乙丑, 戊戌, 庚申]", Arrays.toString(a.getPillars(2024, 2, 4, 15)));
        assertEquals("[甲辰, 丙寅, 戊戌, 辛酉]", Arrays.toString(a.getPillars(2024, 2, 4, 17)));
        // the month turns at 惊蛰 (2024-03-05 10:22), not on the 1st
        assertEquals("丙寅", a.getPillars(2024, 3, 1, 12)[1]);
        assertEquals("丙寅", a.getPillars(2024, 3, 5, 9)[1]);
        assertEquals("丁卯", a.getPillars(2024, 3, 5, 11)[1]);
        // 23:00 is the 子 hour of the next day; the day pillar follows the date
        assertEquals("[癸卯, 甲子, 甲子, 乙亥]", Arrays.toString(a.getPillars(2024, 1, 1, 22)));
        assertEquals("[癸卯, 甲子, 甲子, 丙子]", Arrays.toString(a.getPillars(2024, 1, 1, 23)));
        assertEquals("[癸卯, 甲子, 乙丑, 丙子]", Arrays.toString(a.getPillars(2024, 1, 2, 0)));
        assertEquals("子时", BaziTables.getHourPeriod(23));
    }

    @Test
    public void solarTermDatesOfOneYear() {
        String s = SolarTermUtil.getTermSchedule(2024);
        assertEquals("2:4,2:19,3:5,3:20,4:4,4:19,5:5,5:20,6:5,6:21,7:6,7:22,8:7,8:22,9:7,9:22,10:8,10:23,11:7,11:22,12:6,12:21,1:6,1:20", s);
        assertEquals(21, BaziTables.getDongzhiDay(2024));
        // month index of the schedule helpers: 丑 = 0, 寅 = 1 .. 子 = 11
        assertArrayEquals(new int[]{0, 1, 11, 6}, new int[]{Almanac.getMonthIndex(s, 2, 3), Almanac.getMonthIndex(s, 2, 4),
                Almanac.getMonthIndex(s, 1, 4), Almanac.getCutoffDay(s)});
        Almanac a = new Almanac();
        assertEquals("丙寅", a.stems[a.getMonthStemIndex(a.getYearStemIndex(2024), 1)] + a.branches[1]);
    }
}
