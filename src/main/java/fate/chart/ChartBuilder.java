/*
 * Turns a birth time and gender into a BaziChart whose fields mostly hold branch names.
 * build(String, String) converts the solar time to a lunar date and hour branch. build(int…) then
 * places the palaces, the bureau, the stars and the twelve-god cycles from the year stem and
 * branch, the lunar month and day, and the hour branch. All branch arithmetic goes through mod12,
 * so offsets may run negative or past 11. The static helpers from getFourTransforms on answer
 * per-palace questions for a given stem or branch.
 */
package fate.chart;

import android.app.Activity;

import com.vallezo.fate.Data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.almanac.data.BaziChart;
import app.bazi.star.BaziTables;
import androidx.lifecycle.ViewModel;

/**
 * Builds the ziwei (紫微斗数) chart from the birth data in the settings. Each BaziChart field the
 * palace views read holds a branch (or a star name, or a text) as set in build(); each star table
 * here is parallel to the chart array that holds the stars' branches. Branch numbers run 子=0 ..
 * 亥=11; the palace views run 寅..丑.
 */
public class ChartBuilder extends ViewModel {
    /**
     * The position in this string is the stem number used throughout, 甲=0 .. 癸=9.
     */
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * Index i is branch number i+2 mod 12; decadeLuckCycles pairs stems with these names in this
     * order.
     */
    public static String[] earthlyBranches = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    /**
     * Two rounds of the same order, so indexes up to 23 read a branch without wrapping.
     */
    public static String[] branchCycle = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑",
            "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    /**
     * Role order as build() counts it: role k sits k branches back from the life palace.
     */
    public static String[] palaceNames = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    public static String[] palaceNamesReversed = {"命宫", "父母", "福德", "田宅", "官禄", "交友", "迁移", "疾厄", "财帛", "子女", "夫妻", "兄弟"};
    public static String[] majorStars = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
    public static String[] minorStars = {"左辅", "右弼", "天刑", "天姚", "天巫", "天月", "阴煞"};
    public static String[] helperStars = {"禄存", "擎羊", "陀罗", "天魁", "天钺", "天官", "天福", "截空", "副空", "天厨"};
    public static String[] auxStars = {"文昌", "文曲", "地空", "地劫", "台辅", "封诰"};
    public static String[] extraStars = {"天马", "龙池", "凤阁", "天哭", "天虚", "孤辰", "寡宿", "红鸾", "天喜", "华盖", "咸池", "劫煞",
            "破碎", "蜚廉", "大耗", "天德", "月德", "解神", "天空"};
    /**
     * All 56 names in the order major, minor, helper, aux, extra; build() fills
     * chart.dayHiddenStems parallel to this list.
     */
    public static String[] allStars = concat(majorStars, minorStars, helperStars, auxStars, extraStars);
    public static String[] lifeStages = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    public static String[] shenShaGods = {"博士", "力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"};
    /** 将前十二神, from the 将星 of the year branch's triad. */
    public static String[] starNames = {"将星", "攀鞍", "岁驿", "息神", "华盖", "劫煞", "灾煞", "天煞", "指背", "咸池", "月煞", "亡神"};
    /** 岁前十二神, from the year branch. */
    public static String[] yearGods = {"岁建", "晦气", "丧门", "贯索", "官符", "小耗", "大耗", "龙德", "白虎", "天德", "吊客", "病符"};
    /**
     * For each stem 甲..癸, four two-character star names for 禄, 权, 科 and 忌, in that order.
     */
    static final String[] SIHUA_BY_STEM = {"廉贞破军武曲太阳", "天机天梁紫微太阴", "天同天机文昌廉贞", "太阴天同天机巨门", "贪狼太阴右弼天机",
            "武曲贪狼天梁文曲", "太阳武曲太阴天同", "巨门太阳文曲文昌", "天梁紫微左辅武曲", "破军巨门太阴贪狼"};
    /**
     * Branch number of 禄存 per stem, e.g. 甲 (0) gives 2, 寅.
     */
    static final int[] LU_CUN_BY_STEM = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    static final int[] CHANG_BY_STEM = {5, 6, 8, 9, 8, 9, 11, 0, 2, 3};
    static final String PALACE_ROLE_SHORT = "命兄夫子财疾迁友官田福父";
    static final String NAYIN_ELEMENTS = "木金水火土";

    /**
     * The first pass sums the lengths to size the array; the second copies each part in argument
     * order.
     */
    static String[] concat(String[]... parts) {
        int total = 0;
        int next = 0;
        for (String[] part : parts) {
            total += part.length;
        }
        String[] result = new String[total];
        for (String[] part : parts) {
            for (String name : part) {
                result[next++] = name;
            }
        }
        return result;
    }

    static int mod12(int value) {
        // Adding 12 after the first % lifts negative remainders into 0..11, e.g. -3 gives 9 and 14
        // gives 2.
        return ((value % 12) + 12) % 12;
    }

    static String branchName(int branchIndex) {
        return BRANCHES.substring(mod12(branchIndex), mod12(branchIndex) + 1);
    }

    static int branchIndex(String branch) {
        // Returns -1 for any string not in BRANCHES.
        return BRANCHES.indexOf(branch);
    }

    /** Element of the nayin of a stem-branch pair: (stem pair + branch group) counted 木金水火土. */
    static String naYinElement(int stem, int branch) {
        // E.g. 甲 (0) with 寅 (2): count = 0+1 + 1+1 = 3, the third element, 水.
        int count = stem / 2 + 1 + (branch / 2) % 3 + 1;
        return NAYIN_ELEMENTS.substring((count - 1) % 5, (count - 1) % 5 + 1);
    }

    /** Stem of a palace by 五虎遁 from the year stem. */
    static int palaceStem(int yearStem, int branch) {
        // 寅 gets stem 2·(yearStem mod 5)+2 and each later branch adds one, e.g. a 甲 or 己 year
        // gives 丙 at 寅 and 丁 at 卯.
        return ((yearStem % 5) * 2 + 2 + mod12(branch - 2)) % 10;
    }

    /** Stars of 禄, 权, 科, 忌 for a stem. */
    public static String[] getFourTransforms(String stem) {
        String stars = SIHUA_BY_STEM[STEMS.indexOf(stem)];
        // The stem must be one of STEMS, or the lookup index is -1; e.g. 甲 gives 廉贞, 破军, 武曲, 太阳.
        return new String[]{stars.substring(0, 2), stars.substring(2, 4), stars.substring(4, 6), stars.substring(6, 8)};
    }

    static String modePrefix(int mode) {
        return mode == 0 ? "运" : "年";
    }

    /** 禄存 of a decade (mode 0) or year (mode 1) stem, when it falls in this palace. */
    public static String getFortuneStar(String stem, String palace, int mode) {
        // An empty stem gives ""; e.g. stem 甲 in mode 0 gives 运禄 only for palace 寅.
        return stem.equals("") || LU_CUN_BY_STEM[STEMS.indexOf(stem)] != branchIndex(palace) ? "" : modePrefix(mode) + "禄";
    }

    /** 文昌 of a decade or year stem. */
    public static String getYunChang(String stem, String palace, int mode) {
        return stem.equals("") || CHANG_BY_STEM[STEMS.indexOf(stem)] != branchIndex(palace) ? "" : modePrefix(mode) + "昌";
    }

    /** 天喜 of a decade or year branch (opposite 红鸾, which sits at 卯 counted back by the branch). */
    public static String getYunXi(String branch, String palace, int mode) {
        // E.g. branch 子 (0): 9 − 0 = 9, so only palace 酉 gets 运喜 or 年喜.
        return branch.equals("") || mod12(9 - branchIndex(branch)) != branchIndex(palace) ? "" : modePrefix(mode) + "喜";
    }

    /** Role of this palace when the decade (mode 0) or year (mode 1) branch is the life palace. */
    public static String getYearPrefix(String branch, String palace, int mode) {
        // Roles run backwards from the given branch as in build(): branch 寅 (2) with palace 子 (0)
        // gives role 2, 夫, so mode 0 returns 大夫.
        int role = mod12(branchIndex(branch) - branchIndex(palace));
        return (mode == 0 ? "大" : "年") + PALACE_ROLE_SHORT.charAt(role);
    }

    /** 将前十二神 at this palace for a year branch. */
    public static String getRelatedStar(String branch, String palace) {
        // Counted forwards from the 将星 branch: year 寅 (2) puts 将星 at 午 (6), so palace 申 (8) gets
        // index 2, 岁驿.
        return starNames[mod12(branchIndex(palace) - jiangXing(branchIndex(branch)))];
    }

    /** 岁前十二神 at this palace for a year branch. */
    public static String getPalaceByBranch(String branch, String palace) {
        // E.g. year 子 with palace 卯 gives yearGods[3], 贯索.
        return yearGods[mod12(branchIndex(palace) - branchIndex(branch))];
    }

    static int jiangXing(int yearBranch) {
        // Indexed by year branch mod 4, the triad numbering of build(): 子, 酉, 午 or 卯.
        return new int[]{0, 9, 6, 3}[yearBranch % 4];
    }

    /** Decade age ranges in decade order; the first starts at the bureau number. */
    public String[] getAgeRanges(String wuxingJu, String yinYangGender, int first) {
        // The number is the second character of e.g. 水二局, so 二 gives 2. With first 1, decade i
        // starts at bureau + 10·i, giving 2-11岁, 12-21岁, and so on; yinYangGender is not read.
        int bureau = "二三四五六".indexOf(wuxingJu.substring(1, 2)) + 2;
        String[] ranges = new String[12];
        for (int i = 0; i < 12; i++) {
            int startAge = bureau + 10 * (i + first - 1);
            ranges[i] = startAge + "-" + (startAge + 9) + "岁";
        }
        return ranges;
    }

    /** Chart of the user's own birth time and gender. */
    public BaziChart buildChart(Activity activity) throws Exception {
        Data data = (Data) activity.getApplicationContext();
        return build(data.getSettings().getBirthTime(), data.getSettings().getGender());
    }

    /** birth is "yyyy-MM-dd HH:mm:ss"; from 23:00 the next day's 子 hour is used. */
    public BaziChart build(String birth, String gender) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // Text not in this pattern makes parse throw, and build passes the exception on.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(birth));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // From 23:00 the date moves to the next day before the lunar conversion, while hour stays
        // 23.
        if (hour >= 23) {
            calendar.add(Calendar.DATE, 1);
        }
        long[] lunar = BaziTables.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        // Hour branch is (hour+1)/2 mod 12: 23 and 0 give 子, 1 and 2 give 丑, 22 gives 亥.
        return build((int) lunar[0], (int) lunar[1], (int) lunar[2], ((hour + 1) / 2) % 12, gender);
    }

    /** A leap month counts as the month it repeats. */
    public BaziChart build(int lunarYear, int month, int day, int hourBranch, String gender) {
        BaziChart chart = new BaziChart();
        // Anchored at year 4, e.g. 1984 gives stem 0 甲 and branch 0 子.
        int yearStem = ((lunarYear - 4) % 10 + 10) % 10;
        int yearBranch = mod12(lunarYear - 4);
        // True for even (yang) stems with 男 and for odd stems otherwise; it sets the direction of
        // the 长生 and 博士 cycles below.
        boolean forward = (yearStem % 2 == 0) == gender.equals("男");
        // Life palace starts at 寅, moves forward by month−1 and back by the hour branch; the body
        // palace moves forward by both, e.g. month 1 at 子 puts both at 寅.
        int lifePalace = mod12(2 + month - 1 - hourBranch);
        int bodyPalace = mod12(2 + month - 1 + hourBranch);
        chart.solarDate = branchName(lifePalace);
        chart.zodiacSign = branchName(bodyPalace);
        String[] roles = new String[12];
        chart.hourHiddenStems = new String[12];
        for (int role = 0; role < 12; role++) {
            // Each hourHiddenStems entry pairs the role's palace stem with its branch, e.g. 丙寅.
            roles[role] = branchName(lifePalace - role);
            chart.hourHiddenStems[role] = STEMS.charAt(palaceStem(yearStem, lifePalace - role)) + roles[role];
        }
        // These fields hold the branch names of roles 1 to 11, 兄弟 to 父母.
        chart.yearStemName = roles[1]; chart.monthStemName = roles[2]; chart.dayStemName = roles[3]; chart.hourStemName = roles[4];
        chart.yearBranchName = roles[5]; chart.monthBranchName = roles[6]; chart.dayBranchName = roles[7]; chart.hourBranchName = roles[8];
        chart.yearNaYin = roles[9]; chart.monthNaYin = roles[10]; chart.dayNaYin = roles[11];
        String element = naYinElement(palaceStem(yearStem, lifePalace), lifePalace);
        // 水, 木, 金, 土 and 火 map to bureaus 2 to 6; the element comes from the life palace's own
        // stem and branch.
        int bureau = "水木金土火".indexOf(element) + 2;
        chart.hourNaYin = element + "二三四五六".charAt(bureau - 2) + "局";
        chart.decadeLuckCycles = new String[12];
        for (int i = 0; i < 12; i++) {
            chart.decadeLuckCycles[i] = STEMS.charAt(palaceStem(yearStem, i + 2)) + earthlyBranches[i];
        }
        // 紫微 by lunar day and bureau: the smallest borrowed count making day + borrowed a multiple of the bureau
        int borrowed = 0;
        // Borrowed stays below bureau, so the loop stops after at most bureau−1 steps.
        while ((day + borrowed) % bureau != 0) {
            borrowed++;
        }
        int quotient = (day + borrowed) / bureau;
        // Odd borrowed counts step back and even ones forward. E.g. day 5, bureau 2: borrowed 1,
        // quotient 3, 1+3−1 = 3 (卯), and 天府 lands at 4−3 = 1 (丑).
        int ziWei = mod12(1 + quotient + (borrowed % 2 == 1 ? -borrowed : borrowed));
        int tianFu = mod12(4 - ziWei);
        // Parallel to majorStars: six stars offset back from 紫微 and eight forward from 天府.
        int[] major = {ziWei, ziWei - 1, ziWei - 3, ziWei - 4, ziWei - 5, ziWei - 8,
                tianFu, tianFu + 1, tianFu + 2, tianFu + 3, tianFu + 4, tianFu + 5, tianFu + 6, tianFu + 10};
        chart.luckPillars = branches(major);
        int monthIndex = month - 1;
        // Parallel to minorStars: 左辅 at 辰 plus month−1 and 右弼 at 戌 minus it, then further
        // positions from the month or tables indexed by it.
        chart.luckAges = branches(new int[]{4 + monthIndex, 10 - monthIndex, 9 + monthIndex, 1 + monthIndex, new int[]{5, 8, 2, 11}[monthIndex % 4],
                new int[]{10, 5, 4, 2, 7, 3, 11, 7, 2, 6, 10, 2}[monthIndex], new int[]{2, 0, 10, 8, 6, 4}[monthIndex % 6]});
        int luCun = LU_CUN_BY_STEM[yearStem];
        // Parallel to helperStars: 擎羊 one after 禄存 and 陀罗 one before, then tables by year stem,
        // some by stem mod 5.
        chart.shenSha = branches(new int[]{luCun, luCun + 1, luCun - 1,
                new int[]{1, 0, 11, 11, 1, 0, 1, 6, 3, 3}[yearStem], new int[]{7, 8, 9, 9, 7, 8, 7, 2, 5, 5}[yearStem],
                new int[]{7, 4, 5, 2, 3, 9, 11, 9, 10, 6}[yearStem], new int[]{9, 8, 0, 11, 3, 2, 6, 5, 6, 5}[yearStem],
                new int[]{8, 6, 4, 2, 0}[yearStem % 5], new int[]{9, 7, 5, 3, 1}[yearStem % 5], new int[]{5, 6, 0, 5, 6, 8, 2, 6, 9, 11}[yearStem]});
        // Parallel to auxStars, each counted from a fixed branch by the hour branch.
        chart.luckYears = branches(new int[]{10 - hourBranch, 4 + hourBranch, 11 - hourBranch, 11 + hourBranch, 6 + hourBranch, 2 + hourBranch});
        int triad = yearBranch % 4; // triad: 申子辰 0, 巳酉丑 1, 寅午戌 2, 亥卯未 3
        // Parallel to extraStars: nineteen positions from the year branch, its triad or year
        // branch mod 3.
        chart.emptyBranches = branches(new int[]{new int[]{2, 11, 8, 5}[triad], 4 + yearBranch, 10 - yearBranch, 6 - yearBranch, 6 + yearBranch,
                new int[]{2, 2, 5, 5, 5, 8, 8, 8, 11, 11, 11, 2}[yearBranch], new int[]{10, 10, 1, 1, 1, 4, 4, 4, 7, 7, 7, 10}[yearBranch],
                3 - yearBranch, 9 - yearBranch, new int[]{4, 1, 10, 7}[triad], new int[]{9, 6, 3, 0}[triad], new int[]{5, 2, 11, 8}[triad],
                new int[]{5, 1, 9}[yearBranch % 3], new int[]{8, 9, 10, 5, 6, 7, 2, 3, 4, 11, 0, 1}[yearBranch],
                new int[]{7, 6, 9, 8, 11, 10, 1, 0, 3, 2, 5, 4}[yearBranch], 9 + yearBranch, 5 + yearBranch, 10 - yearBranch, yearBranch + 1});
        // For triad 2 the second field starts at 卯, otherwise at 戌; both count on by the hour
        // branch.
        chart.trueSolarTime = branchName(new int[]{2, 3, 1, 9}[triad] + hourBranch);
        chart.lunarYear = branchName((triad == 2 ? 3 : 10) + hourBranch);
        int zuoFu = 4 + monthIndex;
        int youBi = 10 - monthIndex;
        int wenChang = 10 - hourBranch;
        int wenQu = 4 + hourBranch;
        // Counted by lunar day: forward from 左辅, back from 右弼, and forward from 文昌 and 文曲 with
        // offset day−2.
        chart.sanTaiPalace = branchName(zuoFu + day - 1);
        chart.fourPillarsText = branchName(youBi - day + 1);
        chart.fiveElements = branchName(wenChang + day - 2);
        chart.yinYangStem = branchName(wenQu + day - 2);
        chart.yearPillar = branchName(lifePalace + yearBranch);
        chart.monthPillar = branchName(bodyPalace + yearBranch);
        // The start of the year's ten-day cycle; ten branches on is the first branch it leaves
        // out, e.g. 甲子 gives 子 and then 戌.
        int xunStart = mod12(yearBranch - yearStem);
        chart.xunKongPalace = branchName(xunStart + 10);
        chart.sihuaStars = getFourTransforms(STEMS.substring(yearStem, yearStem + 1));
        // Both fields share one array, so changing an element of one changes the other.
        chart.dayTenGods = chart.sihuaStars;
        chart.dayHiddenStems = new String[allStars.length];
        // E.g. a 甲 year marks 廉贞 with 禄; stars without a transform keep "".
        for (int i = 0; i < allStars.length; i++) {
            chart.dayHiddenStems[i] = "";
            for (int transform = 0; transform < 4; transform++) {
                if (chart.sihuaStars[transform].equals(allStars[i])) {
                    chart.dayHiddenStems[i] = "禄权科忌".substring(transform, transform + 1);
                }
            }
        }
        // 长生 start per bureau 2..6, indexed bureau−2.
        int changShengStart = new int[]{8, 11, 5, 8, 2}[bureau - 2];
        chart.monthHiddenStems = new String[12];
        chart.yearHiddenStems = new String[12];
        chart.monthTenGods = new String[12];
        chart.yearGodPalaces = new String[12];
        for (int i = 0; i < 12; i++) {
            // Entry i is the branch of lifeStages[i], of shenShaGods[i] counted from 禄存, of
            // starNames[i] counted from 将星, and of yearGods[i] counted from the year branch; the
            // first two run backwards when forward is false.
            chart.monthHiddenStems[i] = branchName(forward ? changShengStart + i : changShengStart - i);
            chart.yearHiddenStems[i] = branchName(forward ? luCun + i : luCun - i);
            chart.monthTenGods[i] = branchName(jiangXing(yearBranch) + i);
            chart.yearGodPalaces[i] = branchName(yearBranch + i);
        }
        chart.dayMaster = new String[]{"贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"}[lifePalace];
        chart.birthPlace = new String[]{"火星", "天相", "天梁", "天同", "文昌", "天机"}[yearBranch % 6];
        chart.lunarDate = branchName(hourBranch - monthIndex);
        return chart;
    }

    /**
     * Each number, even a negative one or one above 11, goes through branchName.
     */
    static String[] branches(int[] branchIndices) {
        String[] names = new String[branchIndices.length];
        for (int i = 0; i < branchIndices.length; i++) {
            names[i] = branchName(branchIndices[i]);
        }
        return names;
    }
}
