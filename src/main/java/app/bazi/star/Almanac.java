package app.bazi.star;

import java.util.Calendar;

/**
 * The four pillars of a Beijing date and hour. The year turns at the exact time of 立春 and the
 * month at the exact time of each 节; the day pillar follows the date; the hour pillar turns to 子
 * at 23:00, taking its stem from the next day (as the 子 hour of 00:00 does).
 * The month index of the schedule helpers counts from 丑: 0 丑, 1 寅 .. 11 子.
 */
public class Almanac {
    public String[] stems = BaziTables.STEMS;
    /** Month branches by month index (丑 first). */
    public String[] branches = {"丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};
    public int monthBranch;

    private static long instant(int y, int m, int d, int h) {
        Calendar c = Calendar.getInstance(SolarTermUtil.BEIJING);
        c.clear();
        c.set(y, m - 1, d, h, 0, 0);
        return c.getTimeInMillis();
    }

    /** {year, month, day, hour} pillars. */
    public String[] getPillars(int y, int m, int d, int h) {
        long t = instant(y, m, d, h);
        int year = t >= SolarTermUtil.termMillis(y, 2) ? y : y - 1;
        // branch of the month (子 = 0): the month's 节 is term 2 * (m - 1)
        int branch = t >= SolarTermUtil.termMillis(y, 2 * (m - 1)) ? m % 12 : (m + 11) % 12;
        int month = getMonthStemIndex(getYearStemIndex(year), (branch + 11) % 12);
        long day = (long) (SolarTermUtil.julianDay(y, m, d) + 0.5) + 49;
        return new String[]{BaziTables.getSixtyCycle(year), BaziTables.STEMS[month] + BaziTables.BRANCHES[branch],
                BaziTables.toChineseNumeral((int) (day % 60)), getHourPillar(y, m, d, h)};
    }

    public String[] getFourPillars(int y, int m, int d, int h) {
        return getPillars(y, m, d, h);
    }

    public String[] getGanZhi(int y, int m, int d, int h) {
        return getPillars(y, m, d, h);
    }

    public String[] calculatePillars(int y, int m, int d, int h) {
        return getPillars(y, m, d, h);
    }

    public String getHourPillar(int y, int m, int d, int h) {
        int dayStem = (int) (((long) (SolarTermUtil.julianDay(y, m, d) + 0.5) + 49 + (h >= 23 ? 1 : 0)) % 10);
        int branch = (h + 1) / 2 % 12;
        return BaziTables.STEMS[(dayStem % 5 * 2 + branch) % 10] + BaziTables.BRANCHES[branch];
    }

    /** Stem index of a year number (甲 = 0). */
    public int getYearStemIndex(int year) {
        return BaziTables.mod(year - 4, 10);
    }

    /** Stem index of month index monthIdx (0 丑 .. 11 子) in the year of stem yearStem; 丑 is its last month. */
    public int getMonthStemIndex(int yearStem, int monthIdx) {
        return (yearStem % 5 * 2 + 2 + (monthIdx + 11) % 12) % 10;
    }

    /** Branch index (子 = 0) of a month index, kept as the current month branch. */
    public int getBranchIndex(int monthIdx) {
        monthBranch = (monthIdx + 1) % 12;
        return monthBranch;
    }

    /** The month day of the January 节 (小寒) in a SolarTermUtil schedule. */
    public static int getCutoffDay(String schedule) {
        for (String e : schedule.split(",")) if (e.startsWith("1:")) return Integer.parseInt(e.substring(2));
        return 0;
    }

    /** Month index (0 丑 .. 11 子) of a month and day, by the 节 days of a SolarTermUtil schedule. */
    public static int getMonthIndex(String schedule, int month, int day) {
        String[] e = schedule.split(",");
        for (int i = 0; i < e.length; i += 2) {
            String[] md = e[i].split(":");
            if (Integer.parseInt(md[0]) == month) return day >= Integer.parseInt(md[1]) ? month - 1 : (month + 10) % 12;
        }
        return -1;
    }
}
