/*
 * Scores the current year's pillar against a natal chart by looking up numbers in the "流年日干旺衰"
 * table of a bundled JSON asset and adding them up. The constructor copies the chart pillars into
 * slots 0 to 3, puts the decade-luck pillar from computeDaYun in slot 4 and the current year's
 * pillar in slot 5, loads the asset, then runs the compute methods and stores each result in its
 * own field. The compute methods read liunianJson, pillars and baziStr, so they must run after
 * those are set. Each one reads a fixed band of table rows, so the asset's row layout must match
 * these offsets. getTotalScore sums the stored fields, and getWeightedScore scales the stored sum
 * for callers.
 */
package app.bazi.combo;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

public class LiunianWangshuai extends ComboReport {
    /**
     * Log tag passed to Logger in computeDaYun.
     */
    public String tag = "WangshuaiLiunianData";
    /**
     * Slots 0 to 3 come from the chart, slot 4 holds daYun and slot 5 holds baziStr; the compute
     * methods read character 0 of a pillar as its stem and character 1 as its branch.
     */
    public String[] pillars = new String[6];
    public double tongGen = 0;//根系
    public double yunKu = 0;//墓库
    public double yunChangSheng = 0;
    public double yearChong = 0;
    public double monthChong = 0;
    public double dayChong = 0;
    public double hourChong = 0;
    public double wuhe = 0;
    public double dizhiLiuhe = 0;
    public double dizhiSanhe = 0;
    public double dizhiSanhui = 0;
    public double muDiBanSanhe = 0;
    public double shengDiBanSanhe = 0;
    public double ziXing = 0;
    public double xiangXing = 0;
    public double xiangHai = 0;
    public AlmanacInfo baziChart;
    /**
     * The current year's stem-branch pair, with the stem at index 0 and the branch at index 1,
     * taken from the calendar when the object is built.
     */
    public String baziStr = "";
    public String daYun = "";
    public FortuneScore shishen;
    /**
     * Summed once in the constructor. getWeightedScore reads this field, while getTotalScore
     * recomputes the sum from the current field values.
     */
    public double totalScore = 0;

    /**
     * Parsed asset shared by all compute methods and passed on to FortuneScore.
     */
    public JSONObject liunianJson;

    public LiunianWangshuai(Context context, String[] pillarsInChart, AlmanacInfo chart, JSONArray data) throws JSONException {
        super(pillarsInChart);
        // Copies as many entries as pillarsInChart holds. More than six would throw
        // ArrayIndexOutOfBoundsException, and entries 4 and 5 are replaced below.
        for (int i = 0; i < pillarsInChart.length; i++) {
            pillars[i] = pillarsInChart[i];
        }
        baziChart = chart;
        Calendar cal = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        cal.get(Calendar.YEAR);
        // Element 0 of the returned array is taken as the year pillar for the calendar's current
        // date.
        baziStr = BaziTables.getYearPillars(cal)[0];
        Logger.logVerbose("流年2222：", baziStr);
        // computeDaYun reads only slots 0 and 1, which the copy loop has already filled.
        daYun = computeDaYun();
        // The result is empty when the current year precedes every decade-luck start year. The
        // two-character value keeps daYun in the same stem-branch shape as the other pillars.
        if (daYun.equals("")) {
            daYun = "无无";
        }
        pillars[4] = daYun;
        pillars[5] = baziStr;


        // The asset must be loaded before the compute calls below, because all of them read
        // liunianJson.
        liunianJson = BaziUtil.loadJsonAsset(context, "bazi/liunian_wangshuai_data.json");
        if (liunianJson != null) {
            // Read only for logging. getJSONArray throws JSONException if the key is missing, and
            // that aborts construction.
            JSONArray wangshuai = liunianJson.getJSONArray("流年十神旺衰");

            Logger.logVerbose("流年十神旺衰", wangshuai.toString());
        }
        Logger.logVerbose("liuzhu", Arrays.toString(pillars));
        // These calls are independent of one another. Each reads only pillars, baziStr, daYun and
        // liunianJson and writes its own field.
        tongGen = computeTongGen();//通根
        yunKu = computeYunKu();//运库

        yunChangSheng = computeYearGan();
        monthChong = computeMonthChong();
        dayChong = computeDayChong();
        hourChong = computeHourChong();
        yearChong = computeYearChong();

        wuhe = computeWuhe();
        dizhiLiuhe = computeRelation("dizhiliuhe");
        dizhiSanhe = computeRelation("dizhisanhe");
        dizhiSanhui = computeRelation("dizhisanhui");
        muDiBanSanhe = computeRelation("mudibansanhe");
        shengDiBanSanhe = computeRelation("shengdibansanhe");
        ziXing = computeRelation("dizhizixing");
        xiangXing = computeRelation("dizhixiangxing");
        xiangHai = computeRelation("dizhixianghai");
        // The sum is taken before initShishen runs, so the FortuneScore result is not part of
        // totalScore.
        totalScore = getTotalScore();

        initShishen();
        load(data);
    }

    public final void initShishen() throws JSONException {
        // getPillars() returns baziStr, the year pillar, not the pillars array. getDecadeStem is
        // called directly on the chart's decade luck, so getDecadeLuck() must not return null
        // here.
        shishen = new FortuneScore(baziChart.getPillars(), baziChart, baziChart.getDecadeLuck().getDecadeStem(), liunianJson, getPillars());
        Logger.logVerbose("initShishenWangshuai", shishen.describe());
    }

    /**
     * Multiplier used by getWeightedScore. It is unboxed there, so it must not be null.
     */
    public Double weight = 1.0;

    public Double getWeight() {
        return weight;
    }

    /**
     * 运支长生计算
     *
     * @throws JSONException
     */
    public final double computeYearGan() throws JSONException {
        // Looks up the row for the stem of pillars[2] and the column for the year branch.
        String branchStr = baziStr.substring(1, 2);
        String yungan = pillars[2].substring(0, 1);
        double yearGanScore = 0;

        // Rows 33 to 42 of the table become item[0..9], and columns 1 to 12 of each row become
        // item[i][0..11]. Row position therefore follows BaziTables.stems order and column
        // position follows BaziTables.branches order.
        double[][] item = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double jinshenObj[] = new double[12];
            for (int j = 0; j < 12; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(33 + i);
                jinshenObj[j] = jinshenArr.getDouble(1 + j);
            }
            item[i] = jinshenObj;
        }

        // Example: a stem matching stems[3] and a year branch matching branches[5] give row 36,
        // column 6 of the table. If either one finds no match, the score stays 0.
        for (int i = 0; i < item.length; i++) {
            if (BaziTables.stems[i].equals(yungan)) {
                for (int j = 0; j < item[i].length; j++) {
                    if (BaziTables.branches[j].equals(branchStr))

                        return (yearGanScore + item[i][j]);
                }
            }
        }
        return yearGanScore;
    }

    /**
     * Returns scoreOverride, except that a negative value becomes 0 when negative is false.
     */
    public double getScoreOverride(boolean negative) {
        if (!negative && scoreOverride < 0) {
            return 0;
        }
        return scoreOverride;
    }

    /**
     * Set only through setScoreOverride; getWeightedScore does not read it.
     */
    public double scoreOverride = 0;

    public void setScoreOverride(double score) {
        scoreOverride = score;
    }

    /**
     * Builds a SixSymbolRule for the given tag over all six pillars and returns its score. Five of
     * the tags also store the scorer in the inherited fields month, luck, year, hour or day. The
     * tags "dizhizixing", "dizhixiangxing" and "dizhixianghai" store nothing.
     */
    public double computeRelation(String tag) {
        BranchHarmonyScorer branchHarmonyScorer = new SixSymbolRule(tag, pillars, -1, daYun, false, baziStr);
        if (tag.equals("dizhisanhe"))
            month = branchHarmonyScorer;
        if (tag.equals("dizhiliuhe"))
            luck = branchHarmonyScorer;
        if (tag.equals("dizhisanhui"))
            year = branchHarmonyScorer;
        if (tag.equals("mudibansanhe"))
            hour = branchHarmonyScorer;
        if (tag.equals("shengdibansanhe"))
            day = branchHarmonyScorer;

        return branchHarmonyScorer.getScore();

    }

    /**
     * Uses the year's own stem, not a chart stem, together with the year branch.
     */
    public final double computeYunKu() throws JSONException {
        String[] GANS = {"丙", "丁"};
        String branchStr = baziStr.substring(1, 2);
        String gan = baziStr.substring(0, 1);
        double yunkuScore = 0;

        // Rows 22 to 31 are read into item, but the selection below picks a row only by the stem's
        // position in GANS.
        double[][] item = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double jinshenObj[] = new double[12];
            for (int j = 0; j < 12; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(33 - 11 + i);
                jinshenObj[j] = jinshenArr.getDouble(1 + j);
            }
            item[i] = jinshenObj;

        }

        // 丙 picks item[0] (row 22) and 丁 picks item[1] (row 23); any other year stem leaves the
        // score at 0. Example: year stem 丙 with the year branch at branches[4] gives row 22,
        // column 5.
        for (int i = 0; i < GANS.length; i++) {
            if (GANS[i].equals(gan)) {
                for (int j = 0; j < item[i].length; j++) {
                    if (BaziTables.branches[j].equals(branchStr))

                        return (yunkuScore + item[i][j]);
                }
            }
        }
        return yunkuScore;
    }


    /**
     * 年支和六冲
     *
     * @return
     * @throws JSONException
     */
    public final double computeYearChong() throws JSONException {
        // The branch of pillars[0] is the anchor, and the stem of pillars[2] chooses the score
        // column.
        String ygan = pillars[2].substring(0, 1);
        String ygz = pillars[1].substring(1, 2);
        String mgz = pillars[0].substring(1, 2);
        String rgz = pillars[2].substring(1, 2);
        String hgz = pillars[3].substring(1, 2);
        String yearStr = baziStr.substring(1, 2);
        String yearGan = baziStr.substring(0, 1);
        double chongScore = 0;

        // Rows 95 to 106 give item[0..11], one per anchor branch. Columns 4 to 13 give
        // item[i][0..9], one per stem.
        double[][] item = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double jinshenObj[] = new double[10];
            for (int j = 0; j < 10; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(95 + i);
                jinshenObj[j] = jinshenArr.getDouble(4 + j);
            }
            item[i] = jinshenObj;
        }

        // branchArr[i] is the branch the year must have to pair with BaziTables.branches[i].
        // branchOrder[i] lists the exempting pairs for that case, and entries i and i+6 are
        // identical.
        String branchArr[] = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String branchOrder[] = {"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥",
                "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};
        // The rule applies only when the branch of pillars[0] is branches[i] and the year branch
        // is branchArr[i]; otherwise the score stays 0.
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (mgz.equals(BaziTables.branches[i])) {
                if (branchArr[i].equals(yearStr)) {
                    String branchOrderItem = branchOrder[i];
                    // An "&&" entry splits into two two-character pairs. If BaziUtil.isAnagram
                    // matches either pair with the branches of pillars[0] and pillars[1], the
                    // clash scores 0.
                    if (branchOrderItem.contains("&&")) {
                        String[] branchOrderItemArr = branchOrderItem.split("&&");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], mgz + ygz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], mgz + ygz)) {
                            return 0;
                        }
                    } else {
                        // An "||" entry exempts in two ways. Its first pair can match the branches
                        // of pillars[0] and pillars[1], or its second pair can match the year
                        // branch joined with the branch of pillars[0], pillars[2] or pillars[3].
                        // The bars are escaped because split takes a regular expression.
                        String[] branchOrderItemArr = branchOrderItem.split("\\|\\|");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], mgz + ygz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + hgz)) {
                            return 0;
                        }
                    }
                    // With no exemption, the result is item[i][j], where j is the stem's position.
                    // Example: i = 3 and a stem at stems[2] give row 98, column 6.
                    for (int j = 0; j < BaziTables.stems.length; j++) {
                        if (BaziTables.stems[j].equals(ygan)) {
                            chongScore += item[i][j];
                            return chongScore;
                        }
                    }
                }
            }
        }
        return chongScore;
    }

    /**
     * 月支冲计算
     *
     * @return
     * @throws JSONException
     */
    public final double computeMonthChong() throws JSONException {
        // Same scheme as computeYearChong, but anchored on the branch of pillars[1] and scored
        // from rows 56 to 67.
        String ygz = pillars[1].substring(1, 2);
        String mgz = pillars[0].substring(1, 2);
        String rgan = pillars[2].substring(0, 1);
        String rgz = pillars[2].substring(1, 2);
        String hgz = pillars[3].substring(1, 2);
        String yearStr = baziStr.substring(1, 2);
        String yearGan = baziStr.substring(0, 1);
        double chongScore = 0;

        double[][] item = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double jinshenObj[] = new double[10];
            for (int j = 0; j < 10; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(56 + i);
                jinshenObj[j] = jinshenArr.getDouble(4 + j);
            }
            item[i] = jinshenObj;
        }

        String branchArr[] = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String branchOrder[] = {"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥",
                "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (ygz.equals(BaziTables.branches[i])) {
                if (branchArr[i].equals(yearStr)) {
                    String branchOrderItem = branchOrder[i];
                    // Both "&&" pairs are tested against the branch of pillars[1] joined with the
                    // branch of pillars[0], and again joined with the branch of pillars[2]. Any
                    // match scores 0.
                    if (branchOrderItem.contains("&&")) {
                        String[] branchOrderItemArr = branchOrderItem.split("&&");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], ygz + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[0], ygz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], ygz + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], ygz + rgz)) {
                            return 0;
                        }
                    } else {
                        // The first "||" pair is tested like the "&&" pairs above. The second is
                        // tested against the year branch joined with the branch of pillars[0],
                        // pillars[2] or pillars[3].
                        String[] branchOrderItemArr = branchOrderItem.split("\\|\\|");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], ygz + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[0], ygz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + hgz)) {
                            return 0;
                        }
                    }
                    // Example: an anchor at branches[2] with the stem of pillars[2] at stems[7]
                    // gives row 58, column 11.
                    for (int j = 0; j < BaziTables.stems.length; j++) {
                        if (BaziTables.stems[j].equals(rgan)) {
                            chongScore += item[i][j];
                            return chongScore;
                        }
                    }
                }
            }
        }
        return chongScore;
    }

    /**
     * 日支冲计算
     *
     * @return
     * @throws JSONException
     */
    public final double computeDayChong() throws JSONException {
        // Same scheme, anchored on the branch of pillars[2], with scores from rows 69 to 80.
        String ygz = pillars[1].substring(1, 2);
        String mgz = pillars[0].substring(1, 2);
        String rgan = pillars[2].substring(0, 1);
        String rgz = pillars[2].substring(1, 2);
        String hgz = pillars[3].substring(1, 2);
        String yearStr = baziStr.substring(1, 2);
        String yearGan = baziStr.substring(0, 1);
        double chongScore = 0;

        double[][] item = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double jinshenObj[] = new double[10];
            for (int j = 0; j < 10; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(69 + i);
                jinshenObj[j] = jinshenArr.getDouble(4 + j);
            }
            item[i] = jinshenObj;

        }

        String branchArr[] = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};// 冲支
        String branchOrder[] = {"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥",
                "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (rgz.equals(BaziTables.branches[i])) {
                if (branchArr[i].equals(yearStr)) {
                    String branchOrderItem = branchOrder[i];
                    // The exemption pairs here join the branch of pillars[2] with the branch of
                    // pillars[1] or of pillars[3].
                    if (branchOrderItem.contains("&&")) {
                        String[] branchOrderItemArr = branchOrderItem.split("&&");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], ygz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[0], hgz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], ygz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], hgz + rgz)) {
                            return 0;
                        }
                    } else {
                        String[] branchOrderItemArr = branchOrderItem.split("\\|\\|");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], ygz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[0], hgz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + hgz)) {
                            return 0;
                        }
                    }
                    // Example: an anchor at branches[0] with the stem at stems[0] gives row 69,
                    // column 4.
                    for (int j = 0; j < BaziTables.stems.length; j++) {
                        if (BaziTables.stems[j].equals(rgan)) {
                            chongScore += item[i][j];
                            return chongScore;
                        }
                    }
                }
            }
        }
        return chongScore;
    }

    /**
     * 时支冲计算
     *
     * @return
     * @throws JSONException
     */
    public final double computeHourChong() throws JSONException {
        // Same scheme, anchored on the branch of pillars[3], with scores from rows 82 to 93.
        String ygz = pillars[1].substring(1, 2);
        String mgz = pillars[0].substring(1, 2);
        String rgan = pillars[2].substring(0, 1);
        String rgz = pillars[2].substring(1, 2);
        String hgz = pillars[3].substring(1, 2);
        String yearStr = baziStr.substring(1, 2);
        String yearGan = baziStr.substring(0, 1);
        double chongScore = 0;
        double[][] item = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double jinshenObj[] = new double[10];
            for (int j = 0; j < 10; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(82 + i);
                jinshenObj[j] = jinshenArr.getDouble(4 + j);
            }
            item[i] = jinshenObj;

        }


        String branchArr[] = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};// 冲支
        String branchOrder[] = {"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥",
                "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (hgz.equals(BaziTables.branches[i])) {
                if (branchArr[i].equals(yearStr)) {
                    String branchOrderItem = branchOrder[i];
                    // Only the pair formed by the branches of pillars[3] and pillars[2] is tested
                    // against the "&&" entries and the first "||" pair. The second "||" pair uses
                    // the year branch, as in the other clash methods.
                    if (branchOrderItem.contains("&&")) {
                        String[] branchOrderItemArr = branchOrderItem.split("&&");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], hgz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], hgz + rgz)) {
                            return 0;
                        }
                    } else {
                        String[] branchOrderItemArr = branchOrderItem.split("\\|\\|");
                        if (BaziUtil.isAnagram(branchOrderItemArr[0], hgz + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + mgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + rgz)) {
                            return 0;
                        } else if (BaziUtil.isAnagram(branchOrderItemArr[1], yearStr + hgz)) {
                            return 0;
                        }
                    }
                    // Example: an anchor at branches[11] with the stem at stems[9] gives row 93,
                    // column 13.
                    for (int j = 0; j < BaziTables.stems.length; j++) {
                        if (BaziTables.stems[j].equals(rgan)) {
                            chongScore += item[i][j];
                            return chongScore;
                        }
                    }
                }
            }
        }
        return chongScore;
    }

    /**
     * 通根计算
     *
     * @return
     * @throws JSONException
     */
    public final double computeTongGen() throws JSONException {
        // The stem of pillars[2] picks the row from table rows 11 to 20, and the year branch picks
        // the column from columns 1 to 12, as in computeYearGan.
        String ygan = pillars[2].substring(0, 1);
        String yzhi = baziStr.substring(1, 2);
        double tonggenScore = 0;

        double[][] item = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double jinshenObj[] = new double[12];
            for (int j = 0; j < 12; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(11 + i);
                jinshenObj[j] = jinshenArr.getDouble(1 + j);
            }
            item[i] = jinshenObj;
        }
        // Example: a stem at stems[0] and a year branch at branches[0] give row 11, column 1. With
        // no match the score stays 0.
        for (int i = 0; i < BaziTables.stems.length; i++) {
            if (BaziTables.stems[i].equals(ygan)) {
                for (int j = 0; j < item[i].length; j++) {
                    if (BaziTables.branches[j].equals(yzhi))

                        return (tonggenScore + item[i][j]);
                }
            }
        }
        return tonggenScore;
    }

    /**
     * 五合
     *
     * @return
     * @throws JSONException
     */
    public final double computeWuhe() throws JSONException {

        // Each wuhe[i] is a stem pair. The arrays at the same index list pillars: dynamic_options
        // and passive_options for the pair's first stem, and the two overrule arrays for its
        // second stem. Entries are joined with "、", so String.contains finds a pillar by
        // substring. hezhiGz[i] lists the branches of pillars[1] that allow pair i.
        String[] wuhe = {"甲己", "乙庚", "丙辛", "丁壬", "戊癸"};
        String[] dynamic_options = {"甲戌", "乙酉", "丙子", "丁卯、丁亥", "戊午"};
        String[] dynamic_options_overrule = {"己丑、己卯、己巳、己未、己酉、己亥", "庚子、庚寅、庚辰、庚午、庚申、庚戌",
                "辛卯、辛巳、辛未、辛亥", "壬寅、壬辰、壬午、壬戌", "癸卯、癸巳、癸未"};
        String[] passive_options = {"甲午、甲辰、甲申、甲戌", "乙丑、乙巳、乙未、乙酉", "丙子、丙辰、丙申",
                "丁卯、丁丑、丁酉、丁亥", "戊子、戊寅、戊午、戊申"};
        String[] passive_options_overrule = {"己丑、己未", "庚申", "辛亥", "壬寅、壬辰", "癸巳、癸未"};
        String[][] hezhiGz = {{"丑", "未", "午", "巳", "辰", "戌"}, {"酉", "丑", "申", "辰", "戌"}, {"申", "子", "辰", "亥", "酉", "丑"}, {"亥", "卯", "未", "寅", "子", "辰"}, {"寅", "午", "戌", "巳", "卯", "未"}};
        String ygz = pillars[1].substring(1, 2);
        String branchStr = baziStr.substring(1, 2);
        String pilYear = baziStr.substring(0, 1);
        double wuheScore = 0;

        // Rows 109 to 113 give item[0..4], one per stem pair. Columns 15 to 24 give item[i][0..9],
        // one per stem.
        double[][] item = new double[5][10];
        for (int i = 0; i < 5; i++) {
            double jinshenObj[] = new double[10];
            for (int j = 0; j < 10; j++) {
                JSONArray wangshuaiArr = liunianJson.getJSONArray("流年日干旺衰");
                JSONArray jinshenArr = wangshuaiArr.getJSONArray(109 + i);
                jinshenObj[j] = jinshenArr.getDouble(15 + j);
            }
            item[i] = jinshenObj;
        }

        String rgan = pillars[2].substring(0, 1);

        // A pair applies when BaziUtil.isAnagram matches it against the stem of pillars[2] joined
        // with the year stem.
        for (int i = 0; i < wuhe.length; i++) {
            if (BaziUtil.isAnagram(wuhe[i], rgan + pilYear)) {
                // Only the first listed branch equal to the branch of pillars[1] is examined. Both
                // inner paths end in break, so a failed test gives 0 for this pair.
                for (int j = 0; j < hezhiGz[i].length; j++) {
                    if (ygz.equals(hezhiGz[i][j])) {
                        // When the chart stem is the pair's first stem, the chart pillar must
                        // appear in a first-stem list and the year pillar in the matching
                        // second-stem list. Example: pillars[2] = "甲戌", year "己丑" and a pillars[1]
                        // branch of 丑 satisfy the dynamic lists. That gives row 109, at column 15
                        // plus the index of 甲 in stems.
                        if (rgan.equals(dynamic_options[i].substring(0, 1))) {//动合
                            if ((dynamic_options[i].contains(pillars[2]) && dynamic_options_overrule[i].contains(baziStr)) ||
                                    passive_options[i].contains(pillars[2]) && passive_options_overrule[i].contains(baziStr)) {
                                for (int k = 0; k < BaziTables.stems.length; k++) {
                                    if (BaziTables.stems[k].equals(rgan)) {
                                        wuheScore += item[i][k];
                                        return wuheScore;
                                    }
                                }
                            }
                            break;
                        }
                        // This is the mirrored case. The chart stem is the pair's second stem, the
                        // chart pillar is in an overrule list, and the year pillar is in the
                        // matching first-stem list.
                        if (rgan.equals(dynamic_options_overrule[i].substring(0, 1))
                                && ((dynamic_options_overrule[i].contains(pillars[2]) && dynamic_options[i].contains(baziStr)) ||
                                passive_options_overrule[i].contains(pillars[2]) && passive_options[i].contains(baziStr))) {
                            for (int k = 0; k < BaziTables.stems.length; k++) {
                                if (BaziTables.stems[k].equals(rgan)) {
                                    wuheScore += item[i][k];
                                    return wuheScore;
                                }
                            }
                        }
                        break;
                    }
                }

            }
        }
        return wuheScore;
    }

    /**
     * 大运计算
     */
    public final String computeDaYun() {
        // The stem of pillars[0] and the chart gender give a value that BaziUtil.getMonthPillars
        // uses, with pillars[1] and a count of 12, to build gzlist.
        String mgz = pillars[1].substring(1, 2);
        String mgan = pillars[0].substring(0, 1);
        String yy = BaziUtil.getYinYangGender(mgan, baziChart.getGender());
        String[] gzlist = BaziUtil.getMonthPillars(pillars[1], yy, 12);
        Calendar ca = Calendar.getInstance();
        int currentYear = ca.get(Calendar.YEAR);
        int index = -1;
        // getDaYunYears values are compared with the calendar year. Scanning from the end picks the
        // last index whose value is at most the current year.
        for (int i = baziChart.getDaYunYears().length - 1; i >= 0; i--) {
            if (currentYear >= baziChart.getDaYunYears()[i]) {
                index = i;
                break;
            }
        }
        String dayun;
        // Example: start years {1995, 2005, 2015} with a current year of 2010 give index 1 and
        // gzlist[1]. A current year of 1990 gives index -1 and an empty string.
        if (index != -1) {
            dayun = gzlist[index];
        } else {
            dayun = "";
        }
        Logger.logVerbose(tag, "大运干支：" + index + dayun);
        return dayun;
    }

    /**
     * Lists each partial score with its label, then the recomputed total and the inherited combo
     * and exception descriptions, between start and end markers.
     */
    public String buildReport() {
        String myStr = "\n";
        myStr += "\n->->->->->->流年日干旺衰 开始\n";
        myStr += "通根运支:" + getTongGen() + "\n";
        myStr += "运支墓库:" + getYunKu() + "\n";
        myStr += "运支长生:" + getYunChangSheng() + "\n";
        myStr += "年支\\六冲:" + getYearChong() + "\n";
        myStr += "月支\\六冲:" + getMonthChong() + "\n";
        myStr += "日支\\六冲:" + getDayChong() + "\n";
        myStr += "时支\\六冲:" + getHourChong() + "\n";
        myStr += "五合:" + getWuhe() + "\n";
        myStr += "墓地半三合:" + getMuDiBanSanhe() + "\n";
        myStr += "生地半三合:" + getShengDiBanSanhe() + "\n";
        myStr += "地支六合:" + getDizhiLiuhe() + "\n";
        myStr += "地支三合:" + getDizhiSanhe() + "\n";
        myStr += "地支三会:" + getDizhiSanhui() + "\n";
        myStr += "地支自形:" + getZiXing() + "\n";
        myStr += "地支相形:" + getXiangXing() + "\n";
        myStr += "地支相害:" + getXiangHai() + "\n";
        myStr += "" + "\n";

        // getTotalScore recomputes the sum from the fields, so it can differ from totalScore if a
        // public field was changed after construction.
        myStr += "\n------------(" + getTotalScore() + ")---------------\n";

        myStr += "\n" + describeCombos();
        myStr += "\n" + describeExceptions();

        myStr += "\n流年日干旺衰<-<-<-<-<-<-\n";
        return myStr;
    }

    public double getDizhiLiuhe() {
        return dizhiLiuhe;
    }

    public double getDizhiSanhe() {
        return dizhiSanhe;
    }

    public double getDizhiSanhui() {
        return dizhiSanhui;
    }

    public double getXiangHai() {
        return xiangHai;
    }

    public double getXiangXing() {
        return xiangXing;
    }

    public double getZiXing() {
        return ziXing;
    }

    public double getYearChong() {
        return yearChong;
    }

    public double getDayChong() {
        return dayChong;
    }

    public double getHourChong() {
        return hourChong;
    }

    public double getMonthChong() {
        return monthChong;
    }

    /**
     * Returns the year pillar string, not the pillars array; FortuneScore receives this value in
     * initShishen.
     */
    public String getPillars() {
        return baziStr;
    }

    public double getMuDiBanSanhe() {
        return muDiBanSanhe;
    }

    /**
     * When negative is false, a negative total returns 0 without weighting. Otherwise the product
     * is rounded to two decimals half-up through BigDecimal. Example: totalScore 2.456 with weight
     * 2.0 gives 4.912, returned as 4.91.
     */
    public double getWeightedScore(boolean negative) {
        if (!negative && totalScore < 0) {
            return 0;
        }
        double ret = totalScore * getWeight();
        return new BigDecimal(ret).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }


    public double getShengDiBanSanhe() {
        return shengDiBanSanhe;
    }

    public double getTongGen() {
        return tongGen;
    }

    /**
     * Adds all sixteen partial scores through their getters; the FortuneScore result is not
     * included.
     */
    public double getTotalScore() {
        return getTongGen()
                + getYunKu()
                + getYunChangSheng()
                + getYearChong()
                + getMonthChong()
                + getDayChong()
                + getHourChong()
                + getWuhe()
                + getDizhiLiuhe()
                + getDizhiSanhe()
                + getDizhiSanhui()
                + getXiangHai()
                + getXiangXing()
                + getZiXing()
                + getMuDiBanSanhe()
                + getShengDiBanSanhe();
    }

    public FortuneScore getShishen() {
        return shishen;
    }

    public double getWuhe() {
        return wuhe;
    }

    public double getYunChangSheng() {
        return yunChangSheng;
    }

    public double getYunKu() {
        return yunKu;
    }

}
