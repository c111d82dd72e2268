package app.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallezo.fate.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.almanac.core.star.StrengthUtils;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.almanac.data.BaziChart;
import app.almanac.data.CalendarEntry;
import app.bazi.combo.BranchHarmonyScorer;
import app.bazi.combo.DayMasterStrength;
import app.bazi.combo.FiveSymbolRule;
import app.bazi.combo.ScoreBase;
import app.bazi.combo.SevenSymbolRule;
import app.bazi.combo.SixSymbolRule;
import app.bazi.zeri.ZeriDayCalculator;
import fate.chart.ChartBuilder;

@RunWith(RobolectricTestRunner.class)
public class ChartCoreTest {

    static AlmanacInfo chart(String birth, String gender) {
        Data data = (Data) RuntimeEnvironment.getApplication();
        data.getSettings().setBirthTime(birth);
        data.getSettings().setGender(gender);
        BaziCalculator calc = new BaziCalculator();
        // the scoring tables (bazi/wangshuai_liwai_data.json) are not shipped: the build stops there
        assertNull(calc.buildChart(data));
        return calc.chart;
    }

    static String s(Object[] a, int n) {
        return Arrays.toString(Arrays.copyOf(a, n));
    }

    @Test
    public void chartFromBirthData() {
        AlmanacInfo yang = chart("1990-05-15 10:30:00", "男");
        assertEquals("[庚午, 辛巳, 庚辰, 辛巳]", Arrays.toString(yang.getPillars()));
        assertEquals("[比, 劫, 劫]", Arrays.toString(yang.getStemTenGods()));
        assertEquals("[丁己, 丙戊庚, 戊乙癸, 丙戊庚]", Arrays.toString(yang.getHiddenStems()));
        assertEquals("官印", yang.getHiddenStemTenGods()[0]);
        // 庚 is a yang year: a man's luck runs forward from the month pillar; 芒种 (06-06) is 21 days on
        assertEquals("[壬午, 癸未, 甲申, 乙酉, 丙戌, 丁亥, 戊子, 己丑]", s(yang.getDaYunPillars(), 8));
        assertEquals("[7, 17, 27]", Arrays.toString(Arrays.copyOf(yang.getDaYunAges(), 3)));
        assertEquals("[1997, 2007, 2017]", Arrays.toString(Arrays.copyOf(yang.getDaYunYears(), 3)));

        AlmanacInfo yin = chart("1991-05-15 10:30:00", "男");
        assertEquals("[辛未, 癸巳, 乙酉, 辛巳]", Arrays.toString(yin.getPillars()));
        // 辛 is a yin year: backward, counted from 立夏 (05-06), 9 days back
        assertEquals("[壬辰, 辛卯, 庚寅, 己丑, 戊子, 丁亥, 丙戌, 乙酉]", s(yin.getDaYunPillars(), 8));
        assertEquals("[3, 13]", Arrays.toString(Arrays.copyOf(yin.getDaYunAges(), 2)));
        assertEquals(1994, yin.getDaYunYears()[0]);
        // a woman of a yang year runs backward too
        assertEquals("[庚辰, 己卯]", s(chart("1990-05-15 10:30:00", "女").getDaYunPillars(), 2));
        // a January birth (壬子 year, a woman: backward) counts back to that year's 小寒 (1973-01-05): 11 days, 4 years
        assertEquals(4, chart("1973-01-16 10:00:00", "女").getDaYunAges()[0]);
    }

    @Test
    public void anOwnersLuckRunsByTheOwnersGender() {
        Data data = (Data) RuntimeEnvironment.getApplication();
        data.getSettings().setGender("男");
        data.getSettings().setMingzhuBirthTime("1990-05-15 10:30:00");
        data.getSettings().setMingzhuGender("女");
        BaziCalculator calc = new BaziCalculator("mingzhu");
        assertNull(calc.buildChart(data));
        // a woman of a yang year runs backward, 9 days back to 立夏: 3 years
        assertEquals("[庚辰, 己卯]", s(calc.chart.getDaYunPillars(), 2));
        assertEquals("[3, 13]", Arrays.toString(Arrays.copyOf(calc.chart.getDaYunAges(), 2)));
        assertEquals(1993, calc.chart.getDaYunYears()[0]);
    }

    @Test
    public void starsOfThePillars() {
        AlmanacInfo c = chart("1990-05-18 10:30:00", "男");
        assertEquals("[庚午, 辛巳, 癸未, 丁巳]", Arrays.toString(c.getPillars()));
        // a 未 day's 驿马 is 巳, and 辛巳 is a 截脚 pillar
        assertTrue(c.getShenSha()[1].contains("驿马"));
        assertTrue(c.getShenSha()[3].contains("驿马"));
        assertTrue(c.getShenSha()[1].contains("截脚"));
    }

    /** A sheet row per day stem: [stem, 12 values in 子..亥 order]. */
    static JSONArray sheet(String stem, double... values) throws Exception {
        JSONArray row = new JSONArray().put(stem);
        for (double v : values) row.put(v);
        return new JSONArray().put(new JSONArray("[\"head\"]")).put(row);
    }

    @Test
    public void strengthScoring() throws Exception {
        // 庚: strong in 申 and 酉 (3), weak in 卯 and 午 (0), 1 elsewhere
        JSONArray t = sheet("庚", 1, 1, 1, 0, 1, 1, 0, 1, 3, 3, 1, 1);
        DayMasterStrength supported = new DayMasterStrength(new String[]{"庚申", "甲申", "庚申", "丙戌"}, t);
        DayMasterStrength bare = new DayMasterStrength(new String[]{"庚午", "己卯", "庚午", "丙子"}, t);
        assertEquals(3 + 1.5 + 1.5 + 0.5, supported.getRawScore(false), 1e-9);
        assertEquals(0.5, bare.getRawScore(false), 1e-9);
        assertEquals("身强", StrengthUtils.getStrengthText(supported.getStrength(false)));
        assertEquals("身弱", StrengthUtils.getStrengthText(bare.getStrength(false)));
        assertEquals("身强", StrengthUtils.getStrengthText(4.5));
        assertEquals("身弱", StrengthUtils.getStrengthText(4.49));
        // the month branch 申 combined (六合) by the year branch 巳 counts half
        assertEquals(1.5 + 0.5 + 0.5 + 0.5, new DayMasterStrength(new String[]{"辛巳", "甲申", "庚子", "丙戌"}, t).getRawScore(false), 1e-9);
        // a negative total reads 0 unless negatives are asked for
        supported.setTotalScore(-2);
        assertEquals(0, supported.getStrength(false), 0);
        assertEquals(-2, supported.getCombinedScore(true), 0);

        // natal ten gods: year 比 (weight 1), month 劫 (0.8), hour 官 (-0.4), each read at the month branch
        AlmanacInfo info = new AlmanacInfo();
        info.setStemTenGods(new String[]{"比", "劫", "官"});
        JSONArray gods = new JSONArray(Arrays.asList(sheet("庚", 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0).get(1),
                sheet("辛", 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0).get(1), sheet("丁", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.5, 0, 0).get(1)));
        ScoreBase natal = new ScoreBase(new String[]{"庚子", "辛酉", "庚午", "丁亥"}, info, 0, gods);
        assertEquals("[2.0, 1.0, 0.5]", Arrays.toString(natal.tenGodScores));
        assertEquals(2 + 0.8 - 0.2, natal.getScoreValue(), 1e-9);
        natal.setPhase(3);
        assertEquals(-0.2, natal.getScoreValue(), 1e-9);
    }

    @Test
    public void branchHarmonyRules() {
        // 六合 子丑 at day and hour, transformer 戊 on the day: scored in the 戊 column
        BranchHarmonyScorer liuHe = new BranchHarmonyScorer("dizhiliuhe", new String[]{"甲寅", "丙辰", "戊子", "癸丑"}, -1);
        assertTrue(liuHe.getHarmonyState().isTrueCombo());
        assertEquals("子丑", liuHe.getHarmonyState().getName());
        assertEquals(1.0, liuHe.getScore(), 0);
        // the month branch 午 clashes the day branch 子: the combination is false and scores nothing
        BranchHarmonyScorer broken = new BranchHarmonyScorer("dizhiliuhe", new String[]{"甲寅", "丙午", "戊子", "癸丑"}, -1);
        assertTrue(broken.getHarmonyState().isFalseCombo());
        assertEquals(0.0, broken.getScore(), 0);
        // 三合 申子辰 over year, month and day with 壬 stems
        BranchHarmonyScorer sanHe = new BranchHarmonyScorer("dizhisanhe", new String[]{"壬申", "壬子", "壬辰", "庚戌"}, -1);
        assertEquals("申子辰", sanHe.getHarmonyState().getName());
        assertEquals(1.0, sanHe.getScore(), 0);
        // 相害 子未 at month and day, read in the day stem 丁's column
        assertEquals(-0.25, new BranchHarmonyScorer("dizhixianghai", new String[]{"甲寅", "丙子", "丁未", "庚戌"}, -1).getScore(), 0);
        // a decade pillar 丁未 joins the day branch 午 in 六合; scored in the luck stem's column
        FiveSymbolRule luck = new FiveSymbolRule("dizhiliuhe", new String[]{"甲子", "丙寅", "戊午", "庚申"}, -1, "丁未", true);
        assertEquals("午未", luck.getHarmonyState().getName());
        assertEquals(1.0, luck.getScore(), 0);
        assertFalse(new FiveSymbolRule("dizhiliuhe", new String[]{"甲子", "丙寅", "戊午", "庚申"}, -1, "丁丑", true).getHarmonyState().isTrueCombo());
        // the same 六合 made by the year pillar (after a decade pillar), and by the last of three extra pillars
        assertEquals(1.0, new SixSymbolRule("dizhiliuhe", new String[]{"甲子", "丙寅", "戊午", "庚申"}, -1, "甲子", true, "丁未").getScore(), 0);
        assertEquals(1.0, new SevenSymbolRule("dizhiliuhe", new String[]{"甲子", "丙寅", "戊午", "庚申"}, -1, "甲子", true, "乙丑", "丁未").getScore(), 0);
    }

    @Test
    public void ziweiLifeAndBodyPalace() throws Exception {
        // 1990-05-15 10:30 is 庚午 year, 4th lunar month, day 21, 巳 hour
        BaziChart c = new ChartBuilder().build("1990-05-15 10:30:00", "男");
        assertEquals("子", c.getSolarDate());
        assertEquals("戌", c.getZodiacSign());
        assertEquals("火六局", c.getHourNaYin());
        // 紫微 and 天府 share 寅; 破军 sits in the life palace 子, 武曲 in the body palace 戌
        assertEquals("[紫微, 天府]", starsAt(c, "寅"));
        assertEquals("[破军]", starsAt(c, "子"));
        assertEquals("[武曲]", starsAt(c, "戌"));
        assertEquals("亥", c.getYearStemName());
        assertEquals("戊子", c.getHourHiddenStems()[0]);
        assertEquals("贪狼", c.getDayMaster());
        assertEquals("火星", c.getBirthPlace());
        assertEquals("[太阳, 武曲, 太阴, 天同]", Arrays.toString(c.getSihuaStars()));
        assertEquals("6-15岁", new ChartBuilder().getAgeRanges(c.getHourNaYin(), "阳男", 1)[0]);
    }

    static String starsAt(BaziChart c, String branch) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < ChartBuilder.majorStars.length; i++) if (c.getLuckPillars()[i].equals(branch)) r.add(ChartBuilder.majorStars[i]);
        return r.toString();
    }

    static JSONArray row(String... cells) {
        return new JSONArray(Arrays.asList(cells));
    }

    /** 13 cells: a label, then one cell per branch 子..亥 (index + 1). */
    static JSONArray byBranch(int branch, String cell) {
        String[] r = new String[13];
        Arrays.fill(r, "");
        r[branch + 1] = cell;
        return new JSONArray().put(row(r));
    }

    /** [category, 吉/凶, gender or ~, then one cell per day stem 甲..癸]; here only 庚's. */
    static JSONArray candidate(String category, String luck, String gender, String geng) {
        return row(category, luck, gender, "", "", "", "", "", "", geng, "", "", "");
    }

    @Test
    public void zeriPicksDaysFromTheTables() throws Exception {
        ZeriDayCalculator z = new ZeriDayCalculator(RuntimeEnvironment.getApplication(), "财运", "2024-03-01", "2024-03-20", false);
        assertNull(z.getResults()); // no owner chart yet
        AlmanacInfo owner = new AlmanacInfo();
        owner.setPillars(new String[]{"庚午", "辛巳", "庚辰", "辛巳"});
        owner.setGender("男");
        z.almanacInfo = owner;
        z.dayStem = "庚";
        z.gender = "男";
        z.data = new JSONObject()
                .put("身弱择日", new JSONArray().put(candidate("财运", "吉", "~", "甲子、丁卯、甲戌、丙子、庚辰"))
                        .put(candidate("财运", "凶", "女", "乙丑")).put(candidate("健康", "吉", "~", "戊辰"))
                        .put(candidate("财运", "平", "男", "癸酉、己巳")))
                .put("年破", byBranch(4, "戌"))                                      // 辰 year breaks 戌 days
                .put("月破", byBranch(2, "子").put(byBranch(3, "酉").get(0)))       // 寅 month: 子, 卯 month (from 惊蛰 03-05): 酉
                .put("年支择日", byBranch(6, "卯"))                                   // owner's year branch 午
                .put("日支择日", byBranch(4, "辰"));                                  // owner's day branch 辰
        z.calculate();
        List<String> days = new ArrayList<>();
        for (CalendarEntry e : z.getResults()) days.add(e.getDateKey() + " " + e.getLunarDate());
        assertEquals("[2024-03-06 平, 2024-03-13 吉]", days.toString());
        z.setStrongOnly(true);
        z.calculate();
        assertEquals(1, z.getResults().size());
    }
}
