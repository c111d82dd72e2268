/*
 * Checks a four-pillar chart for named markers by table lookup, with one static method per marker.
 * Each method reads p as the year, month, day and hour pillars, each a stem character followed by
 * a branch character. It returns a new String[4] aligned with those pillars, holding the marker's
 * label at each matching pillar and null elsewhere. Most lookups split a comma-separated table and
 * pair it by index with tg (ten entries) or dz (twelve entries), so a key's position in those
 * lists selects the target. No method calls another or writes shared state, so they may be called
 * in any order.
 */
package app.bazi.star;

import almanac.BaziUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The pillars a method reads must be non-null and at least two characters long. Reading past the
 * end of p throws ArrayIndexOutOfBoundsException, and a shorter pillar throws
 * StringIndexOutOfBoundsException from substring.
 */
public class StarRules
{
    /**
     * Ten stems in cycle order. Every ten-entry table below is read by the same index, so position
     * 0 (甲) pairs with the table's first entry, 乙 with the second, and so on.
     */
    public static String tg     = "甲,乙,丙,丁,戊,己,庚,辛,壬,癸";
    /**
     * Twelve branches starting from 子. Each twelve-entry branch table is keyed by this order, so
     * for example index 2 (寅) selects the table's third entry.
     */
    public static String dz     = "子,丑,寅,卯,辰,巳,午,未,申,酉,戌,亥";

    /**
     * The sixty stem-branch pairs in cycle order, six rows of ten that each start with 甲.
     * sixJiaVoid divides a pair's index by ten to find its row.
     */
    public static String jiazi      = "甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉,"
                                     +"甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未,"
                                     +"甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳,"
                                     +"甲午,乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯,"
                                     +"甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑,"
                                     +"甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥";

    /**
     * 截脚
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] cutFoot(String[] p) {
        String[] result = new String[4];
        // Whole pillars are compared, so both stem and branch must agree, and break ends the scan
        // at the first match. Example: a month pillar 甲申 sets result[1], while 甲子 sets nothing.
        String[] J = "甲申,乙酉,丙子,丁亥,戊寅,己卯,庚午,辛巳,壬辰,壬戌,癸丑,癸未".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < J.length; j++) {
                if (J[j].equals(p[i])) {
                    result[i] = "截脚";
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 截路空亡
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] cutRoadVoid(String[] p) {
        String[] result = new String[4];
        String day = p[2];
        String dz3 = p[3].substring(1,2);
        String[] gua = tg.split(",");
        // Aligned with tg, and stems five apart share an entry (甲 and 己 both give 申酉). Only the
        // hour slot is written: day stem 丙 is index 2, giving 辰巳, so an hour branch 辰 or 巳 sets
        // result[3].
        String[] guaList = "申酉,午未,辰巳,寅卯,子丑,申酉,午未,辰巳,寅卯,子丑".split(",");
        for (int i = 0,l=gua.length; i < l; i++) {
            if (gua[i].equals(day.substring(0,1))) {
                if (guaList[i].contains(dz3)) {
                    result[3] = "截路空亡";
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 劫煞
     * @param p   四柱
     * @return  神煞结果数组
     */
    public static String[] robberGod(String[] p) {
        String[] result = new String[4];
        // 年柱或日支去查
        String y = p[0].substring(1,2);
        String d = p[2].substring(1,2);
        String[] yi = dz.split(",");
        // Keyed by dz with period four: 申子辰 give 巳, 巳酉丑 give 寅, 寅午戌 give 亥, 亥卯未 give 申. The year
        // pillar is keyed by the day branch, the day pillar by the year branch, and month and hour
        // by either. Example: year branch 子 gives 巳, so a month or day pillar ending in 巳 is
        // marked.
        String[] yiList = "巳,寅,亥,申,巳,寅,亥,申,巳,寅,亥,申".split(",");
        for (int i = 0; i < 4; i++) {
            String t = p[i];// 当前柱
            for (int j = 0,l=yi.length; j < l; j++) {
                if (i==0) {
                    // 日柱去查
                    if (yi[j].equals(d)) {
                        if (yiList[j].equals(t.substring(1,2))) {
                            result[i] = "劫煞";
                            break;
                        }
                    }
                } else if (i==2){
                    // 年柱去查
                    if (yi[j].equals(y)) {
                        if (yiList[j].equals(t.substring(1,2))) {
                            result[i] = "劫煞";
                            break;
                        }
                    }
                } else {
                    // 其他柱同时查
                    if (yi[j].equals(y)) {
                        if (yiList[j].equals(t.substring(1,2))) {
                            result[i] = "劫煞";
                            break;
                        }
                    }
                    // A miss on the year-branch key falls through to the day-branch key at the
                    // same j, so month and hour can be hit from either source. break only follows
                    // a hit.
                    if (yi[j].equals(d)) {
                        if (yiList[j].equals(t.substring(1,2))) {
                            result[i] = "劫煞";
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 金舆
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] goldCart(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] t = tg.split(",");
        // tList is keyed by tg, and 未 and 申 each appear twice (丙/戊 and 丁/己). After a branch match
        // the stem must still agree, and a stem mismatch lets the scan continue. Example: day stem
        // 己 with a pillar branch 申 first matches at j=3 (丁), fails the stem test, then hits at
        // j=5.
        String[] tList = "辰,巳,未,申,未,申,戌,亥,丑,寅".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=tList.length; j < l; j++) {
                String p_i = p[i].substring(1,2);
                if (tList[j].equals(p_i)) {
                    if (t[j].equals(d)) {
                        result[i] = "金舆";break;
                    }
                }

            }
        }

        return result;
    }

    /**
     * 金神
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] nobleGod(String[] p) {
        String[] result = new String[4];
        String d = p[2];
        String d3 = p[3];
        // Only the day and hour are tested, each as a whole pillar with contains on the listed
        // pairs. For example, a day 己巳 sets result[2].
        String halo = "乙丑,己巳,癸酉";
        if (halo.contains(d)) {result[2] = "金神";}
        if (halo.contains(d3)) {result[3] = "金神";}

        return result;
    }

    /**
     * 魁罡贵人
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] kuiGangNoble(String[] p) {
        String[] result = new String[4];
        // Only the day pillar is examined, so result[2] is the one slot that can be set. For
        // example, a day 庚戌 is marked.
        String halo = "庚辰,庚戌,壬辰,戊戌";
        String d = p[2];
        if (halo.contains(d)) {result[2]="魁罡贵人";}

        return result;
    }

    /**
     * 六厄
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] sixCalamity(String[] p) {
        String[] result = new String[4];
        String t = p[0].substring(1,2); // 年支
        String[] i_t1 = dz.split(",");
        // Keyed by the year branch with period four: 申子辰 give 卯, 巳酉丑 give 子, 寅午戌 give 酉, 亥卯未 give
        // 午. The year slot is skipped, so year 寅 marks a month, day or hour ending in 酉.
        String[] i_t2 = "卯,子,酉,午,卯,子,酉,午,卯,子,酉,午".split(",");

        for (int i = 0; i < 4; i++) {
            if (i == 0) { continue; }
            for (int j = 0,l=i_t1.length; j < l; j++) {
                if (i_t1[j].equals(t)) {
                    String t_d = p[i].substring(1,2);
                    if (i_t2[j].equals(t_d)) {
                        result[i] = "六厄";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 六甲空亡
     * @param p 八字四柱
     * @return  结果数组
     */
    public static String[] sixJiaVoid(String[] p) {
        String[] result = new String[4];
        String d = p[2];
        // Six void-branch pairs, one per row of jiazi. Row 0 (甲子 to 癸酉) gives 戌亥, row 1 gives 申酉,
        // and so on.
        String jddz_i = "戌亥,申酉,午未,辰巳,寅卯,子丑";
        String[] jddz_i_tg = jiazi.split(",");
        String[] jddz = jddz_i.split(",");

        for (int i = 0; i < 4; i++) {
            for (int j = 0,l = jddz_i_tg.length; j < l; j++) {
                if (jddz_i_tg[j].equals(d)) {
                    // Each pillar whose branch lies in the day's void pair is marked. Example: day
                    // 丙寅 is index 2, so row 0 gives void 戌亥. Day 甲戌 is index 10, so row 1 gives
                    // void 申酉.
                    if (jddz[ (int) Math.floor(j / 10)].contains(p[i].substring(1,2))) {
                        result[i] = "六甲空亡";
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * 流霞
     * @param p     四柱
     * @return      结果数组
     */
    public static String[] liuXia(String[] p) {

        String[] result = new String[4];
        String[] tg_i = tg.split(",");
        String d = p[2].substring(0,1);

        // Keyed by the day stem in tg order (甲 gives 酉, 乙 gives 戌, 丙 gives 未, and so on). The year
        // slot is skipped, so day stem 丙 marks a month, day or hour ending in 未.
        String[] tgList = "酉,戌,未,申,巳,午,辰,卯,亥,寅".split(",");
        for (int i = 0; i < 4; i++) {
            if(i==0){continue;}
            for (int j = 0,l=tg_i.length; j < l; j++) {
                if (tg_i[j].equals(d)) {
                    String t = p[i].substring(1,2);
                    if (tgList[j].equals(t)) {
                        result[i] = "流霞";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 日桃花
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] dayPeachBlossomA(String[] p) {

        String[] result = new String[4];
        String[] dz_i = dz.split(",");

        String d = p[2].substring(1,2);
        String y = p[0].substring(1,2);
        String m = p[1].substring(1,2);

        // Same table as yearPeachBlossom and peachBlossom: 申子辰 give 酉, 巳酉丑 give 午, 寅午戌 give 卯, 亥卯未
        // give 子. Here the day branch is the key. Example: day 寅 gives 卯, so a year branch 卯 sets
        // result[0].
        String[] dzList = "酉,午,卯,子,酉,午,卯,子,酉,午,卯,子".split(",");
        // 去日柱查年柱或月柱，得到的神煞放在年月柱就行
        for (int i = 0,l=dz_i.length; i < l; i++) {
            // 去日柱，对应年月柱
            if (dz_i[i].equals(d)) {
                // Both slots read the same entry but are tested separately, so year and month can
                // both be marked in one pass.
                String y_ = dzList[i];
                if (y_.equals(y)) { result[0] = "日桃花"; }
                String m_ = dzList[i];
                if (m_.equals(m)) { result[1] = "日桃花"; }
            }
        }
        return result;
    }

    /**
     * 年破
     * @param p  四柱
     * @return   不算是年柱，只计日支
     */
    public static String[] yearBreak(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2);
        String d = p[2].substring(1,2);
        String y_ = dz;
        // Each entry is the branch six places after its key in dz, its opposite: 子 gives 午, 丑
        // gives 未. Example: year 子 with day 午 sets result[2].
        String[] y_break = "午,未,申,酉,戌,亥,子,丑,寅,卯,辰,巳".split(",");
        // dz is split again for each check, and the index i still lines up with y_break because
        // both lists hold twelve entries.
        for (int i = 0, l=y_.split(",").length; i < l; i++) {
            if (y_.split(",")[i].equals(y)) {
                if (y_break[i].equals(d)) {
                    result[2] = "年破";break;
                }
            }
        }

        return result;
    }

    /**
     * 披麻星
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] throwHempStar(String[] p) {
        String[] result = new String[4];

        String[] dz_i = dz.split(",");
        // Each entry is the branch nine places after its key, wrapping round: 子 gives 酉, 丑 gives
        // 戌, 卯 gives 子. Year 卯 marks a month, day or hour ending in 子.
        String[] throwHempGod = "酉,戌,亥,子,丑,寅,卯,辰,巳,午,未,申".split(",");
        String y = p[0].substring(1,2);
        // 寻年柱，查其他三柱
        for (int i = 0; i < 4; i++) {
            if (i==0){continue;}
            for (int j = 0,l=dz_i.length; j < l; j++) {
                if (dz_i[j].equals(y)) {
                    String t3 = p[i].substring(1,2);
                    if (throwHempGod[j].equals(t3)) {
                        result[i] = "披麻星";break;
                    }
                }

            }
        }

        return result;
    }

    /**
     * 披头星
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] throwHeadStar(String[] p) {
        String[] result = new String[4];

        String[] dz_i = dz.split(",");
        // Entries run backward: key index j gives the branch at (4 − j) mod 12, so 子 gives 辰, 丑
        // gives 卯 and 巳 gives 亥. Keyed by the year branch, and only month, day and hour are
        // written.
        String[] throwHempGod = "辰,卯,寅,丑,子,亥,戌,酉,申,未,午,巳".split(",");
        String y = p[0].substring(1,2);
        // 寻年柱，查其他三柱
        for (int i = 0; i < 4; i++) {
            if (i==0){continue;}
            for (int j = 0,l=dz_i.length; j < l; j++) {
                if (dz_i[j].equals(y)) {
                    String t3 = p[i].substring(1,2);
                    if (throwHempGod[j].equals(t3)) {
                        result[i] = "披头星";break;
                    }
                }

            }
        }

        return result;
    }


    /**
     * 日破
     * @param c  四柱
     * @return  神煞结果数组
     */
    public static String[] dayBreak(String[] c) {
        String[] result = new String[4];
        String d = c[2].substring(1,2);
        String t = c[3].substring(1,2);
        String[] dz_i = dz.split(",");
        // The opposite-branch table from yearBreak, here keyed by the day branch and tested
        // against the hour branch alone. Example: day 卯 with hour 酉 sets result[3].
        String[] dbk = "午,未,申,酉,戌,亥,子,丑,寅,卯,辰,巳".split(",");
        for (int i = 0,l=dz_i.length; i < l; i++) {
            if (dz_i[i].equals(d)) {
                if (dbk[i].equals(t)) {
                    result[3] = "日破";break;
                }
            }
        }
        return result;
    }


    /**
     * 丧门
     * @param p     四柱
     * @return      神煞结果数组
     */
    public static String[] mourningDoor(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2);
        String[] dz_i = dz.split(",");
        // Each entry is two places after its key: 子 gives 寅, 亥 gives 丑. Year 亥 marks a month, day
        // or hour ending in 丑.
        String[] smIndex = "寅,卯,辰,巳,午,未,申,酉,戌,亥,子,丑".split(",");
        for (int i = 0; i < 4; i++) {
            if (i==0) {continue;}
            for (int j = 0,l=dz_i.length; j < l; j++) {
                if (dz_i[j].equals(y)) {
                    if (smIndex[j].equals(p[i].substring(1,2))) {
                        result[i] = "丧门";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 三奇：天上三奇 甲戊庚，地上三奇 乙丙丁，人中三奇 壬癸辛，其余为逆三奇
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] threeWonders(String[] p) {
        String[] result = new String[4];
        // Stems of the year, month and day are joined in that order, and the hour stem is not
        // used. Matching is exact, so 戊甲庚 fits none of the six cases, id stays -1 and the array
        // stays all null.
        String tgStr = p[0].substring(0,1)+""+p[1].substring(0,1)+""+p[2].substring(0,1);
        int id = -1 ;
        switch (tgStr) {
            case "甲戊庚": id = 0;break;
            case "乙丙丁": id = 1;break;
            case "壬癸辛": id = 2;break;
            case "庚戊甲": id = 3;break;
            case "丁丙乙": id = 4;break;
            case "辛癸壬": id = 5;break;
        }
        // Cases 0 to 2 are the forward orders and 3 to 5 their reversals, which share one label.
        // Example: 庚戊甲 gives id 3 and result[2] = 逆三奇.
        switch (id) {
            case 0:
                result[2] = "天上三奇"; break;
            case 1:
                result[2] = "地上三奇"; break;
            case 2:
                result[2] = "人中三奇"; break;
            case 3:
            case 4:
            case 5:
                result[2] = "逆三奇"; break;
        }

        return result;
    }

    /**
     * 恶败
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] evilDefeat(String[] p) {
        String[] result = new String[4];
        String y = p[0];
        String d = p[2];
        // The two lists are read as pairs by index: the year pillar must equal y_i[i] and the day
        // pillar d_i[i] at the same position. Example: year 庚戌 with day 甲辰 marks the day, while
        // year 庚戌 with day 乙巳 does not.
        String[] y_i = "庚戌,辛亥,丁寅,癸巳,甲戌,甲辰,乙亥,乙未,丙寅,丁巳".split(",");
        String[] d_i = "甲辰,乙巳,丙申,丁亥,庚辰,戊戌,辛巳,己丑,壬申,癸亥".split(",");

        for (int i = 0,l=y_i.length; i < l; i++) {
            if (y_i[i].equals(y)) {
                if (d_i[i].equals(d)) {
                    result[2] = "恶败";break;
                }
            }
        }
        return result;
    }

    /**
     * 禄神
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] salaryGod(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] t = tg.split(",");
        // Keyed by tg (甲 寅, 乙 卯, 丙 and 戊 巳, 丁 and 己 午, …). Because 巳 and 午 repeat, the branch is
        // tested first and a stem mismatch lets the scan go on. Example: day stem 戊 with a pillar
        // branch 巳 fails at j=2 (丙) and hits at j=4. Any pillar, the day included, can be marked.
        String[] t2 = "寅,卯,巳,午,巳,午,申,酉,亥,子".split(",");

        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=t2.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (t2[j].equals(i_d)) {
                    if (t[j].equals(d)) {
                        result[i] = "禄神";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 灵日
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] spiritDay(String[] p) {
        String[] result = new String[4];
        // Whole-pillar lookup on the day pillar alone. For example, a day 戊午 sets result[2].
        String linri = "甲辰,乙亥,丙辰,丁酉,戊午,己寅,庚戌,辛亥,壬寅,癸未";
        String d = p[2];
        if (linri.contains(d)) {result[2] = "灵日";}

        return result;
    }


    /**
     * 四废
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] fourAbandonedDay(String[] p) {
        String[] result = new String[4];

        // Months are listed from 寅, and each run of three shares a pair of day pillars joined
        // without a comma, as in 庚申辛酉. Example: month 寅 (index 0) with day 辛酉 sets result[2], and
        // month 子 (index 10) uses 丙午丁巳.
        String[] dz_i = "寅,卯,辰,巳,午,未,申,酉,戌,亥,子,丑".split(",");
        String dz_2 = p[1].substring(1,2); // 月支
        String d = p[2];
        // 对应日柱：
        String[] i_t_list = "庚申辛酉,庚申辛酉,庚申辛酉,壬子癸亥,壬子癸亥,壬子癸亥,甲寅乙卯,甲寅乙卯,甲寅乙卯,丙午丁巳,丙午丁巳,丙午丁巳".split(",");
        for (int i = 0,l=dz_i.length; i < l; i++) {
            if (dz_i[i].equals(dz_2)) {
                if (i_t_list[i].contains(d)) {
                    result[2] = "四废日";break;
                }
            }
        }

        return result;
    }

    /**
     * 太极贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] taiJiNoble(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String d3 = p[3].substring(1,2);
        String[] i_t = tg.split(",");
        // Stems pair up on the same branch set (甲 and 乙 on 子午, 戊 and 己 on 辰戌丑未). Only the hour
        // branch is tested. Example: day 庚 with hour 亥 sets result[3].
        String[] i_t2 = "子午,子午,卯酉,卯酉,辰戌丑未,辰戌丑未,寅亥,寅亥,巳申,巳申".split(",");
        for (int i = 0,l=i_t.length; i < l; i++) {
            if (i_t[i].equals(d)) {
                String i_d = i_t2[i];
                if (i_d.contains(d3)) {
                    result[3] = "太极贵人";break;
                }
            }
        }
        return result;
    }

    /**
     * 天乙贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] heavenlyNoble(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] i_t = tg.split(",");
        // Each entry holds two branches, and several stems share one (丑未 for 甲, 戊 and 庚). contains
        // tests the pillar branch, the stem check decides, and a stem mismatch lets the scan go
        // on. Example: day 庚 with a pillar branch 未 fails at j=0 and j=4, then hits at j=6.
        String[] i_t2 = "丑未,子申,亥酉,亥酉,丑未,子申,丑未,寅午,卯巳,卯巳".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t2.length; j < l; j++) {
                if (i_t2[j].contains(p[i].substring(1,2))) {
                    if (i_t[j].equals(d)) {
                        result[i] = "天乙贵人";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天厨贵人
     * @param p 八字
     * @return  神煞结果数组
     */
    public static String[] heavenlyChefNoble(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] i_t = tg.split(",");
        // The stem is matched first here, so each pillar is checked against one entry. Example:
        // day 丙 gives 子, and any pillar ending in 子 is marked.
        String[] i_t2 = "巳,午,子,巳,午,申,寅,午,酉,亥".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (d.equals(i_t[j])) {
                    if (p[i].substring(1,2).equals(i_t2[j])) {
                        result[i] = "天厨贵人";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天德贵人
     * @param p 八字
     * @return  神煞结果数组
     */
    public static String[] heavenVirtueNoble(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String[] t = dz.split(",");
        // Keyed by the month branch. Each pillar's stem is checked with contains against the
        // two-character entry, so month 寅 (丁丙) marks every pillar whose stem is 丁 or 丙, the month
        // pillar included.
        String[] t2 = "巳壬,庚庚,丁丙,申甲,壬壬,辛庚,亥丙,甲甲,癸壬,寅庚,丙丙,乙甲".split(",");

        for (int i = 0; i < 4; i++) { // 依次判断年月日时
            for (int j = 0,l=t.length; j < l; j++) {      // 依次判断月令
                if (m.equals(t[j])) {
                    if (t2[j].contains(p[i].substring(0,1))) {
                        result[i] = "天德贵人";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天德合
     * @param p 八字
     * @return  神煞结果数组
     */
    public static String[] heavenVirtueCombine(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String[] t = dz.split(",");
        // Single-character entries keyed by the month branch and compared with each pillar's stem.
        // Example: month 丑 gives 乙, so any pillar with stem 乙 is marked.
        String[] t2 = "申,乙,壬,巳,丙,丁,亥,庚,辛,寅,戊,癸".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=t.length; j < l; j++) {
                if (t[j].equals(m)) {
                    if (t2[j].equals(p[i].substring(0,1))) {
                        result[i] = "天德合";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天官贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] heavenOfficialNoble(String[] p) {
        String[] result = new String[4];
        String d = p[2];
        String d2 = d.substring(0,1);
        String d3 = p[3].substring(1,2);
        String[] t = tg.split(",");
        // Keyed by tg: the day stem selects one branch, and only the hour branch is compared.
        // Example: day 戊 with hour 戌 sets result[3].
        String[] t2 = "未,辰,巳,酉,戌,卯,亥,申,寅,午".split(",");
        for (int i = 0,l=t.length; i < l; i++) {
            if (d2.equals(t[i])) {
                if (d3.equals(t2[i])) {
                    result[3] = "天官贵人";break;
                }
            }
        }
        return result;
    }
    /**
     * 暗禄
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] hiddenSalary(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] t = tg.split(",");
        // As in salaryGod, 申 and 未 repeat (丙/戊 and 丁/己), so a stem mismatch does not stop the
        // scan. Example: day 己 with a pillar branch 未 passes j=3 (丁) and hits at j=5.
        String[] t2 = "亥,戌,申,未,申,未,巳,辰,寅,丑".split(",");

        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=t2.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (t2[j].equals(i_d)) {
                    if (t[j].equals(d)) {
                        result[i] = "暗禄";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天罗
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] heavenNet(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(1,2);
        // Partner tables by index: day branch 辰 looks for 巳, and 巳 looks for 辰.
        String[] t1 = "辰,巳".split(",");
        String[] t2 = "巳,辰".split(",");


        int j=0,i=0;
        for (int l=t1.length; j < l; j++) {
            if (t1[j].equals(d)) {
                // i is set to 0 only once, so this loop runs for the single matching key, and
                // break then leaves the outer loop. There is no break per pillar, so year, month
                // and hour can all be set. Example: day 辰 marks each of them that ends in 巳.
                for (; i < 4; i++) {
                    if (i!=2) {
                        if (t2[j].equals(p[i].substring(1,2))) {
                            result[i] = "天罗";
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * 灾煞
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] disasterStar(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2);
        String[] g = dz.split(",");
        // Keyed by the year branch with period four: 申子辰 give 午, 巳酉丑 give 卯, 寅午戌 give 子, 亥卯未 give
        // 酉. Year 亥 marks a month, day or hour ending in 酉.
        String[] h = "午,卯,子,酉,午,卯,子,酉,午,卯,子,酉".split(",");
        for (int i = 0; i < 4; i++) {
            if(i==0){continue;}
            for (int j = 0,l=g.length; j < l; j++) {
                if (g[j].equals(y)) {
                    if (h[j].equals(p[i].substring(1,2))) {
                        result[i] = "灾煞";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天赦星
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] heavenPardon(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String d = p[2];
        String[] t = dz.split(",");
        // Keyed by the month branch, and the whole day pillar must equal the entry; for example,
        // month 卯 needs day 戊寅. The method returns as soon as one mark is written.
        String[] t2 = "甲子,甲子,戊寅,戊寅,戊寅,甲午,甲午,甲午,戊申,戊申,戊申,甲子".split(",");

        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=t.length; j < l; j++) {
                if (t[j].equals(m)) {
                    if (t2[j].equals(d)) {
                        result[i] = "天赦星";
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 大耗
     * @param p 四柱
     * @param s 性别
     * @return  神煞结果数组
     */
    public static String[] greatLoss(String[] p, String s) {
        String[] result = new String[4];
        String y_t = p[0].substring(0,1);
        String y_d = p[0].substring(1,2);
        // s must be non-null. "男" keeps tg order, and any other value takes the list with each
        // pair of stems swapped.
        String[] i_t = null;
        if (s.equals("男")) {
            i_t = tg.split(",");
        } else {
            i_t = "乙,甲,丁,丙,己,戊,辛,庚,癸,壬".split(",");
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                String i_d;
                // j is the index of the year stem in i_t. Its parity chooses the branch sequence,
                // the same j then picks the entry, and that branch is compared with the year
                // branch y_d. The continue below skips the year slot, so only indexes 1 to 3 are
                // written.
                if (j % 2 == 0) {
                    i_d = "未,申,酉,戌,亥,子,丑,寅,卯,辰,巳,午";
                } else {
                    i_d = "巳,午,未,申,酉,戌,亥,子,丑,寅,卯,辰";
                }
                if (i==0) {continue;}
                if (i_t[j].equals(y_t)) {
                    if (i_d.split(",")[j].equals(y_d)) {
                        result[i] = "大耗";
                    }
                }
            }
        }
        return result;
    }

    /**
     * 天喜
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] heavenJoy(String[] p) {
        String[] result = new String[4];
        String yearBranch = p[0].substring(1,2);
        String[] branches = dz.split(",");
        // Entries run backward: key index j gives the branch at (9 − j) mod 12, so 子 gives 酉 and 丑
        // gives 申. Keyed by the year branch, and the year slot is skipped.
        String[] wu = "酉,申,未,午,巳,辰,卯,寅,丑,子,亥,戌".split(",");

        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=branches.length; j < l; j++) {
                if (i == 0) {continue;}
                if (branches[j].equals(yearBranch)) {
                    if (wu[j].equals(p[i].substring(1,2))) {
                        result[i] = "天喜";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 德秀贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] virtueExcellentNoble(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String ty = p[0].substring(0,1);
        String tm = p[1].substring(0,1);
        String td = p[2].substring(0,1);
        String th = p[3].substring(0,1);
        /* 相邻两柱的天干组合：年月、月日、日时 */
        String y = ty+tm;
        String mth = tm+td;
        String dh = td+th;
        String[] pairs = {y, mth, dh};

        // Month branches are grouped by threes (申子辰, 寅午戌, 巳酉丑, 亥卯未). The three aligned tables give
        // each group its stem pairs (deXiuA) and its target stems (deXiuB).
        String[] deXiuM = "申,子,辰,寅,午,戌,巳,酉,丑,亥,卯,未".split(",");
        String[] deXiuA = "丙辛、甲己,丙辛、甲己,丙辛、甲己,戊癸,戊癸,戊癸,乙庚,乙庚,乙庚,丁壬,丁壬,丁壬".split(",");
        String[] deXiuB = "壬癸戊己,壬癸戊己,壬癸戊己,丙丁,丙丁,丙丁,庚辛,庚辛,庚辛,甲乙,甲乙,甲乙".split(",");

        for (int i = 0,l=deXiuM.length; i < l; i++) {
            if (deXiuM[i].equals(m)) { // 月支同
                for (int j = 0; j <3; j++) { // 年月、月日、日时三组
                    String this_j;
                    // Entries with 、 hold two stem pairs, and each is tried in turn.
                    if (deXiuA[i].contains("、")) { // 有两组天干
                        String[] heavenGan = deXiuA[i].split("、");
                        for (int k = 0,l2=heavenGan.length; k < l2; k++) {
                            this_j = heavenGan[k];
                            // For a pair that BaziUtil.isAnagram accepts, the stems outside that
                            // pair are checked against deXiuB. Year-month marks day and hour,
                            // month-day marks year and hour, and day-hour marks year and month.
                            // Example: month 子, a year-month pair accepted against 丙辛 and day stem
                            // 戊 set result[2].
                            if (BaziUtil.isAnagram(pairs[j],this_j)) {
                                if (j == 0) {
                                    if (deXiuB[i].contains(td)) { result[2] = "德秀贵人"; }
                                    if (deXiuB[i].contains(th)) { result[3] = "德秀贵人"; }
                                }
                                if (j == 1) {
                                    if (deXiuB[i].contains(ty)) { result[0] = "德秀贵人"; }
                                    if (deXiuB[i].contains(th)) { result[3] = "德秀贵人"; }
                                }
                                if (j == 2) {
                                    if (deXiuB[i].contains(ty)) { result[0] = "德秀贵人"; }
                                    if (deXiuB[i].contains(tm)) { result[1] = "德秀贵人"; }
                                }
                            }
                        }

                    } else {
                        // Same checks as the two-pair branch, with deXiuA[i] as the only
                        // candidate.
                        this_j = deXiuA[i];
                        if (BaziUtil.isAnagram(pairs[j],this_j)) {
                            if (j==0) {
                                if (deXiuB[i].contains(td)) { result[2] = "德秀贵人"; }
                                if (deXiuB[i].contains(th)) { result[3] = "德秀贵人"; }
                            }
                            if (j==1) {
                                if (deXiuB[i].contains(ty)) { result[0] = "德秀贵人"; }
                                if (deXiuB[i].contains(th)) { result[3] = "德秀贵人"; }
                            }
                            if (j==2) {
                                if (deXiuB[i].contains(ty)) { result[0] = "德秀贵人"; }
                                if (deXiuB[i].contains(tm)) { result[1] = "德秀贵人"; }
                            }

                        }
                    }
                }
                // Each month branch occurs once in deXiuM, so the search stops after the first
                // match.
                break;
            }
        }
        for (int j = 0; j < 4; j++) {
            String s = "" + result[j];
        }
        return result;
    }

    /**
     * 天医 月令系，取月支寻类神煞
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] heavenDoctor(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String[] branches = dz.split(",");
        // Each entry is the branch just before its key: 子 gives 亥, 寅 gives 丑. The month slot is
        // skipped. Example: month 寅 marks a year, day or hour ending in 丑.
        String[] targetBranches = "亥,子,丑,寅,卯,辰,巳,午,未,申,酉,戌".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=branches.length; j < l; j++) {
                if(i==1){continue;}  // 跳过月柱
                if (branches[j].equals(m)) {
                    if (targetBranches[j].equals(p[i].substring(1,2))) {
                        result[i] = "天医";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 吊客
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] mourningGuest(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2);
        String[] i_d = dz.split(",");
        // Each entry is two places before its key: 子 gives 戌, 寅 gives 子. The i != 0 guard below
        // skips the year slot.
        String[] i_x = "戌,亥,子,丑,寅,卯,辰,巳,午,未,申,酉".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_d.length; j < l; j++) {
                if (i != 0) {
                    if (i_d[j].equals(y)) {
                        if (i_x[j].equals(p[i].substring(1,2))) {
                            result[i] = "吊客";break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 年桃花
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] yearPeachBlossom(String[] p) {
        String[] result = new String[4];
        String[] i_d = dz.split(",");
        String set = p[2].substring(1,2);
        String y = p[0].substring(1,2);
        String h = p[3].substring(1,2);

        // Keyed by the year branch here. Day and hour are tested without a break, so both can be
        // marked. Example: year 午 gives 卯, so a day or hour ending in 卯 is set.
        String[] i_y = "酉,午,卯,子,酉,午,卯,子,酉,午,卯,子".split(",");

        for (int i = 0, l=i_d.length; i < l; i++) {
            if (i_d[i].equals(y)) {
                if (i_y[i].equals(set)) {
                    result[2] = "年桃花";
                }
                if (i_y[i].equals(h)) {
                    result[3] = "年桃花";
                }
            }
        }
        return result;
    }

    /**
     * 地网
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] earthNet(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(1,2);
        // Same shape as heavenNet with 戌 and 亥. Day branch 戌 marks non-day pillars ending in 亥,
        // and 亥 marks those ending in 戌.
        String[] d1 = "戌,亥".split(",");
        String[] d2 = "亥,戌".split(",");
        int j=0,i=0;
        for (int l=d1.length; j < l; j++) {
            if (d1[j].equals(d)) {
                // i starts at 0 just once, so this loop runs only for the matching key before
                // break.
                for (; i < 4; i++) {
                    if (i!=2) {
                        if (d2[j].equals(p[i].substring(1,2))) {
                            result[i] = "地网";
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * 桃花
     * @param p  四柱
     * @return  神煞结果数组
     */
    public static String[] peachBlossom(String[] p) {
        String[] result = new String[4];
        String[] d1 = dz.split(",");
        String d = p[2].substring(1,2);
        // Keyed by the day branch and tested against the hour branch alone, so result[3] is the
        // one slot written. Example: day 子 with hour 酉 is marked.
        String[] dA = "酉,午,卯,子,酉,午,卯,子,酉,午,卯,子".split(",");
        for (int i = 0,l=d1.length; i < l; i++) {
            if (d1[i].equals(d)) {
                if (dA[i].equals(p[3].substring(1,2))) {
                    result[3] = "桃花";
                }
            }
        }
        return result;
    }

    /**
     * 帝座
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] emperorSeat(String[] p) {
        String[] result = new String[4];
        String p3 = p[3];
        // The two arrays line up index by index over sixty pairs. The first twelve hour pillars
        // give 酉, the next twelve 卯, then 子, 午 and 子 again. The hour is the key and the year,
        // month and day branches are compared; hour 甲子 marks any of them ending in 酉.
        String[] i_t = "甲子,乙丑,壬申,癸酉,庚辰,辛巳,甲午,乙未,壬寅,癸卯,庚戌,辛亥,戊辰,己巳,壬午,癸未,庚寅,辛卯,戊戌,己亥,壬子,癸丑,庚申,辛酉,丙子,丁丑,甲申,乙酉,壬辰,癸巳,丙午,丁未,甲寅,乙卯,壬戌,癸亥,丙寅,丁卯,甲戌,乙亥,戊子,己丑,丙申,丁酉,甲辰,乙巳,戊午,己未,庚午,辛未,戊寅,己卯,丙戌,丁亥,庚子,辛丑,戊申,己酉,丙辰,丁巳".split(",");
        String[] i_d = "酉,酉,酉,酉,酉,酉,酉,酉,酉,酉,酉,酉,卯,卯,卯,卯,卯,卯,卯,卯,卯,卯,卯,卯,子,子,子,子,子,子,子,子,子,子,子,子,午,午,午,午,午,午,午,午,午,午,午,午,子,子,子,子,子,子,子,子,子,子,子,子".split(",");
        for (int i = 0; i < 4; i++) {
            if (i==3) {continue;}
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i_t[j].equals(p3)) {
                    if (i_d[j].equals(p[i].substring(1,2))) {
                        result[i] = "帝座";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 亡神
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] deathGod(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(1,2);
        String[] i_d = dz.split(",");
        // Keyed by the day branch with period four: 申子辰 give 亥, 巳酉丑 give 申, 寅午戌 give 巳, 亥卯未 give
        // 寅. The day slot is skipped, so day 午 marks a year, month or hour ending in 巳.
        String[] i_x = "亥,申,巳,寅,亥,申,巳,寅,亥,申,巳,寅".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_d.length; j < l; j++) {
                if (i != 2) {
                    if (i_d[j].equals(d)) {
                        if (i_x[j].equals(p[i].substring(1,2))) {
                            result[i] = "亡神";break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 飞刃
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] flyingBlade(String[] p) {
        String[] result = new String[4];
        String[] i_t = tg.split(",");
        // 子 and 亥 repeat for 丙/戊 and 丁/己, so a branch match with a different stem lets the scan go
        // on. Example: day 戊 with branch 子 passes j=2 and hits at j=4.
        String[] i_t2 = "酉,申,子,亥,子,亥,卯,寅,午,巳".split(",");
        String d = p[2].substring(0,1);
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (i_t2[j].equals(i_d)) {
                    if (i_t[j].equals(d)) {
                        result[i] = "飞刃";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 文昌贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] wenChangNoble(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        tg.split(",");
        String[] i_t = tg.split(",");
        // Keyed by tg, with 申 and 酉 repeated for 丙/戊 and 丁/己. Because the branch is tested before
        // the stem, the scan continues after a stem mismatch. Example: day 甲 marks any pillar
        // ending in 巳.
        String[] i_t2 = "巳,午,申,酉,申,酉,亥,子,寅,卯".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t2.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (i_t2[j].equals(i_d)) {
                    if (i_t[j].equals(d)) {
                        result[i] = "文昌贵人";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 福星贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] fuXingNoble(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] i_t = tg.split(",");
        // Some stems own two branches, and contains tests membership. 子 appears for both 甲 and 丙,
        // so a mismatched stem does not end the scan. Example: day 丙 marks pillars ending in 子 or
        // 寅.
        String[] i_t2 = "寅子,丑亥,子寅,亥酉,申,未,午,巳,辰,丑".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t2.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (i_t2[j].contains(i_d)) {
                    if (i_t[j].equals(d)) {
                        result[i] = "福星贵人";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 学堂词馆
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] studyHall(String[] p) {
        String[] result = new String[4];
        String y_t = p[0].substring(0,1);

        String[] this_t = tg.split(",");
        // Keyed by the year stem. Pairs of stems share one full pillar, which a month, day or hour
        // must equal exactly. Example: year 丙 marks a month pillar 丙寅 but not 甲寅.
        String[] this_d = "己亥,己亥,丙寅,丙寅,戊申,戊申,辛巳,辛巳,甲申,甲申".split(",");

        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=this_t.length; j < l; j++) {
                if (i == 0) {continue;}
                String p_i = p[i];
                if (this_t[j].equals(y_t)) {
                    if (this_d[j].equals(p_i)) {
                        result[i] = "学堂词馆";break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 盖头
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] coverHead(String[] p) {
        String[] result = new String[4];
        // Twelve whole pillars, and any of the four that equals one is marked; for example, a year
        // 乙丑.
        String[] d = "甲辰,甲戌,乙丑,乙未,丙申,丁酉,戊子,己亥,庚寅,辛卯,壬午,癸巳".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=d.length; j < l; j++) {
                String p_i = p[i];
                if (d[j].equals(p_i)) {
                    result[i] = "盖头";break;
                }
            }
        }
        return result;
    }

    /**
     * 羊刃
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] sheepBlade(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] i_t = tg.split(",");
        // Keyed by tg, with 午 and 巳 repeated for 丙/戊 and 丁/己, so the scan runs past stem
        // mismatches. Example: day 戊 with branch 午 passes j=2 and hits at j=4.
        String[] i_t2 = "卯,寅,午,巳,午,巳,酉,申,子,亥".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (i_t2[j].equals(i_d)) {
                    if (i_t[j].equals(d)) {
                        result[i] = "羊刃";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 隔角煞，以日支查时支
     * @param p  四柱
     * @return   神煞结果
     */
    public static String[] gapAngleGod(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(1,2);
        String m3 = p[3].substring(1,2);
        String[] dz_i = dz.split(",");
        // Each entry is two places after its key (子 gives 寅, 丑 gives 卯), and it is tested against
        // the hour branch only.
        String[] diAngleGod = "寅,卯,辰,巳,午,未,申,酉,戌,亥,子,丑".split(",");

        for (int i = 0,l=dz_i.length; i < l; i++) {
            if (dz_i[i].equals(d)) {
                if (diAngleGod[i].equals(m3)) {
                    result[3] = "隔角煞";break;
                }
            }
        }
        return result;
    }

    /**
     * 驿马
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] postHorse(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(1,2);
        // Day-branch keys follow dz and each occurs once, so the first hit is the only one needed.
        // For example, 子 gives 寅 and 卯 gives 巳.
        String[] i_t1 = dz.split(",");
        // Period four: 申子辰 give 寅, 亥卯未 give 巳, 寅午戌 give 申, 巳酉丑 give 亥.
        String[] i_t2 = "寅,亥,申,巳,寅,亥,申,巳,寅,亥,申,巳".split(",");
        int j=0,i=0;
        for (int l=i_t1.length; j < l; j++) {
            if (i_t1[j].equals(d)) {
                // i is set to 0 once, so this loop runs only for the key that matches. There is no
                // break, so year, month and hour can each be marked when they hold the target,
                // while the day slot is excluded.
                for (; i < 4; i++) {
                    if (i!=2) {
                        if (i_t2[j].equals(p[i].substring(1,2))) {
                            result[i] = "驿马";
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * 拱禄（三命通会），以日柱查时柱
     * @param p 八字四柱
     * @return  结果数组
     */
    public static String[] archSalaryStar(String[] p) {
        String[] result = new String[4];
        String t = p[3];
        String m = p[2];

        // The lists pair by index: day 癸亥 needs hour 癸丑, day 癸丑 needs hour 癸亥, and so on. Only
        // result[3] is written.
        String[] i_m = "癸亥,癸丑,丁巳,己未,戊辰".split(","); // 日柱
        String[] i_t = "癸丑,癸亥,丁未,己巳,戊午".split(","); // 时柱

        for (int i = 0,l=i_m.length; i < l; i++) {
            if (i_m[i].equals(m)) {
                if (i_t[i].equals(t)) {
                    result[3] = "拱禄（三命通会）";break;
                }
            }
        }
        return result;
    }

    /**
     * 阴阳差错
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] yinYangMismatch(String[] p) {
        String[] result = new String[4];
        // The day pillar alone is compared against ten pairs, and the label written is 阴差阳错. For
        // example, a day 丙午 sets result[2].
        String e_i = "丙子,丙午,丁丑,丁未,戊寅,戊申,辛卯,辛酉,癸巳,癸亥";
        if (e_i.contains(p[2])) {result[2] = "阴差阳错";}

        return result;
    }

    /**
     * 拱禄（渊海子平），以日柱查其他柱
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] archSalaryAlt(String[] p) {
        String[] result = new String[4];
        String d = p[2];

        // Paired by index: day 戊辰 looks for 丙午, 丙午 for 戊辰, 丁巳 for 己未 and 己未 for 丁巳. Any of year,
        // month or hour equal to the partner is marked.
        String[] i_t = "戊辰,丙午,丁巳,己未".split(",");
        String[] i_d = "丙午,戊辰,己未,丁巳".split(",");

        for (int i = 0; i < 4; i++) {
            if(i==2){continue;}
            for (int j = 0,l=i_t.length; j < l; j++) {
                String p_i = p[i];
                if (i_t[j].equals(d)) {
                    if (i_d[j].equals(p_i)) {
                        result[i] = "拱禄（渊海子平）";break;
                    }
                }

            }
        }
        return result;
    }

    /**
     * 垣城
     * @param p 四柱
     * @return  神煞结果
     */
    public static String[] dirtyCity(String[] p) {
        String[] result = new String[4];
        String d = p[2].substring(0,1);
        String[] i_t = tg.split(",");
        // The stem is matched first, then the pillar branch. Example: day 甲 marks any pillar
        // ending in 亥, and day 丙 any ending in 寅.
        String[] i_t2 = "亥,午,寅,酉,寅,酉,巳,子,申,卯".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i_t[j].equals(d)) {
                    if (i_t2[j].equals(p[i].substring(1,2))) {
                        result[i] = "垣城";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 勾煞
     * @param p 四柱
     * @param s 性别
     * @return  四柱结果
     */
    public static String[] hookGod( String[] p, String s) {
        String[] result = new String[4];
        // s must be non-null. "男" uses tg order and any other value the pair-swapped order, which
        // moves each stem to the other parity.
        String[] i_t = null; int i0 = 0,j0 = 0,k0 = 0;
        String y_t = p[0].substring(0,1);
        String y_d = p[0].substring(1,2);
        String i_x = "";
        if (s.equals("男")){
            i_t = tg.split(",");
        } else {
            i_t = "乙,甲,丁,丙,己,戊,辛,庚,癸,壬".split(",");
        }
        for (i0 = 0,j0=i_t.length; i0 < j0; i0++) {
            if (y_t.equals(i_t[i0])) {
                // 寻得年干
                for (k0 = 0,j0=BaziTables.branchNames.length; k0 < j0; k0++) {
                    if (BaziTables.branchNames[k0].equals(y_d)) {
                        String i_=null;
                        // Even i0 picks the sequence starting at 卯 and odd i0 the one starting at
                        // 酉, and the entry at k0 becomes the target branch. Example: a "男" chart
                        // with year stem 甲 has i0 = 0, so the 卯-first sequence is used.
                        if (i0 % 2 == 0) {
                            i_ = "卯,辰,巳,午,未,申,酉,戌,亥,子,丑,寅";
                        } else {
                            i_ = "酉,戌,亥,子,丑,寅,卯,辰,巳,午,未,申";
                        }
                        i_x  = i_.split(",")[k0];break;
                    }
                }
                break;
            }
        }
        // Month, day and hour are each compared with the one target branch, so any or all of them
        // can be marked.
        for (int i = 0; i < 4; i++) {
            if (i == 0) continue;
            if (i_x.equals( p[i].substring(1,2) ))
                result[i] = "勾煞";
        }

        return result;
    }

    /**
     * 月德贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] moonVirtueNoble(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String[] i_t = dz.split(",");
        // Keyed by the month branch with period four: 申子辰 give 壬, 巳酉丑 give 庚, 寅午戌 give 丙, 亥卯未 give
        // 甲. The pillar's stem is compared, so month 午 marks every pillar with stem 丙.
        String[] i_t2 = "壬,庚,丙,甲,壬,庚,丙,甲,壬,庚,丙,甲".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (m.equals(i_t[j])) {
                    if (i_t2[j].equals(p[i].substring(0,1))) {
                        result[i] = "月德贵人";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 寡宿
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] lonelyStarO(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2); // 年支
        String[] i_t = dz.split(",");
        // Keyed by the year branch in groups of three: 亥子丑 give 戌, 寅卯辰 give 丑, 巳午未 give 辰, 申酉戌
        // give 未. The year slot is skipped.
        String[] i_t2 = "戌,戌,丑,丑,丑,辰,辰,辰,未,未,未,戌".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i==0) {continue;}
                if (i_t[j].equals(y)) {
                    String p_ = p[i].substring(1,2);
                    if (i_t2[j].equals(p_)) {
                        result[i] = "寡宿";break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 月德合
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] moonVirtueCombine(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String[] i_t = dz.split(",");
        // Period four by month branch: 申子辰 give 丁, 巳酉丑 give 乙, 寅午戌 give 辛, 亥卯未 give 己. Each
        // pillar's stem is compared.
        String[] i_t2 = "丁,乙,辛,己,丁,乙,辛,己,丁,乙,辛,己".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (m.equals(i_t[j])) {
                    if (i_t2[j].equals(p[i].substring(0,1))) {
                        result[i] = "月德合";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 孤辰
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] lonelyOrphan(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2); // 年支
        String[] i_t = dz.split(",");
        // Same grouping as lonelyStarO: 亥子丑 give 寅, 寅卯辰 give 巳, 巳午未 give 申, 申酉戌 give 亥. Example:
        // year 子 marks a month, day or hour ending in 寅.
        String[] i_t2 = "寅,寅,巳,巳,巳,申,申,申,亥,亥,亥,寅".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i==0) {continue;}
                if (i_t[j].equals(y)) {
                    String p_ = p[i].substring(1,2);
                    if (i_t2[j].equals(p_)) {
                        result[i] = "孤辰";break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 月破
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] moonBreak(String[] p) {
        String[] result = new String[4];
        String m = p[1].substring(1,2);
        String d = p[2].substring(1,2);
        String[] i_t = dz.split(",");
        // Opposite-branch table keyed by the month branch and tested against the day branch.
        // Example: month 寅 with day 申 sets result[2].
        String[] i_t2 = "午,未,申,酉,戌,亥,子,丑,寅,卯,辰,巳".split(",");
        for (int i = 0,l=i_t.length; i < l; i++) {
            if (i_t[i].equals(m)) {
                if (i_t2[i].equals(d)) {
                    result[2] = "月破";break;
                }
            }
        }
        return result;
    }

    /**
     * 国印贵人
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] stateSealNoble(String[] p) {

        String[] result = new String[4];
        String d = p[2].substring(0,1);
        tg.split(",");
        String[] i_t = tg.split(",");
        // 丑 and 寅 repeat for 丙/戊 and 丁/己, so the scan continues after a stem mismatch. Example:
        // day 戊 with a pillar branch 丑 passes j=2 and hits at j=4.
        String[] i_t2 = "戌,亥,丑,寅,丑,寅,辰,巳,未,申".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t2.length; j < l; j++) {
                String i_d = p[i].substring(1,2);
                if (i_t2[j].equals(i_d)) {
                    if (i_t[j].equals(d)) {
                        result[i] = "国印贵人";break;
                    }
                }
            }
        }
        return result;
    }


    /**
     * 孤鸾煞
     * @param p 四柱
     * @return  结果数组
     */
    public static String[] loneLuanGod(String[] p) {
        String[] result = new String[4];
        String rightY = p[3];
        String curM = p[2];

        // Both lists hold the same eight pairs. The day pillar must be one of them to set flag,
        // and the hour must then be one too, though not necessarily the same one. Example: day 乙巳
        // with hour 壬子 sets result[3].
        String[] i_x = "乙巳,丁巳,辛亥,戊申,壬寅,戊午,壬子,丙午".split(",");
        String[] i_x2 = "乙巳,丁巳,辛亥,戊申,壬寅,戊午,壬子,丙午".split(",");

        boolean flag = false;
        for (int i = 0,l=i_x.length; i < l; i++) {
            if (i_x[i].equals(curM)) {
                flag = true;break;
            }
        }
        if (flag) {
            for (int i = 0,l=i_x2.length; i < l; i++) {
                if (i_x2[i].equals(rightY)) {
                    result[3] = "孤鸾煞";break;
                }
            }
        }

        return result;
    }

    /**
     * 红鸾
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] redPhoenix(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2);
        String[] i_t = dz.split(",");
        // Entries run backward: key index j gives the branch at (3 − j) mod 12, so 子 gives 卯 and 卯
        // gives 子. Keyed by the year branch, and the year slot is skipped.
        String[] i_t2 = "卯,寅,丑,子,亥,戌,酉,申,未,午,巳,辰".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i!=0) {
                    if (i_t[j].equals(y)) {
                        String p_ = p[i].substring(1,2);
                        if (i_t2[j].equals(p_)) {
                            result[i] = "红鸾";break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 年红艳
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] yearRedBeauty(String[] p) {
        String[] result = new String[4];

        String[] i_t = tg.split(",");
        String y_t = p[0].substring(0,1);
        // Keyed by the year stem and tested against the hour branch only. Example: year 甲 with
        // hour 午 sets result[3].
        String[] i_d = "午,申,寅,未,辰,辰,戌,酉,子,申".split(",");
        for (int i = 0,l=i_t.length; i < l; i++) {
            if (i_t[i].equals(y_t)) {
                if (i_d[i].equals(p[3].substring(1,2))) {
                    result[3] = "年红艳";break;
                }
            }
        }

        return result;
    }

    /**
     * 日红艳
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] dayRedBeauty(String[] p) {
        String[] result = new String[4];

        String[] i_t = tg.split(",");
        String y_t = p[2].substring(0,1);
        // The same table keyed by the day stem, applied to all four pillars without a break, so
        // several slots and the day itself can be marked. Example: day 戊 marks every pillar ending
        // in 辰.
        String[] i_d = "午,申,寅,未,辰,辰,戌,酉,子,申".split(",");
        for (int i = 0,l=i_t.length; i < l; i++) {
            if (i_t[i].equals(y_t)) {
                for (int j = 0; j < 4; j++) {
                    if (i_d[i].equals(p[j].substring(1,2))) {
                        result[j] = "日红艳";
                    }
                }
            }
        }

        return result;
    }

    /**
     * 华盖
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] huaGai(String[] p) {

        String[] result = new String[4];
        String y_d = p[0].substring(1,2);

        String[] i_t = dz.split(",");
        // Period four by year branch: 申子辰 give 辰, 巳酉丑 give 丑, 寅午戌 give 戌, 亥卯未 give 未. The loop
        // starts at 1 and returns on the first hit, so only the earliest of month, day and hour
        // holding the branch is marked.
        String[] i_t2 = "辰,丑,戌,未,辰,丑,戌,未,辰,丑,戌,未".split(",");
        for (int i = 1; i < 4; i++) {
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i_t[j].equals(y_d)) {
                    String i_d = p[i].substring(1,2);
                    if (i_t2[j].equals(i_d)) {
                        result[i] = "华盖";
                        return result;
                    }
                }
            }
        }
        return result;
    }


    /**
     * 夹禄
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] clampSalary(String[] p) {
        String[] result = new String[4];
        String[] t = tg.split(",");
        String d = p[2].substring(0,1);
        // Keyed by tg, each entry names two branches. Example: day 甲 uses 丑卯.
        String[] jiaSha = "丑卯,寅辰,辰午,巳未,辰午,巳未,未酉,申戌,戌子,亥丑".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=t.length; j < l; j++) {
                if (t[j].equals(d)) {
                    List<String> jiaShaIn = new ArrayList<String>();
                    String found = "";
                    // jiaShaIn collects the indexes, and found the branches, of pillars holding
                    // either branch. When both branches are present every collected pillar is
                    // marked, so two pillars ending in 丑 are both set. Example: day 甲 with year 丑
                    // and hour 卯 marks result[0] and result[3], while a chart with only 丑 marks
                    // nothing.
                    for (int k = 0; k < 4; k++) {
                        if (jiaSha[j].contains(p[k].substring(1,2))) {
                            jiaShaIn.add(""+k);
                            found += p[k].substring(1,2);
                        }
                    }
                    // Both branches of the pair must stand in the chart.
                    if (found.contains(jiaSha[j].substring(0,1)) && found.contains(jiaSha[j].substring(1,2))) {
                        for (int x = 0; x < jiaShaIn.size(); x++) {
                            result[ Integer.parseInt(jiaShaIn.get(x)) ] = "夹禄";
                        }
                    }

                    // The work above does not depend on i, so each outer pass repeats the same
                    // marking. break ends the stem search once the day stem is found.
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 将星
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] generalStar(String[] p) {
        String[] result = new String[4];
        String y = p[0].substring(1,2);
        String m = p[2].substring(1,2);
        String[] g = dz.split(",");
        // Period four: 申子辰 give 子, 巳酉丑 give 酉, 寅午戌 give 午, 亥卯未 give 卯. Here m holds the day
        // branch. The year pillar is keyed by it, the day pillar by the year branch, and month and
        // hour by either; year 寅 marks a month ending in 午.
        String[] h = "子,酉,午,卯,子,酉,午,卯,子,酉,午,卯".split(",");
        for (int i = 0; i < 4; i++) {
            for (int j = 0,l=g.length; j < l; j++) {
                if(i ==0) {
                    if (g[j].equals(m)) {
                        if (h[j].equals(p[i].substring(1,2))) {
                            result[i] = "将星";break;
                        }
                    }
                } else if (i==2) {
                    if (g[j].equals(y)) {
                        if (h[j].equals(p[i].substring(1,2))) {
                            result[i] = "将星";break;
                        }
                    }
                } else {
                    if (g[j].equals(y)) {
                        if (h[j].equals(p[i].substring(1,2))) {
                            result[i] = "将星";break;
                        }
                    }
                    if (g[j].equals(m)) {
                        if (h[j].equals(p[i].substring(1,2))) {
                            result[i] = "将星";break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 交禄
     * @param p 四柱
     * @return  神煞结果数组
     */
    public static String[] crossSalary(String[] p) {
        String[] result = new String[4];
        String d = p[2];
        // Paired by index: a day 甲申 marks any other pillar equal to 庚寅, and a day 庚寅 any equal to
        // 甲申.
        String[] i_t = "甲申,庚寅".split(",");
        String[] i_x = "庚寅,甲申".split(",");
        for (int i = 0; i < 4; i++) {
            if (i==2){continue;}
            for (int j = 0,l=i_t.length; j < l; j++) {
                if (i_t[j].equals(d)) {
                    if (i_x[j].equals(p[i])) {
                        result[i] = "交禄";break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 绞煞
     * @param p 四柱
     * @param s 性别
     * @return  结果
     */
    public static String[] restraintGod(String[] p, String s) {
        String[] result = new String[4];
        // Works like hookGod with the gender choice swapped: "男" takes the pair-swapped stem order
        // and other values take tg order, while the branch sequences and the k0 lookup are
        // unchanged. Example: for "男", year stem 乙 has i0 = 0.
        String[] i_t = null; int i0 = 0,j0 = 0,k0 = 0;
        String y_t = p[0].substring(0,1);
        String y_d = p[0].substring(1,2);
        String i_x = "";
        if (s.equals("男")){
            i_t = "乙,甲,丁,丙,己,戊,辛,庚,癸,壬".split(",");
        } else {
            i_t = tg.split(",");
        }
        for (i0 = 0,j0=i_t.length; i0 < j0; i0++) {
            if (y_t.equals(i_t[i0])) {
                // 寻得年干
                for (k0 = 0,j0=BaziTables.branchNames.length; k0 < j0; k0++) {
                    if (BaziTables.branchNames[k0].equals(y_d)) {
                        String i_=null;
                        if (i0 % 2 == 0) {
                            i_ = "卯,辰,巳,午,未,申,酉,戌,亥,子,丑,寅";
                        } else {
                            i_ = "酉,戌,亥,子,丑,寅,卯,辰,巳,午,未,申";
                        }
                        i_x  = i_.split(",")[k0];break;
                    }
                }
                break;
            }
        }
        // Month, day and hour are each compared with the one target branch, and the year slot is
        // skipped.
        for (int i = 0; i < 4; i++) {
            if (i == 0) continue;
            if (i_x.equals( p[i].substring(1,2) ))
                result[i] = "绞煞";
        }

        return result;
    }


    /**
     * 六害: a pillar is marked when its branch harms the branch of another pillar (子未, 丑午, 寅巳,
     * 卯辰, 申亥, 酉戌).
     */
    public static String[] sixHarmStar(String[] p) {
        String[] result = new String[4];
        // Each harming pair is listed in both orders, so the test is symmetric and both pillars of
        // a pair are marked; year 子 with hour 未 sets result[0] and result[3]. A two-branch
        // concatenation holds no comma, so it only matches a whole entry, and a pillar harmed by
        // two others still gets one label.
        String pairs = "子未,未子,丑午,午丑,寅巳,巳寅,卯辰,辰卯,申亥,亥申,酉戌,戌酉";
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                if (i != j && pairs.contains(p[i].substring(1, 2) + p[j].substring(1, 2))) result[i] = "六害";
        return result;
    }
}
