package app.bazi.star;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stem, branch and name tables, and the solar to lunar conversion. The lunar year table covers
 * lunar years 1900-2049; it was computed from astronomical new moons and 中气 (Beijing time, before
 * 1929 Beijing local mean time as the calendars of those years used):
 * bits 0-12 flag the 30-day months in order (a leap month right after its namesake), bits 13-16
 * hold the leap month, 0 for none. Lunar 1900-01-01 is 1900-01-31.
 */
public class BaziTables {
    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] stems = STEMS, heavenlyStems = STEMS, HEAVENLY_STEMS = STEMS, TIAN_GAN = STEMS, c = STEMS, fiveElements = STEMS;
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] branches = BRANCHES, earthlyBranches = BRANCHES, DI_ZHI = BRANCHES, diZhi = BRANCHES, branchNames = BRANCHES,
            EARTHLY_BRANCHES = BRANCHES, d = BRANCHES, shichenNames = BRANCHES;
    /** Hour labels in 子..亥 order, as getHourPeriod returns them. */
    public static final String[] genderLabels = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
    /** The 中气 of each Gregorian month, January first. */
    public static final String[] solarTerms = {"大寒", "雨水", "春分", "谷雨", "小满", "夏至", "大暑", "处暑", "秋分", "霜降", "小雪", "冬至"};
    public static final String[] monthNames = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] lunarMonthNames = monthNames, MONTH_NAMES = monthNames;
    public static final String[] zodiacAnimals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六", "日"};
    private static final int[] LUNAR_YEARS = {
            0x116d2,0x00752,0x00ea5,0x0b64a,0x0064b,0x00a9b,0x0955a,0x0056a,0x00b59,0x05752,0x00752,0x0db25,0x00b25,0x00a4b,0x0b4ab,
            0x002ad,0x0056b,0x04b69,0x00da9,0x0fd92,0x00e92,0x00d25,0x0ba4d,0x00a56,0x002b6,0x095b5,0x006d4,0x00ea9,0x05e92,0x00e92,
            0x0cd26,0x0052b,0x00a57,0x0b2b6,0x00b5a,0x006d4,0x06ec9,0x00749,0x0f693,0x00a93,0x0052b,0x0ca5b,0x00aad,0x0056a,0x09b55,
            0x00ba4,0x00b49,0x05a93,0x00a95,0x0f52d,0x00536,0x00aad,0x0b5aa,0x005b2,0x00da5,0x07d4a,0x00d4a,0x10a95,0x00a97,0x00556,
            0x0cab5,0x00ad5,0x006d2,0x08ea5,0x00ea5,0x0064a,0x06c97,0x00a9b,0x0f55a,0x0056a,0x00b69,0x0b752,0x00b52,0x00b25,0x0964b,
            0x00a4b,0x114ab,0x002ad,0x0056d,0x0cb69,0x00da9,0x00d92,0x09d25,0x00d25,0x15a4d,0x00a56,0x002b6,0x0c5b5,0x006d5,0x00ea9,
            0x0be92,0x00e92,0x00d26,0x06a56,0x00a57,0x114d6,0x0035a,0x006d5,0x0b6c9,0x00749,0x00693,0x0952b,0x0052b,0x00a5b,0x0555a,
            0x0056a,0x0fb55,0x00ba4,0x00b49,0x0ba93,0x00a95,0x0052d,0x08aad,0x00ab5,0x135aa,0x005d2,0x00da5,0x0dd4a,0x00d4a,0x00c95,
            0x0952e,0x00556,0x00ab5,0x055b2,0x006d2,0x0cea5,0x00725,0x0064b,0x0ac97,0x00cab,0x0055a,0x06ad6,0x00b69,0x17752,0x00b52,
            0x00b25,0x0da4b,0x00a4b,0x004ab,0x0a55b,0x005ad,0x00b6a,0x05b52,0x00d92,0x0fd25,0x00d25,0x00a55,0x0b4ad,0x004b6,0x005b5
    };

    private static long dayNumber(int y, int m, int d) {
        return (long) (SolarTermUtil.julianDay(y, m, d) + 0.5);
    }

    private static int monthDays(int code, int slot) {
        return (code >> slot & 1) == 1 ? 30 : 29;
    }

    private static int yearDays(int code) {
        int n = 0;
        for (int s = 0; s < ((code >> 13) > 0 ? 13 : 12); s++) n += monthDays(code, s);
        return n;
    }

    /**
     * Lunar date of a Gregorian date 1900-01-31..2050-01-22: {lunar year, month 1-12, day,
     * year cycle index (lunar year), month cycle index (month pillar), day cycle index, 1 if leap}.
     * Cycle index 0 is 甲子.
     */
    public static long[] solarToLunar(int y, int m, int d) {
        long dn = dayNumber(y, m, d);
        long off = dn - dayNumber(1900, 1, 31);
        int i = 0;
        while (off >= yearDays(LUNAR_YEARS[i])) off -= yearDays(LUNAR_YEARS[i++]);
        int code = LUNAR_YEARS[i], leap = code >> 13, slot = 0;
        while (off >= monthDays(code, slot)) off -= monthDays(code, slot++);
        boolean isLeap = leap > 0 && slot == leap;
        int month = leap > 0 && slot >= leap ? slot : slot + 1;
        String mp = new Almanac().getPillars(y, m, d, 0)[1];
        return new long[]{1900 + i, month, off + 1, mod(1900 + i - 4, 60), cycleIndex(mp), mod(dn + 49, 60), isLeap ? 1 : 0};
    }

    public static long[] lunarFromSolar(int y, int m, int d) {
        return solarToLunar(y, m, d);
    }

    public static long[] getLunarInfo(int y, int m, int d) {
        return solarToLunar(y, m, d);
    }

    static int mod(long a, int n) {
        return (int) (((a % n) + n) % n);
    }

    /** Cycle index (0 = 甲子) of a stem-branch pair. */
    public static int cycleIndex(String pillar) {
        int s = indexOf(STEMS, pillar.substring(0, 1)), b = indexOf(BRANCHES, pillar.substring(1, 2));
        return mod(6 * s - 5 * b, 60);
    }

    static int indexOf(String[] a, String s) {
        for (int i = 0; i < a.length; i++) if (a[i].equals(s)) return i;
        return -1;
    }

    /** The stem-branch pair of a cycle index. */
    public static String toChineseNumeral(int cycle) {
        return STEMS[mod(cycle, 10)] + BRANCHES[mod(cycle, 12)];
    }

    /** Month pillar of a date (at 00:00, the month turning at the exact time of its 节). */
    public static String getMonthGanZhi(int y, int m, int d) {
        return new Almanac().getPillars(y, m, d, 0)[1];
    }

    /** Stem-branch pair of a year number (1984 is 甲子). */
    public static String getSixtyCycle(int year) {
        return toChineseNumeral(year - 4);
    }

    public static String getYearGanzhi(int year) {
        return getSixtyCycle(year);
    }

    /** The four pillars of the calendar's date and hour. */
    public static String[] getYearPillars(Calendar cal) {
        return new Almanac().getPillars(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY));
    }

    public static String[] toGanZhi(Calendar cal) {
        return getYearPillars(cal);
    }

    public static String getGanZhiDateText(int y, int m, int d) {
        String[] p = new Almanac().getPillars(y, m, d, 0);
        return p[0] + "年 " + p[1] + "月 " + p[2] + "日";
    }

    /** 初一..初十, 十一..二十, 廿一..三十. */
    public static String lunarDayName(int day) {
        String[] tens = {"初", "十", "廿", "三"}, units = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return tens[day / 10 - (day % 10 == 0 ? 1 : 0)] + units[day % 10];
    }

    public static String formatLunarDay(int day) {
        return lunarDayName(day);
    }

    /** Zodiac animal of a branch, "" for none. */
    public static String shengXiao(String branch) {
        int i = indexOf(BRANCHES, branch);
        return i < 0 ? "" : zodiacAnimals[i];
    }

    /** Hour label of a clock hour: 23 and 0 are 子时, 1 and 2 丑时, ... */
    public static String getHourPeriod(int hour) {
        return genderLabels[(hour + 1) / 2 % 12];
    }

    /** "yyyy-MM-dd..." split by sep into {year, month, day}. */
    public static int[] parseDateParts(String s, String sep) {
        String[] p = s.split(" ")[0].split(sep);
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
    }

    public static int[] splitDate(String s, String sep) {
        return parseDateParts(s, sep);
    }

    /** The lunar date and hour of "yyyy-MM-dd HH:mm:ss", e.g. "庚午年四月廿一 巳时": the chart shows it as the lunar birth time. */
    public static String getWeekdayName(String dateTime) {
        int[] p = parseDateParts(dateTime, "-");
        long[] lunar = solarToLunar(p[0], p[1], p[2]);
        return toChineseNumeral((int) lunar[3]) + "年" + (lunar[6] == 1 ? "闰" : "") + monthNames[(int) lunar[1]] + "月"
                + lunarDayName((int) lunar[2]) + " " + getHourPeriod(Integer.parseInt(dateTime.split(" ")[1].split(":")[0]));
    }

    /** prefix + weekday, where 0 and 7 are Sunday and 1..6 Monday..Saturday. */
    public static String getWeekdayName(int day, String prefix) {
        return prefix + WEEK[day];
    }

    public static String weekName(int day, String prefix) {
        return getWeekdayName(day, prefix);
    }

    public static String formatWeekday(int day, String prefix) {
        return getWeekdayName(day, prefix);
    }

    /** The asset holiday.json ({"holiday": [dates], "workday": [dates]}) as a map of JSONArrays; empty without the asset. */
    public static HashMap loadHolidayMap(Context context) throws JSONException {
        HashMap map = new HashMap();
        try (InputStream in = context.getAssets().open("holiday.json")) {
            JSONObject o = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.getJSONArray(k));
            }
        } catch (IOException e) {
            Logger.logError("BaziTables", "no holiday.json: " + e);
        }
        return map;
    }

    /** Day of month (Beijing time) of each 中气 in a year: 大寒 (January) .. 冬至 (December). */
    public static int getDahanDay(int year) {
        return SolarTermUtil.termDay(year, 1);
    }

    public static int getYushuiDay(int year) {
        return SolarTermUtil.termDay(year, 3);
    }

    public static int getChunfenDay(int year) {
        return SolarTermUtil.termDay(year, 5);
    }

    public static int getGuyuDay(int year) {
        return SolarTermUtil.termDay(year, 7);
    }

    public static int getXiaomanDay(int year) {
        return SolarTermUtil.termDay(year, 9);
    }

    public static int getSummerSolsticeDay(int year) {
        return SolarTermUtil.termDay(year, 11);
    }

    public static int getDashuDay(int year) {
        return SolarTermUtil.termDay(year, 13);
    }

    public static int getChushuDay(int year) {
        return SolarTermUtil.termDay(year, 15);
    }

    public static int getQiufenDay(int year) {
        return SolarTermUtil.termDay(year, 17);
    }

    public static int getShuangjiangDay(int year) {
        return SolarTermUtil.termDay(year, 19);
    }

    public static int getXiaoxueDay(int year) {
        return SolarTermUtil.termDay(year, 21);
    }

    public static int getDongzhiDay(int year) {
        return SolarTermUtil.termDay(year, 23);
    }
}
