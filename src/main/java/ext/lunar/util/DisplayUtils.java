/*
 * Holds one table of 49 festivals, filled once in the static block: 25 fixed-date entries split
 * from a single string, then the 24 solar terms named by SolarTermUtil. NAMES and RULES are
 * parallel, so an index from CalendarDate selects both.
 */
package ext.lunar.util;

import app.bazi.star.BaziTables;
import app.bazi.star.SolarTermUtil;

/** Festival names and their computed descriptions. RULES: S+MMdd solar date, L+MMdd lunar date (1300 = lunar new year's eve), T+n solar term n. */
public class DisplayUtils {
    public static final String[] NAMES = new String[14 + 11 + 24], RULES = new String[NAMES.length];

    static {
        String[] fixed = ("S0101元旦 S0214情人节 S0308妇女节 S0312植树节 S0401愚人节 S0501劳动节 S0504青年节 S0601儿童节 S0701建党节 "
                + "S0801建军节 S0910教师节 S1001国庆节 S1224平安夜 S1225圣诞节 L0101春节 L0115元宵节 L0202龙抬头 L0505端午节 "
                + "L0707七夕节 L0715中元节 L0815中秋节 L0909重阳节 L1208腊八节 L1223小年 L1300除夕").split(" ");
        for (int i = 0; i < fixed.length; i++) {
            // Each entry is a five-character rule followed by the name, e.g. "S0101元旦" gives rule
            // S0101 and name 元旦.
            RULES[i] = fixed[i].substring(0, 5);
            NAMES[i] = fixed[i].substring(5);
        }
        for (int t = 0; t < 24; t++) {
            RULES[fixed.length + t] = "T" + t;
            NAMES[fixed.length + t] = SolarTermUtil.NAMES[t];
        }
    }

    public static String getFestivalName(int id) {
        return NAMES[id];
    }

    public static String getFestivalDescription(String name) {
        // Searches by name, so the first entry with that name wins; an unknown name returns the
        // empty string.
        for (int i = 0; i < NAMES.length; i++) {
            if (!NAMES[i].equals(name)) continue;
            String r = RULES[i];
            if (r.charAt(0) == 'T') {
                int t = Integer.parseInt(r.substring(1));
                // Longitude steps 15° per term from 285°, e.g. t 0 gives 285°, t 5 gives 0° and t
                // 6 gives 15°.
                return name + "：二十四节气之一，太阳到达黄经" + (285 + 15 * t) % 360 + "°之日，约在公历" + (t / 2 + 1) + "月。";
            }
            int m = Integer.parseInt(r.substring(1, 3)), d = Integer.parseInt(r.substring(3));
            if (r.charAt(0) == 'S') return name + "：每年公历" + m + "月" + d + "日。";
            // Month 13 occurs only in L1300 and is shown as the last day of the twelfth month.
            return name + "：每年农历" + (m == 13 ? "腊月的最后一天" : BaziTables.monthNames[m] + "月" + BaziTables.lunarDayName(d)) + "。";
        }
        return "";
    }
}
