package fate.chart;

import android.app.Activity;

import com.vallezo.fate.Data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.almanac.data.BaziChart;
import app.bazi.star.BaziTables;
import c.m.u;

/**
 * Builds the ziwei (紫微斗数) chart from the birth data in the settings. Each BaziChart field the
 * palace views read holds a branch (or a star name, or a text) as set in build(); each star table
 * here is parallel to the chart array that holds the stars' branches. Branch numbers run 子=0 ..
 * 亥=11; the palace views run 寅..丑.
 */
public class ChartBuilder extends u {
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸", BR = "子丑寅卯辰巳午未申酉戌亥";
    public static String[] earthlyBranches = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    public static String[] branchCycle = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑",
            "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    public static String[] palaceNames = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    public static String[] palaceNamesReversed = {"命宫", "父母", "福德", "田宅", "官禄", "交友", "迁移", "疾厄", "财帛", "子女", "夫妻", "兄弟"};
    public static String[] majorStars = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
    public static String[] minorStars = {"左辅", "右弼", "天刑", "天姚", "天巫", "天月", "阴煞"};
    public static String[] helperStars = {"禄存", "擎羊", "陀罗", "天魁", "天钺", "天官", "天福", "截空", "副空", "天厨"};
    public static String[] auxStars = {"文昌", "文曲", "地空", "地劫", "台辅", "封诰"};
    public static String[] extraStars = {"天马", "龙池", "凤阁", "天哭", "天虚", "孤辰", "寡宿", "红鸾", "天喜", "华盖", "咸池", "劫煞",
            "破碎", "蜚廉", "大耗", "天德", "月德", "解神", "天空"};
    public static String[] allStars = concat(majorStars, minorStars, helperStars, auxStars, extraStars);
    public static String[] lifeStages = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    public static String[] shenShaGods = {"博士", "力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"};
    /** 将前十二神, from the 将星 of the year branch's triad. */
    public static String[] starNames = {"将星", "攀鞍", "岁驿", "息神", "华盖", "劫煞", "灾煞", "天煞", "指背", "咸池", "月煞", "亡神"};
    /** 岁前十二神, from the year branch. */
    public static String[] yearGods = {"岁建", "晦气", "丧门", "贯索", "官符", "小耗", "大耗", "龙德", "白虎", "天德", "吊客", "病符"};
    static final String[] SIHUA = {"廉贞破军武曲太阳", "天机天梁紫微太阴", "天同天机文昌廉贞", "太阴天同天机巨门", "贪狼太阴右弼天机",
            "武曲贪狼天梁文曲", "太阳武曲太阴天同", "巨门太阳文曲文昌", "天梁紫微左辅武曲", "破军巨门太阴贪狼"};
    static final int[] LU_CUN = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0}, CHANG_BY_STEM = {5, 6, 8, 9, 8, 9, 11, 0, 2, 3};
    static final String ROLE_SHORT = "命兄夫子财疾迁友官田福父", JU = "木金水火土";

    static String[] concat(String[]... parts) {
        int n = 0, k = 0;
        for (String[] p : parts) n += p.length;
        String[] r = new String[n];
        for (String[] p : parts) for (String s : p) r[k++] = s;
        return r;
    }

    static int m12(int i) {
        return ((i % 12) + 12) % 12;
    }

    static String b(int i) {
        return BR.substring(m12(i), m12(i) + 1);
    }

    static int bi(String branch) {
        return BR.indexOf(branch);
    }

    /** Element of the nayin of a stem-branch pair: (stem pair + branch group) counted 木金水火土. */
    static String naYinElement(int stem, int branch) {
        int n = stem / 2 + 1 + (branch / 2) % 3 + 1;
        return JU.substring((n - 1) % 5, (n - 1) % 5 + 1);
    }

    /** Stem of a palace by 五虎遁 from the year stem. */
    static int palaceStem(int yearStem, int branch) {
        return ((yearStem % 5) * 2 + 2 + m12(branch - 2)) % 10;
    }

    /** Stars of 禄, 权, 科, 忌 for a stem. */
    public static String[] getFourTransforms(String stem) {
        String s = SIHUA[STEMS.indexOf(stem)];
        return new String[]{s.substring(0, 2), s.substring(2, 4), s.substring(4, 6), s.substring(6, 8)};
    }

    static String prefix(int mode) {
        return mode == 0 ? "运" : "年";
    }

    /** 禄存 of a decade (mode 0) or year (mode 1) stem, when it falls in this palace. */
    public static String getFortuneStar(String stem, String palace, int mode) {
        return stem.equals("") || LU_CUN[STEMS.indexOf(stem)] != bi(palace) ? "" : prefix(mode) + "禄";
    }

    /** 文昌 of a decade or year stem. */
    public static String getYunChang(String stem, String palace, int mode) {
        return stem.equals("") || CHANG_BY_STEM[STEMS.indexOf(stem)] != bi(palace) ? "" : prefix(mode) + "昌";
    }

    /** 天喜 of a decade or year branch (opposite 红鸾, which sits at 卯 counted back by the branch). */
    public static String getYunXi(String branch, String palace, int mode) {
        return branch.equals("") || m12(9 - bi(branch)) != bi(palace) ? "" : prefix(mode) + "喜";
    }

    /** Role of this palace when the decade (mode 0) or year (mode 1) branch is the life palace. */
    public static String getYearPrefix(String branch, String palace, int mode) {
        int k = m12(bi(branch) - bi(palace));
        return (mode == 0 ? "大" : "年") + ROLE_SHORT.charAt(k);
    }

    /** 将前十二神 at this palace for a year branch. */
    public static String getRelatedStar(String branch, String palace) {
        return starNames[m12(bi(palace) - jiangXing(bi(branch)))];
    }

    /** 岁前十二神 at this palace for a year branch. */
    public static String getPalaceByBranch(String branch, String palace) {
        return yearGods[m12(bi(palace) - bi(branch))];
    }

    static int jiangXing(int y) {
        return new int[]{0, 9, 6, 3}[y % 4];
    }

    /** Decade age ranges in decade order; the first starts at the bureau number. */
    public String[] getAgeRanges(String wuxingJu, String yinYangGender, int first) {
        int ju = "二三四五六".indexOf(wuxingJu.substring(1, 2)) + 2;
        String[] r = new String[12];
        for (int i = 0; i < 12; i++) {
            int a = ju + 10 * (i + first - 1);
            r[i] = a + "-" + (a + 9) + "岁";
        }
        return r;
    }

    /** Chart of the user's own birth time and gender. */
    public BaziChart buildChart(Activity activity) throws Exception {
        Data data = (Data) activity.getApplicationContext();
        return build(data.getSettings().getBirthTime(), data.getSettings().getGender());
    }

    /** birth is "yyyy-MM-dd HH:mm:ss"; from 23:00 the next day's 子 hour is used. */
    public BaziChart build(String birth, String gender) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(birth));
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= 23) c.add(Calendar.DATE, 1);
        long[] lunar = BaziTables.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        return build((int) lunar[0], (int) lunar[1], (int) lunar[2], ((hour + 1) / 2) % 12, gender);
    }

    /** A leap month counts as the month it repeats. */
    public BaziChart build(int lunarYear, int month, int day, int h, String gender) {
        BaziChart c = new BaziChart();
        int ys = ((lunarYear - 4) % 10 + 10) % 10, y = m12(lunarYear - 4);
        boolean forward = (ys % 2 == 0) == gender.equals("男");
        int ming = m12(2 + month - 1 - h), shen = m12(2 + month - 1 + h);
        c.solarDate = b(ming);
        c.zodiacSign = b(shen);
        String[] roles = new String[12];
        c.hourHiddenStems = new String[12];
        for (int k = 0; k < 12; k++) {
            roles[k] = b(ming - k);
            c.hourHiddenStems[k] = STEMS.charAt(palaceStem(ys, ming - k)) + roles[k];
        }
        c.yearStemName = roles[1]; c.monthStemName = roles[2]; c.dayStemName = roles[3]; c.hourStemName = roles[4];
        c.yearBranchName = roles[5]; c.monthBranchName = roles[6]; c.dayBranchName = roles[7]; c.hourBranchName = roles[8];
        c.yearNaYin = roles[9]; c.monthNaYin = roles[10]; c.dayNaYin = roles[11];
        String element = naYinElement(palaceStem(ys, ming), ming);
        int ju = "水木金土火".indexOf(element) + 2;
        c.hourNaYin = element + "二三四五六".charAt(ju - 2) + "局";
        c.decadeLuckCycles = new String[12];
        for (int i = 0; i < 12; i++) c.decadeLuckCycles[i] = STEMS.charAt(palaceStem(ys, i + 2)) + earthlyBranches[i];
        // 紫微 by lunar day and bureau: the smallest x making day + x a multiple of the bureau
        int x = 0;
        while ((day + x) % ju != 0) x++;
        int q = (day + x) / ju, z = m12(1 + q + (x % 2 == 1 ? -x : x)), tf = m12(4 - z);
        int[] major = {z, z - 1, z - 3, z - 4, z - 5, z - 8, tf, tf + 1, tf + 2, tf + 3, tf + 4, tf + 5, tf + 6, tf + 10};
        c.luckPillars = branches(major);
        int m = month - 1;
        c.luckAges = branches(new int[]{4 + m, 10 - m, 9 + m, 1 + m, new int[]{5, 8, 2, 11}[m % 4],
                new int[]{10, 5, 4, 2, 7, 3, 11, 7, 2, 6, 10, 2}[m], new int[]{2, 0, 10, 8, 6, 4}[m % 6]});
        int lu = LU_CUN[ys];
        c.shenSha = branches(new int[]{lu, lu + 1, lu - 1, new int[]{1, 0, 11, 11, 1, 0, 1, 6, 3, 3}[ys], new int[]{7, 8, 9, 9, 7, 8, 7, 2, 5, 5}[ys],
                new int[]{7, 4, 5, 2, 3, 9, 11, 9, 10, 6}[ys], new int[]{9, 8, 0, 11, 3, 2, 6, 5, 6, 5}[ys],
                new int[]{8, 6, 4, 2, 0}[ys % 5], new int[]{9, 7, 5, 3, 1}[ys % 5], new int[]{5, 6, 0, 5, 6, 8, 2, 6, 9, 11}[ys]});
        c.luckYears = branches(new int[]{10 - h, 4 + h, 11 - h, 11 + h, 6 + h, 2 + h});
        int g = y % 4; // triad: 申子辰 0, 巳酉丑 1, 寅午戌 2, 亥卯未 3
        c.emptyBranches = branches(new int[]{new int[]{2, 11, 8, 5}[g], 4 + y, 10 - y, 6 - y, 6 + y,
                new int[]{2, 2, 5, 5, 5, 8, 8, 8, 11, 11, 11, 2}[y], new int[]{10, 10, 1, 1, 1, 4, 4, 4, 7, 7, 7, 10}[y],
                3 - y, 9 - y, new int[]{4, 1, 10, 7}[g], new int[]{9, 6, 3, 0}[g], new int[]{5, 2, 11, 8}[g],
                new int[]{5, 1, 9}[y % 3], new int[]{8, 9, 10, 5, 6, 7, 2, 3, 4, 11, 0, 1}[y],
                new int[]{7, 6, 9, 8, 11, 10, 1, 0, 3, 2, 5, 4}[y], 9 + y, 5 + y, 10 - y, y + 1});
        c.trueSolarTime = b(new int[]{2, 3, 1, 9}[g] + h);
        c.lunarYear = b((g == 2 ? 3 : 10) + h);
        int left = 4 + m, right = 10 - m, chang = 10 - h, qu = 4 + h;
        c.sanTaiPalace = b(left + day - 1);
        c.fourPillarsText = b(right - day + 1);
        c.fiveElements = b(chang + day - 2);
        c.yinYangStem = b(qu + day - 2);
        c.yearPillar = b(ming + y);
        c.monthPillar = b(shen + y);
        int xunStart = m12(y - ys);
        c.xunKongPalace = b(xunStart + 10);
        c.sihuaStars = getFourTransforms(STEMS.substring(ys, ys + 1));
        c.dayTenGods = c.sihuaStars;
        c.dayHiddenStems = new String[allStars.length];
        for (int i = 0; i < allStars.length; i++) {
            c.dayHiddenStems[i] = "";
            for (int k = 0; k < 4; k++) if (c.sihuaStars[k].equals(allStars[i])) c.dayHiddenStems[i] = "禄权科忌".substring(k, k + 1);
        }
        int start = new int[]{8, 11, 5, 8, 2}[ju - 2];
        c.monthHiddenStems = new String[12];
        c.yearHiddenStems = new String[12];
        c.monthTenGods = new String[12];
        c.yearGodPalaces = new String[12];
        for (int i = 0; i < 12; i++) {
            c.monthHiddenStems[i] = b(forward ? start + i : start - i);
            c.yearHiddenStems[i] = b(forward ? lu + i : lu - i);
            c.monthTenGods[i] = b(jiangXing(y) + i);
            c.yearGodPalaces[i] = b(y + i);
        }
        c.dayMaster = new String[]{"贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"}[ming];
        c.birthPlace = new String[]{"火星", "天相", "天梁", "天同", "文昌", "天机"}[y % 6];
        c.lunarDate = b(h - m);
        return c;
    }

    static String[] branches(int[] idx) {
        String[] r = new String[idx.length];
        for (int i = 0; i < idx.length; i++) r[i] = b(idx[i]);
        return r;
    }
}
