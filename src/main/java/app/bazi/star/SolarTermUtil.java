package app.bazi.star;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The 24 solar terms, computed from the sun's apparent longitude (truncated VSOP87 earth series
 * with nutation and aberration, Beijing time UTC+8). Term index 0..23 runs 小寒..冬至 through a
 * Gregorian year; term i is at longitude 285 + 15i degrees.
 */
public class SolarTermUtil {
    public static final String[] NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    private static final Map<Integer, long[]> CACHE = new ConcurrentHashMap<>();
    public static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+8");
    // VSOP87 earth longitude terms L0..L5: amplitude 1e-8 rad, phase, frequency (rad per millennium)
    private static final double[][] L = {
            {175347046, 0, 0, 3341656, 4.6692568, 6283.07585, 34894, 4.6261, 12566.1517, 3497, 2.7441, 5753.3849, 3418, 2.8289, 3.5231,
                    3136, 3.6277, 77713.7715, 2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097, 1324, 0.7425, 11506.7698, 1273, 2.0371, 529.691,
                    1199, 1.1096, 1577.3435, 990, 5.233, 5884.927, 902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694, 753, 2.533, 5507.553,
                    505, 4.583, 18849.228, 492, 4.205, 775.523, 357, 2.92, 0.067, 317, 5.849, 11790.629, 284, 1.899, 796.298, 271, 0.315, 10977.079,
                    243, 0.345, 5486.778, 206, 4.806, 2544.314, 205, 1.869, 5573.143, 202, 2.458, 6069.777, 156, 0.833, 213.299, 132, 3.411, 2942.463,
                    126, 1.083, 20.775, 115, 0.645, 0.98, 103, 0.636, 4694.003, 102, 0.976, 15720.839, 102, 4.267, 7.114, 99, 6.21, 2146.17,
                    98, 0.68, 155.42, 86, 5.98, 161000.69, 85, 1.3, 6275.96, 85, 3.67, 71430.7, 80, 1.81, 17260.15, 79, 3.04, 12036.46,
                    75, 1.76, 5088.63, 74, 3.5, 3154.69, 74, 4.68, 801.82, 70, 0.83, 9437.76, 62, 3.98, 8827.39, 61, 1.82, 7084.9,
                    57, 2.78, 6286.6, 56, 4.39, 14143.5, 56, 3.47, 6279.55, 52, 0.19, 12139.55, 52, 1.33, 1748.02, 51, 0.28, 5856.48,
                    49, 0.49, 1194.45, 41, 5.37, 8429.24, 41, 2.4, 19651.05, 39, 6.17, 10447.39, 37, 6.04, 10213.29, 37, 2.57, 1059.38,
                    36, 1.71, 2352.87, 36, 1.78, 6812.77, 33, 0.59, 17789.85, 30, 0.44, 83996.85, 30, 2.74, 1349.87, 25, 3.16, 4690.48},
            {628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517, 425, 1.59, 3.523, 119, 5.796, 26.298,
                    109, 2.966, 1577.344, 93, 2.59, 18849.23, 72, 1.14, 529.69, 68, 1.87, 398.15, 67, 4.41, 5507.55, 59, 2.89, 5223.69,
                    56, 2.17, 155.42, 45, 0.4, 796.3, 36, 0.47, 775.52, 29, 2.65, 7.11, 21, 5.34, 0.98, 19, 1.85, 5486.78, 19, 4.97, 213.3,
                    17, 2.99, 6275.96, 16, 0.03, 2544.31, 16, 1.43, 2146.17, 15, 1.21, 10977.08, 12, 2.83, 1748.02, 12, 3.26, 5088.63,
                    12, 5.27, 1194.45, 12, 2.08, 4694.0, 11, 0.77, 553.57, 10, 1.3, 6286.6, 10, 4.24, 1349.87, 9, 2.7, 242.73, 9, 5.64, 951.72,
                    8, 5.3, 2352.87, 6, 2.65, 9437.76, 6, 4.67, 4690.48},
            {52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152, 27, 0.05, 3.52, 16, 5.19, 26.3, 16, 3.68, 155.42,
                    10, 0.76, 18849.23, 9, 2.06, 77713.77, 7, 0.83, 775.52, 5, 4.66, 1577.34, 4, 1.03, 7.11, 4, 3.44, 5573.14,
                    3, 5.14, 796.3, 3, 6.05, 5507.55, 3, 1.19, 242.73, 3, 6.12, 529.69, 3, 0.31, 398.15, 3, 2.28, 553.57, 2, 4.38, 5223.69, 2, 3.75, 0.98},
            {289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15, 3, 5.2, 155.42, 1, 4.72, 3.52, 1, 5.3, 18849.23, 1, 5.97, 242.73},
            {114, 3.142, 0, 8, 4.13, 6283.08, 1, 3.84, 12566.15},
            {1, 3.14, 0}};
    // delta T (TT - UT) in seconds at 1900, 1910, ... 2050
    private static final double[] DELTA_T = {-2.8, 10.4, 21.2, 24.0, 24.3, 29.1, 33.1, 40.2, 50.5, 56.9, 63.8, 66.1, 69.4, 71, 73, 75};

    /** Apparent geocentric longitude of the sun in degrees at Julian ephemeris day jde. */
    public static double sunLongitude(double jde) {
        double tau = (jde - 2451545) / 365250, l = 0, p = 1;
        for (double[] s : L) {
            double sum = 0;
            for (int i = 0; i < s.length; i += 3) sum += s[i] * Math.cos(s[i + 1] + s[i + 2] * tau);
            l += sum * p;
            p *= tau;
        }
        double t = tau * 10, om = Math.toRadians(125.04452 - 1934.136261 * t);
        double ls = Math.toRadians(280.4665 + 36000.7698 * t), lm = Math.toRadians(218.3165 + 481267.8813 * t);
        double nutation = -17.2 * Math.sin(om) - 1.32 * Math.sin(2 * ls) - 0.23 * Math.sin(2 * lm) + 0.21 * Math.sin(2 * om);
        double deg = Math.toDegrees(l / 1e8) + 180 + (nutation - 20.4898 - 0.09033) / 3600;
        return ((deg % 360) + 360) % 360;
    }

    public static double deltaT(double year) {
        double x = Math.max(0, Math.min(14.999, (year - 1900) / 10));
        int i = (int) x;
        return DELTA_T[i] + (DELTA_T[i + 1] - DELTA_T[i]) * (x - i);
    }

    /** Julian day (UT) of term index (0 = 小寒 .. 23 = 冬至) in the given Gregorian year. */
    public static double termJulianDay(int year, int index) {
        double target = (285 + 15 * index) % 360;
        double jd = julianDay(year, 1, 6) + index * 15.2184;
        for (int k = 0; k < 6; k++) {
            double diff = target - sunLongitude(jd);
            diff -= 360 * Math.floor((diff + 180) / 360);
            jd += diff * 365.2422 / 360;
        }
        return jd - deltaT(year) / 86400;
    }

    /** Instant (epoch millis) of a term. */
    public static long termMillis(int year, int index) {
        long[] terms = CACHE.get(year);
        if (terms == null) {
            terms = new long[24];
            for (int i = 0; i < 24; i++) terms[i] = Math.round((termJulianDay(year, i) - 2440587.5) * 86400000L);
            CACHE.put(year, terms);
        }
        return terms[index];
    }

    /** Beijing-time calendar of a term. */
    public static Calendar termCalendar(int year, int index) {
        Calendar c = Calendar.getInstance(BEIJING);
        c.setTimeInMillis(termMillis(year, index));
        return c;
    }

    /** Day of month (Beijing time) of a term. */
    public static int termDay(int year, int index) {
        return termCalendar(year, index).get(Calendar.DAY_OF_MONTH);
    }

    public static double julianDay(int y, int m, int d) {
        if (m <= 2) { y--; m += 12; }
        int a = y / 100;
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + 2 - a + a / 4 - 1524.5;
    }

    /**
     * The 24 terms of a year as "month:day" (unpadded, Beijing time), comma separated, starting at
     * 立春 of the year and ending with its January 小寒 and 大寒, so that the even entries are the
     * 节 that open the months 寅..丑 in order.
     */
    public static String getTermSchedule(int year) {
        StringBuilder sb = new StringBuilder();
        for (int i = 2; i < 26; i++) {
            Calendar c = termCalendar(year, i % 24);
            sb.append(i > 2 ? "," : "").append(c.get(Calendar.MONTH) + 1).append(':').append(c.get(Calendar.DAY_OF_MONTH));
        }
        return sb.toString();
    }
}
