/*
 * Scores how the current month's year and month pillars interact with a natal chart. The
 * constructor takes the chart pillars, works out the current year pillar, the current month pillar
 * and the active luck pillar, and loads the tables from the JSON asset
 * bazi/liuyue_wangshuai_data.json. It then runs each scoring rule in a fixed order and stores its
 * result in a field, so that getTotalScore can sum them into rawScore. Table rules read rows of
 * the asset's "流月日干旺衰" array, chosen by stem and branch. Relation rules are handed to
 * SevenSymbolRule. Last, it builds and runs a MonthlyFortune and passes dataTable to the inherited
 * load.
 */
package app.bazi.combo;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

/**
 * Every score field is filled once in the constructor, and the getters only read it back. The
 * fields are public, though, so getTotalScore and describe reflect any later changes to them.
 */
public class LiuyueFortune extends ComboReport {

    /**
     * Log tag used when no luck pillar has started yet.
     */
    public String tag = "WangshuaiLiuyueData";

    /**
     * Slots 0 to 3 are the natal year, month, day and hour pillars. The constructor fills slot 4
     * with the luck pillar, slot 5 with the current year pillar and slot 6 with the current month
     * pillar. Each pillar is read as a stem at char 0 and a branch at char 1.
     */
    public String pillars[] = new String[7];
    /**
     * Results of the table-driven rules; each stays 0 when its rule does not apply.
     */
    public double tongGen = 0;
    public double yunZhiMuKu = 0;
    public double changSheng = 0;
    public double nianZhiLiuChong = 0;
    public double yueZhiLiuChong = 0;
    public double riZhiLiuChong = 0;
    public double shiZhiLiuChong = 0;
    public double wuHe = 0;


    /**
     * Results of the branch relations scored through SevenSymbolRule by calcRelation.
     */
    public double diZhiLiuHe = 0;
    public double diZhiSanHe = 0;
    public double diZhiSanHui = 0;
    public double muDiBanSanHe = 0;
    public double shengDiBanSanHe = 0;
    public double diZhiZiXing = 0;
    public double diZhiXiangXing = 0;
    public double diZhiXiangHai = 0;

    public String yearPillar = "";
    public String daYun = "";
    public String monthPillar = "";
    public AlmanacInfo base;
    /**
     * Sum of all sixteen component scores, captured once at the end of the constructor.
     */
    public double rawScore = 0;
    /**
     * Only set through setDaYunScore; nothing in this class computes it.
     */
    public double daYunScore = 0;
    public MonthlyFortune calculator;

    public void setDaYunScore(double daYunScore) {
        this.daYunScore = daYunScore;
    }

    /**
     * Must be loaded before any calc method runs, because every table lookup reads its "流月日干旺衰"
     * array.
     */
    public JSONObject liuyueData;

    /**
     * bs must hold no more than seven pillars, or the copy loop runs past the array. The first
     * four entries must be at least two characters long, because the rules take substrings at 0
     * and 1.
     */
    public LiuyueFortune(Context context, String[] bs, AlmanacInfo base, JSONArray dataTable) throws JSONException {
        super(bs);
        for (int i = 0; i < bs.length; i++) {
            this.pillars[i] = bs[i];
        }
        this.base = base;
        // Current date and time decide both the year pillar and the month pillar, so the result
        // depends on when the object is built.
        Calendar now = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        int year = now.get(Calendar.YEAR);
        this.yearPillar = BaziTables.toGanZhi(Calendar.getInstance())[0];
        Logger.logVerbose("流年111：",yearPillar);
        Almanac yl = new Almanac();
        year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH)+1;//月份从0开始
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // getPillars returns the pillars for this instant, and index 1 is taken as the current
        // month pillar.
        String[] liuyue = yl.getPillars(year, month, day, hour);
        Logger.logDebug("流月",year+"-"+month+"-"+day+":"+hour);
        Logger.logDebug("流月", Arrays.toString(liuyue));
        this.monthPillar = liuyue[1];
        String calculatedDaYun = calcDaYun();
        // An empty string means the current year comes before the first luck start year. The
        // two-character placeholder keeps the substring calls made later on daYun-based pillars
        // within bounds.
        if (calculatedDaYun.equals("")) {
            Logger.logDebug(tag, "没到起运年！但是继续");
            calculatedDaYun = "无无";

        }
        this.daYun = calculatedDaYun;
        this.pillars[4] = this.daYun;
        this.pillars[5] = this.yearPillar;
        this.pillars[6] = this.monthPillar;
        // The asset has to be loaded before the calc calls below, because each of them reads it.
        liuyueData = BaziUtil.loadJsonAsset(context, "bazi/liuyue_wangshuai_data.json");
        if (liuyueData != null) {
            Logger.logVerbose("流月十神旺衰",liuyueData.getJSONArray("流月十神旺衰").toString());
        }
        Logger.logVerbose("liuzhu", Arrays.toString(this.pillars));

        // The rules have to run after pillars, monthPillar, yearPillar and daYun are set, since
        // each reads them.
        this.tongGen = calcTongGen();
        this.yunZhiMuKu = calcYunZhiMuKu();
        this.changSheng = calcChangSheng();
        this.yueZhiLiuChong = calcYueZhiLiuChong();

        this.riZhiLiuChong = calcRiZhiLiuChong();
        this.shiZhiLiuChong = calcShiZhiLiuChong();
        this.nianZhiLiuChong = calcNianZhiLiuChong();
        this.wuHe = calcWuHe();

        // The first five calcRelation calls also store their SevenSymbolRule on inherited fields.
        // The last three only contribute their scores.
        diZhiLiuHe = calcRelation("dizhiliuhe");
        diZhiSanHe = calcRelation("dizhisanhe");
        diZhiSanHui = calcRelation("dizhisanhui");
        muDiBanSanHe = calcRelation("mudibansanhe");
        shengDiBanSanHe = calcRelation("shengdibansanhe");
        diZhiZiXing = calcRelation("dizhizixing");
        diZhiXiangXing = calcRelation("dizhixiangxing");
        diZhiXiangHai = calcRelation("dizhixianghai");

        // Taken after every component field is assigned, so it holds the full sum of all sixteen.
        this.rawScore = getTotalScore();


        // Needs liuyueData and both current pillars, so it must stay after they are set.
        initCalculator();
        this.load(dataTable);
    }


    /**
     * With keepNegative false, a negative luck score is clamped to 0. For example, -1.5 returns 0
     * but 2.0 returns 2.0.
     */
    public double getDaYunScore(boolean keepNegative) {
        if (!keepNegative && daYunScore < 0) {
            return 0;
        } else {
            return daYunScore;
        }
    }


    /**
     * Multiplier for getScaledScore. It starts at 0.0, so the scaled score stays 0 until something
     * assigns it.
     */
    public Double scale = 0.0;

    public Double getScale() {
        return scale;
    }

    /**
     * Builds the monthly calculator from the base chart, the base decade stem, the loaded tables
     * and the current year and month pillars. calculate() runs at once, so the results are ready
     * as soon as the constructor returns.
     */
    public final void initCalculator() throws JSONException {
        calculator = new MonthlyFortune(base.getPillars(), base, base.getDecadeLuck().getDecadeStem(), liuyueData, getYearPillar(), getMonthPillar());
        calculator.calculate();
    }


    /**
     * @return 评分
     */
    public final double calcChangSheng() throws JSONException {
        // Looks up the natal day stem against the current month's branch in rows 33 to 42. The row
        // offset is the stem's index in TIAN_GAN, and the column is the branch's index in DI_ZHI
        // plus one, since column 0 is skipped. For example, stem index 2 with branch index 5 reads
        // row 35, column 6.
        double result = 0;
        String yueZhi = monthPillar.substring(1, 2);
        String rizhu = pillars[2];
        String riGan = rizhu.substring(0, 1);
        // The full 10 by 12 grid is copied from the asset on every call, although only one cell is
        // used.
        double[][] table = new double[10][12];
        for (int gan = 0; gan < 10; gan++) {
            double[] subTable = new double[12];
            for (int zhi = 0; zhi < 12; zhi++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(33 + gan);
                subTable[zhi] = row.getDouble(zhi + 1);
            }
            table[gan] = subTable;
        }
        // Only one stem can match, so at most one cell is added. If the stem or branch is missing
        // from the tables, the result stays 0.
        for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
            String gan = BaziTables.TIAN_GAN[j];
            if (gan.equals(riGan)) {
                for (int k = 0; k < table[j].length; k++) {
                    String zhi = BaziTables.DI_ZHI[k];
                    if (zhi.equals(yueZhi)) {
                        result += table[j][k];
                    }
                }
            }
        }
        return result;
    }


    /**
     * Scores one named branch relation over all seven pillars, using SevenSymbolRule with -1 and
     * false as its fixed extra arguments. Five of the names also keep their rule object on the
     * inherited month, luck, year, hour and day fields.
     */
    public double calcRelation(String name) {
        SevenSymbolRule ss = new SevenSymbolRule(name, pillars, -1, daYun, false, yearPillar, monthPillar);
        if (name.equals("dizhisanhe")) {
            this.month = ss;
        } else if (name.equals("dizhiliuhe")) {
            this.luck = ss;
        } else if (name.equals("dizhisanhui")) {
            this.year = ss;
        } else if (name.equals("mudibansanhe")) {
            this.hour = ss;
        } else if (name.equals("shengdibansanhe")) {
            this.day = ss;
        }
        return ss.getScore();
    }

    /**
     * @return 评分
     */
    public final double calcTongGen() throws JSONException {
        // Same lookup as calcChangSheng but reading rows 11 to 20. For example, day stem index 0
        // with current month branch index 3 gives row 11, column 4. It returns as soon as the stem
        // is found, giving 0 if the branch is absent from DI_ZHI.
        double result = 0;
        String yueZhi = monthPillar.substring(1, 2);
        String riGan = pillars[2].substring(0, 1);
        double[][] table = new double[10][12];
        for (int gan = 0; gan < 10; gan++) {
            double[] subTable = new double[12];
            for (int zhi = 0; zhi < 12; zhi++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(11 + gan);
                subTable[zhi] = row.getDouble(zhi + 1);
            }
            table[gan] = subTable;
        }
        for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
            String gan = BaziTables.TIAN_GAN[j];
            if (gan.equals(riGan)) {
                for (int k = 0; k < table[j].length; k++) {
                    String zhi = BaziTables.DI_ZHI[k];
                    if (zhi.equals(yueZhi)) {
                        return result + table[j][k];
                    }
                }
                return result;
            }
        }
        return result;
    }

    /**
     * @return 评分
     */
    public final double calcYunZhiMuKu() throws JSONException {
        // Applies only when the current month pillar's stem is 丙 or 丁, and gives 0 for any other
        // stem. The row is 22 for 丙 and 23 for 丁, by position in needGan, with the column set by
        // the month branch. For example, a current month of 丁 with branch index 4 reads row 23,
        // column 5.
        String[] needGan = new String[]{"丙", "丁"};
        double result = 0;
        String yueZhi = monthPillar.substring(1, 2);
        String riGan = monthPillar.substring(0, 1);
        double[][] table = new double[10][12];
        for (int gan = 0; gan < 10; gan++) {
            double[] subTable = new double[12];
            for (int zhi = 0; zhi < 12; zhi++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(22 + gan);
                subTable[zhi] = row.getDouble(zhi + 1);
            }
            table[gan] = subTable;
        }
        for (int j = 0; j < needGan.length; j++) {
            String gan = needGan[j];
            if (gan.equals(riGan)) {
                for (int k = 0; k < table[j].length; k++) {
                    String zhi = BaziTables.DI_ZHI[k];
                    if (zhi.equals(yueZhi)) {
                        return result + table[j][k];
                    }
                }
            }

        }
        return result;
    }

    /**
     * @return 评分
     */
    public final double calcNianZhiLiuChong() throws JSONException {
        // Checks whether the current month branch pairs, in chongList, with the natal year branch,
        // which is held in yearZhi; nianZhi here holds the month pillar's branch. If they pair,
        // listed branch pairs already present in the chart cancel the score to 0. Otherwise the
        // score is the cell for the year branch's row in 95 to 106 and the day stem's column, gan
        // index plus 4.
        double result = 0;

        String rizhu = pillars[2];
        String riGan = rizhu.substring(0, 1);
        String nianZhi = pillars[1].substring(1, 2);

        String yearZhi = pillars[0].substring(1, 2);
        String riZhi = pillars[2].substring(1, 2);
        String shiZhi = pillars[3].substring(1, 2);

        String yueZhi = monthPillar.substring(1, 2);
        String yueGan = monthPillar.substring(0, 1);
        double[][] table = new double[12][10];
        for (int zhi = 0; zhi < 12; zhi++) {
            double[] subTable = new double[10];
            for (int gan = 0; gan < 10; gan++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(95 + zhi);
                subTable[gan] = row.getDouble(gan + 4);
            }
            table[zhi] = subTable;
        }
        // chongList[i] is the partner of DI_ZHI[i], and chongConditions[i] gives the blocking
        // pairs for that same index. Both arrays must stay aligned with DI_ZHI.
        String[] chongList = new String[]{"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] chongConditions = new String[]{"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥", "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};

        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {
            String ldiZhi = BaziTables.DI_ZHI[i];

            if (yearZhi.equals(ldiZhi)) {
                String liunian = chongList[i];
                if (liunian.equals(yueZhi)) {

                    String condition = chongConditions[i];
                    // In the "&&" form, either half alone blocks the score when it matches the
                    // natal year branch plus the month branch, as judged by BaziUtil.isAnagram.
                    if (condition.contains("&&")) {
                        String[] ss = condition.split("&&");
                        if (BaziUtil.isAnagram(ss[0], yearZhi + nianZhi)) {


                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yearZhi + nianZhi)) {


                            return result;
                        }

                    } else {
                        // In the "||" form, the first pair is tested against the year and month
                        // branches. The second pair is tested against the current month branch
                        // combined with each of the year, day and hour branches.
                        String[] ss = condition.split("\\|\\|");
                        if (BaziUtil.isAnagram(ss[0], yearZhi + nianZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + yearZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + riZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + shiZhi)) {

                            return result;
                        }
                    }

                    // Reached only when no blocking pair matched. For example, year branch index 0
                    // with day stem index 3 gives row 95, column 7.
                    for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
                        String lgan = BaziTables.TIAN_GAN[j];
                        if (lgan.equals(riGan)) {
                            return result + table[i][j];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * @return 评分
     */
    public final double calcRiZhiLiuChong() throws JSONException {
        // Same pattern as calcNianZhiLiuChong, but keyed on the natal day branch and reading rows
        // 69 to 80. Here yetZhi holds the month pillar's branch. Blocking pairs are looked for
        // among the month plus day branches and the hour plus day branches. In the "||" form, the
        // current month branch is also paired with the year, day and hour branches.
        double result = 0;

        String rizhu = pillars[2];
        String riGan = rizhu.substring(0, 1);
        String yetZhi = pillars[1].substring(1, 2);

        String nianZhi = pillars[0].substring(1, 2);
        String riZhi = pillars[2].substring(1, 2);
        String shiZhi = pillars[3].substring(1, 2);

        String yueZhi = monthPillar.substring(1, 2);
        String yueGan = monthPillar.substring(0, 1);
        double[][] table = new double[12][10];
        for (int zhi = 0; zhi < 12; zhi++) {
            double[] subTable = new double[10];
            for (int gan = 0; gan < 10; gan++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(69 + zhi);
                subTable[gan] = row.getDouble(gan + 4);
            }
            table[zhi] = subTable;
        }
        String[] chongList = new String[]{"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] chongConditions = new String[]{"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥", "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};

        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {
            String ldiZhi = BaziTables.DI_ZHI[i];

            if (riZhi.equals(ldiZhi)) {
                String liunian = chongList[i];
                if (liunian.equals(yueZhi)) {

                    String condition = chongConditions[i];
                    if (condition.contains("&&")) {
                        String[] ss = condition.split("&&");
                        // Either half of an "&&" condition blocks on its own, tested against both
                        // the month+day and hour+day branch pairs.
                        if (BaziUtil.isAnagram(ss[0], yetZhi + riZhi)) {


                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[0], shiZhi + riZhi)) {


                            return result;
                        }

                        if (BaziUtil.isAnagram(ss[1], yetZhi + riZhi)) {


                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], shiZhi + riZhi)) {


                            return result;
                        }

                    } else {
                        String[] ss = condition.split("\\|\\|");
                        if (BaziUtil.isAnagram(ss[0], yetZhi + riZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[0], shiZhi + riZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + nianZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + riZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + shiZhi)) {

                            return result;
                        }
                    }

                    // The day stem picks the column, so day branch index 2 with day stem index 1
                    // reads row 71, column 5.
                    for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
                        String lgan = BaziTables.TIAN_GAN[j];
                        if (lgan.equals(riGan)) {
                            return result + table[i][j];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * @return 评分
     */
    public final double calcShiZhiLiuChong() throws JSONException {
        // Keyed on the natal hour branch, reading rows 82 to 93. Only the hour+day branch pair is
        // tested for the chart-side blocks. The "||" form also tests the current month branch
        // paired with the year, day and hour branches.
        double result = 0;

        String rizhu = pillars[2];
        String riGan = rizhu.substring(0, 1);
        String yetZhi = pillars[1].substring(1, 2);

        String nianZhi = pillars[0].substring(1, 2);
        String riZhi = pillars[2].substring(1, 2);
        String shiZhi = pillars[3].substring(1, 2);

        String yueZhi = monthPillar.substring(1, 2);
        String yueGan = monthPillar.substring(0, 1);
        double[][] table = new double[12][10];
        for (int zhi = 0; zhi < 12; zhi++) {
            double[] subTable = new double[10];
            for (int gan = 0; gan < 10; gan++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(82 + zhi);
                subTable[gan] = row.getDouble(gan + 4);
            }
            table[zhi] = subTable;
        }
        String[] chongList = new String[]{"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] chongConditions = new String[]{"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥", "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};

        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {
            String ldiZhi = BaziTables.DI_ZHI[i];

            if (shiZhi.equals(ldiZhi)) {
                String liunian = chongList[i];
                if (liunian.equals(yueZhi)) {

                    String condition = chongConditions[i];
                    if (condition.contains("&&")) {
                        String[] ss = condition.split("&&");
                        if (BaziUtil.isAnagram(ss[0], shiZhi + riZhi)) {


                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], shiZhi + riZhi)) {


                            return result;
                        }

                    } else {
                        String[] ss = condition.split("\\|\\|");
                        if (BaziUtil.isAnagram(ss[0], shiZhi + riZhi)) {

                            return result;
                        }

                        if (BaziUtil.isAnagram(ss[1], yueZhi + nianZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + riZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + shiZhi)) {

                            return result;
                        }
                    }

                    // The day stem picks the column. For example, hour branch index 11 with day
                    // stem index 9 reads row 93, column 13.
                    for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
                        String lgan = BaziTables.TIAN_GAN[j];
                        if (lgan.equals(riGan)) {
                            return result + table[i][j];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 计算五合
     * @return 评分
     */
    public final double calcWuHe() throws JSONException {
        // Scores a stem combination between the natal day stem and the current month stem. It also
        // needs the natal month branch, held in yueZhi, to be listed in branchList for that pair,
        // and the two full pillars to appear in the matching allowed lists. yearPillars and
        // mPillars hold pillars led by the pair's first stem, and heshuPillars and lmPillars those
        // led by its second stem.
        double score = 0;

        String rizhu = pillars[2];
        String riGan = rizhu.substring(0, 1);
        String yueZhi = pillars[1].substring(1, 2);

        String riZhi = monthPillar.substring(1, 2);
        String yueGan = monthPillar.substring(0, 1);
        String[] types = new String[]{"甲己", "乙庚", "丙辛", "丁壬", "戊癸"};
        String[] yearPillars = new String[]{"甲戌", "乙酉", "丙子", "丁卯、丁亥", "戊午"};
        String[] heshuPillars = new String[]{"己丑、己卯、己巳、己未、己酉、己亥", "庚子、庚寅、庚辰、庚午、庚申、庚戌", "辛卯、辛巳、辛未、辛亥", "壬寅、壬辰、壬午、壬戌", "癸卯、癸巳、癸未"};
        String[] mPillars = new String[]{"甲午、甲辰、甲申、甲戌", "乙丑、乙巳、乙未、乙酉", "丙子、丙辰、丙申", "丁卯、丁丑、丁酉、丁亥", "戊子、戊寅、戊午、戊申"};
        String[] lmPillars = new String[]{"己丑、己未", "庚申", "辛亥", "壬寅、壬辰", "癸巳、癸未"};


        String[][] branchList = new String[][]{{"丑", "未", "午", "巳", "辰", "戌"}, {"酉", "丑", "申", "辰", "戌"}, {"申", "子", "辰", "亥", "酉", "丑"}, {"亥", "卯", "未", "寅", "子", "辰"}, {"寅", "午", "戌", "巳", "卯", "未"}};
        // Rows 109 to 113 correspond to the five stem pairs in types order, and columns 15 to 24
        // to TIAN_GAN order.
        double[][] table = new double[5][10];
        for (int zhi = 0; zhi < 5; zhi++) {
            double[] subTable = new double[10];
            for (int gan = 0; gan < 10; gan++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(109 + zhi);
                subTable[gan] = row.getDouble(gan + 15);
            }
            table[zhi] = subTable;
        }
        for (int i = 0; i < types.length; i++) {
            // For example, day stem 甲 with current month stem 己 matches types[0] in either order.
            if (BaziUtil.isAnagram(types[i], riGan + yueGan)) {

                for (int j = 0; j < branchList[i].length; j++) {
                    String hezhi = branchList[i][j];
                    if (hezhi.equals(yueZhi)) {
                        // When the day stem is the pair's first stem, the day pillar must be in
                        // yearPillars with the month pillar in heshuPillars, or in mPillars with
                        // the month pillar in lmPillars. For example, day 甲戌, current month 己丑 and
                        // natal month branch 丑 return table[0] at 甲's index. A failed pillar check
                        // returns 0 at once, with no further search.
                        if (riGan.equals(yearPillars[i].substring(0, 1))) {
                            if ((yearPillars[i].contains(rizhu) && heshuPillars[i].contains(monthPillar)) ||
                                    ((mPillars[i].contains(rizhu) && lmPillars[i].contains(monthPillar)))) {
                                for (int k = 0; k < BaziTables.TIAN_GAN.length; k++) {
                                    String jgan = BaziTables.TIAN_GAN[k];
                                    if (jgan.equals(riGan)) {
                                        return table[i][k];
                                    }
                                }
                            } else {
                                return score;
                            }
                        } else if (riGan.equals(heshuPillars[i].substring(0, 1))) {
                            if ((heshuPillars[i].contains(rizhu) && yearPillars[i].contains(monthPillar)) ||
                                    (lmPillars[i].contains(rizhu) && mPillars[i].contains(monthPillar))) {
                                for (int k = 0; k < BaziTables.TIAN_GAN.length; k++) {
                                    String jgan = BaziTables.TIAN_GAN[k];
                                    if (jgan.equals(riGan)) {
                                        return table[i][k];
                                    }
                                }
                            } else {
                                return score;
                            }
                        }

                    }
                }
            }
        }
        return score;
    }

    /**
     * @return 评分
     */
    public final double calcYueZhiLiuChong() throws JSONException {
        // Keyed on the natal month branch against the current month branch, reading rows 56 to 67.
        // Blocking pairs are looked for among the month plus year branches and the month plus day
        // branches. In the "||" form, the second pair is tested against the current month branch
        // combined with the year, day and hour branches.
        double result = 0;

        String yueZhi = pillars[1].substring(1, 2);
        String nianZhi = pillars[0].substring(1, 2);
        String riGan = pillars[2].substring(0, 1);
        String riZhi = pillars[2].substring(1, 2);
        String shiZhi = pillars[3].substring(1, 2);
        String liuYueZhi = monthPillar.substring(1, 2);
        String liuYueGan = monthPillar.substring(0, 1);
        double[][] table = new double[12][10];
        for (int zhi = 0; zhi < 12; zhi++) {
            double[] subTable = new double[10];
            for (int gan = 0; gan < 10; gan++) {
                JSONArray row = liuyueData.getJSONArray("流月日干旺衰").getJSONArray(56 + zhi);
                subTable[gan] = row.getDouble(gan + 4);
            }
            table[zhi] = subTable;
        }
        String[] chongList = new String[]{"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] chongConditions = new String[]{"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥", "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};

        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {
            String diZhi = BaziTables.DI_ZHI[i];

            if (yueZhi.equals(diZhi)) {
                String liunian = chongList[i];
                if (liunian.equals(liuYueZhi)) {

                    String condition = chongConditions[i];
                    if (condition.contains("&&")) {
                        String[] ss = condition.split("&&");
                        // Either half of the "&&" condition blocks on its own, so the score is 0
                        // if the chart already holds either pair.
                        if (BaziUtil.isAnagram(ss[0], yueZhi + nianZhi)) {


                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[0], yueZhi + riZhi)) {


                            return result;
                        }

                        if (BaziUtil.isAnagram(ss[1], yueZhi + nianZhi)) {


                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], yueZhi + riZhi)) {


                            return result;
                        }

                    } else {
                        String[] ss = condition.split("\\|\\|");
                        if (BaziUtil.isAnagram(ss[0], yueZhi + nianZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[0], yueZhi + riZhi)) {

                            return result;
                        }

                        if (BaziUtil.isAnagram(ss[1], liuYueZhi + nianZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], liuYueZhi + riZhi)) {

                            return result;
                        }
                        if (BaziUtil.isAnagram(ss[1], liuYueZhi + shiZhi)) {

                            return result;
                        }
                    }

                    // The day stem picks the column. For example, natal month branch index 6 with
                    // day stem index 0 reads row 62, column 4.
                    for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
                        String gan = BaziTables.TIAN_GAN[j];
                        if (gan.equals(riGan)) {
                            return result + table[i][j];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the luck pillar active this year, or an empty string if the current year comes
     * before every start year. Luck pillars come from BaziUtil.getMonthPillars, counted from the
     * natal month pillar, in a direction set by the year stem and the gender. Entry i is taken to
     * start in year getDaYunYears()[i]. For example, start years {1995, 2005, 2015} and year 2020
     * give yunList[2], while year 1990 gives "".
     */
    public final String calcDaYun() {
        String yueZhu = pillars[1];
        String yueZhi = yueZhu.substring(1, 2);
        String nianZhu = pillars[0];
        String nianGan = nianZhu.substring(0, 1);
        String yy = BaziUtil.getYinYangGender(nianGan, base.getGender());
        String[] yunList = BaziUtil.getMonthPillars(pillars[1], yy, 12);
        String yunGanZhi = "";
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int ix = -1;
        int[] dayColors = this.base.getDaYunYears();
        // Scanning from the last start year makes the most recent started period win.
        for (int i = dayColors.length -1; i >=0; i--) {//从后往前找
            int yr = dayColors[i];
            if (year >= yr) {
                yunGanZhi = yunList[i];
                ix = i;
                break;
            }
        }
        String summary = "大运干支：" + ix + yunGanZhi;
        return yunGanZhi;
    }


    /**
     * The total is summed again here rather than read from rawScore, so it follows any later
     * change to the public score fields. The inherited combo and exception descriptions are
     * appended after it.
     */
    public String describe() {

        String ret = "";
        ret = "\n";
        ret += "\n->->->->->->流月日干旺衰 开始\n";
        ret += "通根运支:" + getTongGen() + "\n";
        ret += "运支墓库:" + getYunZhiMuKu() + "\n";
        ret += "运支长生:" + getChangSheng() + "\n";
        ret += "年支\\六冲:" + getNianZhiLiuChong() + "\n";
        ret += "月支\\六冲:" + getYueZhiLiuChong() + "\n";
        ret += "日支\\六冲:" + getRiZhiLiuChong() + "\n";
        ret += "时支\\六冲:" + getShiZhiLiuChong() + "\n";
        ret += "五合:" + getWuHe() + "\n";
        ret += "墓地半三合:" + getMuDiBanSanHe() + "\n";
        ret += "生地半三合:" + getShengDiBanSanHe() + "\n";
        ret += "地支六合:" + getDiZhiLiuHe() + "\n";
        ret += "地支三合:" + getDiZhiSanHe() + "\n";
        ret += "地支三会:" + getDiZhiSanHui() + "\n";
        ret += "地支自形:" + getDiZhiZiXing() + "\n";
        ret += "地支相形:" + getDiZhiXiangXing() + "\n";
        ret += "地支相害:" + getDiZhiXiangHai() + "\n";
        ret += "\n";

        ret += "\n------------(" + getTotalScore() + ")---------------\n";

        ret += "\n" + describeCombos();
        ret += "\n" + describeExceptions();
        ret += "\n流月日干旺衰<-<-<-<-<-<-\n";
        return ret;
    }

    public double getDiZhiLiuHe() {
        return diZhiLiuHe;
    }

    public double getDiZhiSanHe() {
        return diZhiSanHe;
    }

    public double getDiZhiSanHui() {
        return diZhiSanHui;
    }

    public double getDiZhiXiangHai() {
        return diZhiXiangHai;
    }

    public double getDiZhiXiangXing() {
        return diZhiXiangXing;
    }

    public double getDiZhiZiXing() {
        return diZhiZiXing;
    }

    public double getNianZhiLiuChong() {
        return nianZhiLiuChong;
    }

    public double getRiZhiLiuChong() {
        return riZhiLiuChong;
    }

    public double getShiZhiLiuChong() {
        return shiZhiLiuChong;
    }

    public double getYueZhiLiuChong() {
        return yueZhiLiuChong;
    }

    public String getYearPillar() {
        return yearPillar;
    }

    public String getMonthPillar() {
        return monthPillar;
    }

    public double getMuDiBanSanHe() {
        return muDiBanSanHe;
    }

    /**
     * With keepNegative false, a negative rawScore gives 0. Otherwise rawScore times scale is
     * rounded half-up to two decimals through BigDecimal. For example, 3.456 × 1.5 = 5.184 gives
     * 5.18. Because new BigDecimal(double) keeps the exact binary value, a product such as 2.675
     * is stored just below itself and rounds to 2.67.
     */
    public double getScaledScore(boolean keepNegative) {
        double d = 0;
        if (!keepNegative && rawScore < 0) {
            d = 0;
        } else {
            d = rawScore * getScale();
            d = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return d;
    }

    public double getShengDiBanSanHe() {
        return shengDiBanSanHe;
    }

    public double getTongGen() {
        return tongGen;
    }

    /**
     * Adds all sixteen component fields with equal weight and no clamping, so negative components
     * lower the total.
     */
    public double getTotalScore() {
        double score = 0;

        score += getTongGen();
        score += getYunZhiMuKu();
        score += getChangSheng();
        score += getNianZhiLiuChong();
        score += getYueZhiLiuChong();
        score += getRiZhiLiuChong();
        score += getShiZhiLiuChong();
        score += getWuHe();
        score += getDiZhiLiuHe();
        score += getDiZhiSanHe();
        score += getDiZhiSanHui();
        score += getDiZhiXiangHai();
        score += getDiZhiXiangXing();
        score += getDiZhiZiXing();
        score += getMuDiBanSanHe();
        score += getShengDiBanSanHe();

        return score;
    }


    /**
     * Null until initCalculator has run, which the constructor does near its end.
     */
    public MonthlyFortune getCalculator() {
        return calculator;
    }


    public double getWuHe() {
        return wuHe;
    }

    public double getChangSheng() {
        return changSheng;
    }

    public double getYunZhiMuKu() {
        return yunZhiMuKu;
    }


}
