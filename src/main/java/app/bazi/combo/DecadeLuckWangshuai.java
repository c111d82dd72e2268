/*
 * Scores how the decade pillar in force for a given year bears on a four-pillar chart, by summing
 * per-rule values read from the bundled JSON table "大运命局地支旺衰". A constructor finds the decade
 * pillar from the provider's start years and stores it as the fifth pillar. It then loads the
 * asset and fills each score field, in a fixed order, from the calc methods and computeRelation.
 * Each calc method copies a block of table rows into a matrix, tests its conditions on chart and
 * decade branches, and returns one cell, or 0 when the conditions fail. When no decade applies,
 * construction stops early: every score stays 0 and dataJson stays null.
 */
package app.bazi.combo;

import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

public class DecadeLuckWangshuai extends ComboReport {
    /**
     * Set only by the current-year constructor; the fixYear constructor passes its array to load
     * without storing it here.
     */
    public JSONArray lunarDecades;
    public String TAG = "WangshuaiDayunData";
    /**
     * Stays null when no decade pillar is found, because both constructors return before loading
     * the asset; every calc method dereferences it.
     */
    public JSONObject dataJson;
    /**
     * Indexes 0 to 3 are read as the year, month, day and hour pillars, each a stem character
     * followed by a branch character, and index 4 receives decadeStem. Field initializers run
     * after super(pillars) returns, so this array exists before the constructors copy into it, and
     * a caller array longer than five would overflow it.
     */
    public String[] pillars = new String[5];
    public AlmanacInfo provider;
    /**
     * Each score field stays 0 unless the constructor reaches its calc call. Several are filled by
     * methods whose names differ from the field: for example, muYu comes from calcFireRoot and
     * monthHarmony from calcChangSheng.
     */
    public double tongGen = 0;
    public double muYu = 0;
    public double changSheng = 0;
    public double yearHarmony = 0;
    public double monthHarmony = 0;
    public double dayHarmony = 0;
    public double hourHarmony = 0;
    public double wuHe = 0;
    public double liuHe = 0;
    public double sanHui = 0;
    public double sanHe = 0;
    public double tombSanHe = 0;
    public double shengDiSanHe = 0;
    public double ziXing = 0;
    public double xiangXing = 0;
    public double xiangHai = 0;
    /**
     * Two characters: substring(0, 1) is the decade stem and substring(1, 2) the decade branch. An
     * empty string means no decade applies for the chosen year.
     */
    public String decadeStem = "";
    /**
     * Snapshot of sumScores taken at the end of construction; later changes to the score fields do
     * not update it, and extraScore is never part of it.
     */
    public double totalScore = 0;
    public double extraScore = 0;

    /**
     * Only changes extraScore, which sumScores and totalScore both ignore; read it back through
     * getExtraScore.
     */
    public void setExtraScore(double extraScore) {
        this.extraScore = extraScore;
    }

    /**
     * Copies rows 44 to 53 of the table, columns 1 to 12 (column 0 of each JSON row is skipped),
     * into a 10 by 12 matrix. It then adds the cell whose row is the day stem's position in
     * BaziTables.stems and whose column is the decade branch's position in BaziTables.branches. If
     * either character is absent from those tables, the result is 0.
     */
    public final double calcEarthRoot() throws JSONException {

        String decadeZhi = decadeStem.substring(1, 2);
        String dayGan = pillars[2].substring(0, 1);
        double[][] changChangMatrix = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] row = new double[12];
            for (int j = 0; j < 12; j++) {
                // getDouble throws JSONException when a cell is missing or not numeric, which
                // aborts the whole constructor.
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(44 + i).getDouble(j + 1);
            }
            changChangMatrix[i] = row;
        }

        double bonus = 0;
        for (int i = 0; i < BaziTables.stems.length; i++) {
            if (BaziTables.stems[i].equals(dayGan)) {

                for (int j = 0; j < changChangMatrix[i].length; j++) {
                    if (BaziTables.branches[j].equals(decadeZhi)) {
                        bonus += changChangMatrix[i][j];
                    }
                }
            }
        }
        return bonus;
    }

    /**
     * Builds a FiveSymbolRule for the given rule key over the pillars and the decade pillar, and
     * returns its score. For five keys the scorer is also kept in an inherited slot: dizhisanhe
     * goes to month, dizhiliuhe to luck, dizhisanhui to year, mudibansanhe to hour and
     * shengdibansanhe to day. Other keys, such as dizhizixing, are scored but not kept.
     */
    public double computeRelation(String data) {
        // Both constructors set pillars[4] to decadeStem before any call here, so the scorer
        // receives all five pillars.
        BranchHarmonyScorer eleTableObj = new FiveSymbolRule(data, pillars, -1, decadeStem, false);
        if (data.equals("dizhisanhe")) {

            month = eleTableObj;
        }
        if (data.equals("dizhiliuhe")) {
            luck = eleTableObj;
        }
        if (data.equals("dizhisanhui")) {

            year = eleTableObj;
        }

        if (data.equals("mudibansanhe")) {

            hour = eleTableObj;
        }
        if (data.equals("shengdibansanhe")) {

            day = eleTableObj;
        }

        return eleTableObj.getScore();
    }


    /**
     * Applies only when the decade stem is 丙 or 丁. It picks row 0 or row 1 of the block starting
     * at table row 33, and the column of the decade branch; any other decade stem yields 0. The
     * local array named dayGan holds these two stems, and the day pillar is never read. Only the
     * first two of the ten loaded rows are used.
     */
    public final double calcFireRoot() throws JSONException {

        String[] dayGan = {"丙", "丁"};
        String decadeZhi = decadeStem.substring(1, 2);
        String decadeGan = decadeStem.substring(0, 1);
        double[][] changChangMatrix = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] row = new double[12];
            for (int j = 0; j < 12; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(33 + i).getDouble(j + 1);
            }
            changChangMatrix[i] = row;
        }

        double bonus = 0;

        for (int i = 0; i < 2; i++) {
            if (dayGan[i].equals(decadeGan)) {

                for (int j = 0; j < changChangMatrix[i].length; j++) {

                    if (BaziTables.branches[j].equals(decadeZhi)) {
                        bonus += changChangMatrix[i][j];
                        break;
                    }
                }
            }
        }
        return bonus;

    }

    /**
     * Scores the decade branch against the year branch using table rows 106 to 117, columns 4 to
     * 13. It finds the year branch's position i in BaziTables.branches and goes on only if the
     * decade branch equals changChangZhis[i]. The rule at i can then cancel the score with an
     * early 0; otherwise the result is the cell at row i and the day stem's column.
     */
    public final double calcYearHarmony() throws JSONException {

        String dayGan = pillars[2].substring(0, 1);
        String yueZhi = pillars[1].substring(1, 2);
        String yearZhi = pillars[0].substring(1, 2);
        String dayZhi = pillars[2].substring(1, 2);
        String hourZhi = pillars[3].substring(1, 2);

        String decadeZhi = decadeStem.substring(1, 2);
        String decadeGan = decadeStem.substring(0, 1);

        double[][] changChangMatrix = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(106 + i).getDouble(j + 4);
            }
            changChangMatrix[i] = row;
        }

        // Parallel to BaziTables.branches: entry i is the decade branch that triggers scoring for
        // a chart branch at position i. The same two arrays are repeated in the three other
        // methods of this shape, so an edit must be made in all four.
        String[] changChangZhis = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        // Each entry holds two two-character branch pairs joined by && or ||. The joiner is not a
        // logical operator here: it selects which chart pairs each half is compared with.
        String[] changChangRule = {
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥",
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥"
        };
        double bonus = 0;
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (yearZhi.equals(BaziTables.branches[i])) {
                if (changChangZhis[i].equals(decadeZhi)) {

                    String rule = changChangRule[i];
                    // In the && case only the year plus month branch pair is compared, against
                    // each half in turn; a match with either half returns 0 at once.
                    if (rule.contains("&&")) {

                        String[] changChangRuleSplit = rule.split("&&");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], yearZhi + yueZhi);
                        if (a) {
                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], yearZhi + yueZhi);
                        if (b) {

                            return 0;
                        }
                    } else {
                        // split takes a regular expression, so the pipes are escaped; an unescaped
                        // "||" would match the empty string and split between every character. For
                        // "子丑||午未" the halves are 子丑 and 午未. 子丑 is tested against year plus month
                        // branch, and 午未 against the decade branch paired with the year, day and
                        // hour branches.
                        String[] changChangRuleSplit = rule.split("\\|\\|");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], yearZhi + yueZhi);

                        if (a) {
                            return 0;
                        }

                        boolean b2 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + yearZhi);

                        if (b2) {
                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + dayZhi);
                        if (b) {

                            return 0;
                        }
                        boolean b1 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + hourZhi);
                        if (b1) {

                            return 0;
                        }

                    }
                    // Looks up the day stem's column in row i; if the day stem is not in
                    // BaziTables.stems, nothing is added and the result stays 0.
                    for (int k = 0; k < BaziTables.stems.length; k++) {
                        if (BaziTables.stems[k].equals(dayGan)) {

                            bonus += changChangMatrix[i][k];
                        }
                    }
                    // Stops the branch scan once position i has been scored, so at most one row
                    // contributes.
                    break;
                }
            }
        }
        return bonus;
    }

    /**
     * Same shape as calcYearHarmony, but keyed on the day branch with table rows 80 to 91, and its
     * result is stored in dayHarmony. In the && case each half is tested against month plus day
     * branch and hour plus day branch. In the || case the first half is tested against those two
     * pairs, and the second against the decade branch paired with the year, day and hour branches.
     */
    public final double calcMonthHarmony() throws JSONException {

        String dayGan = pillars[2].substring(0, 1);
        String yueZhi = pillars[1].substring(1, 2);
        String yearZhi = pillars[0].substring(1, 2);
        String dayZhi = pillars[2].substring(1, 2);
        String hourZhi = pillars[3].substring(1, 2);

        String decadeZhi = decadeStem.substring(1, 2);
        String decadeGan = decadeStem.substring(0, 1);

        double[][] changChangMatrix = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(80 + i).getDouble(j + 4);
            }
            changChangMatrix[i] = row;

        }

        String[] changChangZhis = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] changChangRule = {
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥",
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥"
        };
        double bonus = 0;
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (dayZhi.equals(BaziTables.branches[i])) {
                if (changChangZhis[i].equals(decadeZhi)) {
                    String rule = changChangRule[i];
                    if (rule.contains("&&")) {

                        String[] changChangRuleSplit = rule.split("&&");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], yueZhi + dayZhi);
                        if (a) {
                            return 0;
                        }
                        boolean c = BaziUtil.isAnagram(changChangRuleSplit[0], hourZhi + dayZhi);
                        if (c) {
                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], yueZhi + dayZhi);
                        if (b) {

                            return 0;
                        }
                        boolean b1 = BaziUtil.isAnagram(changChangRuleSplit[1], hourZhi + dayZhi);
                        if (b1) {

                            return 0;
                        }
                    } else {
                        String[] changChangRuleSplit = rule.split("\\|\\|");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], yueZhi + dayZhi);
                        if (a) {
                            return 0;
                        }
                        boolean c = BaziUtil.isAnagram(changChangRuleSplit[0], hourZhi + dayZhi);
                        if (c) {
                            return 0;
                        }
                        boolean b2 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + yearZhi);

                        if (b2) {
                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + dayZhi);
                        if (b) {

                            return 0;
                        }
                        boolean b1 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + hourZhi);
                        if (b1) {

                            return 0;
                        }

                    }
                    for (int k = 0; k < BaziTables.stems.length; k++) {
                        if (BaziTables.stems[k].equals(dayGan)) {
                            bonus += changChangMatrix[i][k];
                        }
                    }
                    break;
                }
            }
        }
        return bonus;
    }

    /**
     * Same shape again, keyed on the hour branch with table rows 93 to 104, and its result is
     * stored in hourHarmony. Its chart-pair tests use only hour plus day branch, while the || case
     * still tests the decade branch against the year, day and hour branches.
     */
    public final double calcDayHarmony() throws JSONException {

        String dayGan = pillars[2].substring(0, 1);
        String yueZhi = pillars[1].substring(1, 2);
        String yearZhi = pillars[0].substring(1, 2);
        String dayZhi = pillars[2].substring(1, 2);
        String hourZhi = pillars[3].substring(1, 2);

        String decadeZhi = decadeStem.substring(1, 2);
        String decadeGan = decadeStem.substring(0, 1);

        double[][] changChangMatrix = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(93 + i).getDouble(j + 4);
            }
            changChangMatrix[i] = row;

        }

        String[] changChangZhis = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] changChangRule = {
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥",
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥"
        };
        double bonus = 0;
        for (int i = 0; i < BaziTables.branches.length; i++) {

            if (hourZhi.equals(BaziTables.branches[i])) {
                if (changChangZhis[i].equals(decadeZhi)) {
                    String rule = changChangRule[i];
                    if (rule.contains("&&")) {

                        String[] changChangRuleSplit = rule.split("&&");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], hourZhi + dayZhi);
                        if (a) {
                            return 0;
                        }

                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], hourZhi + dayZhi);
                        if (b) {

                            return 0;
                        }
                    } else {
                        String[] changChangRuleSplit = rule.split("\\|\\|");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], hourZhi + dayZhi);
                        if (a) {
                            return 0;
                        }
                        boolean b2 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + yearZhi);

                        if (b2) {
                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + dayZhi);
                        if (b) {

                            return 0;
                        }
                        boolean b1 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + hourZhi);
                        if (b1) {

                            return 0;
                        }

                    }
                    for (int k = 0; k < BaziTables.stems.length; k++) {
                        if (BaziTables.stems[k].equals(dayGan)) {

                            bonus += changChangMatrix[i][k];
                        }
                    }
                    break;
                }
            }
        }
        return bonus;
    }

    /**
     * Reads table rows 22 to 31, columns 1 to 12, and returns the single cell at the day stem's
     * row and the decade branch's column. It returns 0 when either character is absent from
     * BaziTables.
     */
    public final double calcTongGen() throws JSONException {
        String dayGan = pillars[2].substring(0, 1);
        String decadeZhi = decadeStem.substring(1, 2);

        double[][] changChangMatrix = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] row = new double[12];
            for (int j = 0; j < 12; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(22 + i).getDouble(j + 1);
            }
            changChangMatrix[i] = row;
        }
        for (int i = 0; i < BaziTables.stems.length; i++) {
            if (BaziTables.stems[i].equals(dayGan)) {

                for (int j = 0; j < changChangMatrix[i].length; j++) {
                    if (BaziTables.branches[j].equals(decadeZhi)) {
                        return changChangMatrix[i][j];
                    }
                }
            }
        }
        return 0;
    }


    /**
     * Scores a stem pairing between the day stem and the decade stem, using table rows 120 to 124,
     * columns 15 to 24. The two stems must form one of the five pairs in hezhaoGanZis in either
     * order, and the month branch must be listed for that pair in heMonthZhis. The day and decade
     * pillars must also appear in the matching lists. The result is the cell at the pair's row and
     * the day stem's column, or 0 otherwise.
     */
    public final double calcWuHe() throws JSONException {
        String dayPillar = pillars[2];
        String dayGan = dayPillar.substring(0, 1);
        String yueZhi = pillars[1].substring(1, 2);

        decadeStem.substring(1, 2);
        String decadeGan = decadeStem.substring(0, 1);


        String[] hezhaoGanZis = {"甲己", "乙庚", "丙辛", "丁壬", "戊癸"};
        // Entries are joined with 、 and tested with String.contains, so a pillar matches as a
        // substring of the entry. Index i in these four lists and in heMonthZhis refers to the
        // same pair in hezhaoGanZis. The first character of a hezhaoGanZhis or heHezhaoGanZhis
        // entry names the stem on that side of the pair.
        String[] hezhaoGanZhis = {"甲戌", "乙酉", "丙子", "丁卯、丁亥", "戊午"};
        String[] heHezhaoGanZhis = {
                "己丑、己卯、己巳、己未、己酉、己亥",
                "庚子、庚寅、庚辰、庚午、庚申、庚戌",
                "辛卯、辛巳、辛未、辛亥",
                "壬寅、壬辰、壬午、壬戌",
                "癸卯、癸巳、癸未"
        };

        String[] hezhaoGanZhis2 = {
                "甲午、甲辰、甲申、甲戌",
                "乙丑、乙巳、乙未、乙酉",
                "丙子、丙辰、丙申",
                "丁卯、丁丑、丁酉、丁亥",
                "戊子、戊寅、戊午、戊申"
        };

        String[] heHezhaoGanZhis2 = {"己丑、己未", "庚申", "辛亥", "壬寅、壬辰", "癸巳、癸未"};

        // month branches under which each stem pair may combine
        String[][] heMonthZhis = {
                {"丑", "未", "午", "巳", "辰", "戌"},
                {"酉", "丑", "申", "辰", "戌"},
                {"申", "子", "辰", "亥", "酉", "丑"},
                {"亥", "卯", "未", "寅", "子", "辰"},
                {"寅", "午", "戌", "巳", "卯", "未"}
        };

        double[][] changChangMatrix = new double[5][10];
        for (int i = 0; i < 5; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(120 + i).getDouble(j + 15);
            }
            changChangMatrix[i] = row;
        }

        for (int i = 0; i < 5; i++) {

            // isAnagram lets the pair match whichever of its two stems is the day stem.
            boolean isHeGan = BaziUtil.isAnagram(hezhaoGanZis[i], dayGan + decadeGan);
            if (isHeGan) {
                for (int k = 0; k < heMonthZhis[i].length; k++) {
                    if (yueZhi.equals(heMonthZhis[i][k])) {
                        // Here the day stem is the first stem of the pair. && binds tighter than
                        // ||, so the test reads (day pillar in hezhaoGanZhis and decade pillar in
                        // heHezhaoGanZhis) or (both in the second lists). Example: day pillar 甲戌,
                        // decade pillar 己丑, month branch 丑. 甲己 matches, 丑 is in heMonthZhis[0],
                        // and both list tests pass, so the cell at row 0 and the column of 甲 is
                        // returned.
                        if (dayGan.equals(hezhaoGanZhis[i].substring(0, 1))) {
                            if (hezhaoGanZhis[i].contains(dayPillar) && heHezhaoGanZhis[i].contains(decadeStem) || hezhaoGanZhis2[i].contains(dayPillar) && heHezhaoGanZhis2[i].contains(decadeStem)) {
                                for (int j = 0; j < BaziTables.stems.length; j++) {
                                    if (BaziTables.stems[j].equals(dayGan)) {
                                        return changChangMatrix[i][j];
                                    }
                                }
                            }
                            // Leaves the month scan after the first-stem side has been tried, so
                            // the swapped-role check below is skipped for this pair.
                            break;
                        }
                        // Here the day stem is the second stem of the pair: the same tests run
                        // with the two list families swapped.
                        if (dayGan.equals(heHezhaoGanZhis[i].substring(0, 1)) && (heHezhaoGanZhis[i].contains(dayPillar) && hezhaoGanZhis[i].contains(decadeStem) || heHezhaoGanZhis2[i].contains(dayPillar) && hezhaoGanZhis2[i].contains(decadeStem))) {
                            for (int j = 0; j < BaziTables.stems.length; j++) {
                                if (BaziTables.stems[j].equals(dayGan)) {
                                    return changChangMatrix[i][j];
                                }
                            }
                        }
                        // The month branch has matched, so no later heMonthZhis entry needs
                        // checking; the outer loop still tries the remaining pairs.
                        break;
                    }
                }

            }

        }

        return 0;
    }

    /**
     * Same shape as calcYearHarmony, keyed on the month branch with table rows 67 to 78, and its
     * result is stored in monthHarmony. Chart-pair tests use month plus year branch and month plus
     * day branch. In the || case the second half is tested with the decade branch against the
     * year, day and hour branches.
     */
    public final double calcChangSheng() throws JSONException {


        String yueZhi = pillars[1].substring(1, 2);
        String yearZhi = pillars[0].substring(1, 2);
        String dayZhi = pillars[2].substring(1, 2);
        String dayGan = pillars[2].substring(0, 1);
        String hourZhi = pillars[3].substring(1, 2);

        String decadeZhi = decadeStem.substring(1, 2);
        String decadeGan = decadeStem.substring(0, 1);

        double[][] changChangMatrix = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = dataJson.getJSONArray("大运命局地支旺衰").getJSONArray(67 + i).getDouble(j + 4);
            }
            changChangMatrix[i] = row;

        }

        String[] changChangZhis = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] changChangRule = {
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥",
                "子丑&&午未",
                "子丑||午未",
                "寅亥&&巳申",
                "卯戌&&辰酉",
                "辰酉||卯戌",
                "巳申&&寅亥"
        };
        double bonus = 0;
        for (int i = 0; i < BaziTables.branches.length; i++) {
            if (yueZhi.equals(BaziTables.branches[i])) {
                if (changChangZhis[i].equals(decadeZhi)) {
                    String rule = changChangRule[i];
                    if (rule.contains("&&")) {

                        String[] changChangRuleSplit = rule.split("&&");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], yueZhi + yearZhi);
                        if (a) {
                            return 0;
                        }
                        boolean c = BaziUtil.isAnagram(changChangRuleSplit[0], yueZhi + dayZhi);
                        if (c) {

                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], yueZhi + yearZhi);
                        if (b) {

                            return 0;
                        }
                        boolean b1 = BaziUtil.isAnagram(changChangRuleSplit[1], yueZhi + dayZhi);
                        if (b1) {

                            return 0;
                        }
                    } else {
                        String[] changChangRuleSplit = rule.split("\\|\\|");
                        boolean a = BaziUtil.isAnagram(changChangRuleSplit[0], yueZhi + yearZhi);
                        if (a) {
                            return 0;
                        }
                        boolean c = BaziUtil.isAnagram(changChangRuleSplit[0], yueZhi + dayZhi);
                        if (c) {

                            return 0;
                        }
                        boolean b2 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + yearZhi);

                        if (b2) {
                            return 0;
                        }
                        boolean b = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + dayZhi);
                        if (b) {

                            return 0;
                        }
                        boolean b1 = BaziUtil.isAnagram(changChangRuleSplit[1], decadeZhi + hourZhi);
                        if (b1) {

                            return 0;
                        }

                    }
                    for (int k = 0; k < BaziTables.stems.length; k++) {
                        if (BaziTables.stems[k].equals(dayGan)) {

                            bonus += changChangMatrix[i][k];
                        }
                    }
                    break;
                }
            }
        }
        return bonus;
    }

    /**
     * Returns the decade pillar in force for currentYear, or "" when currentYear is before the
     * first start year. The decade pillars are generated from the month pillar, and yinYang is
     * derived from the year stem and provider.getGender().
     */
    public final String findDecadeStem(int currentYear) {
        pillars[1].substring(1, 2);
        String yinYang = BaziUtil.getYinYangGender(pillars[0].substring(0, 1), provider.getGender());
        String[] ganzhis = BaziUtil.getMonthPillars(pillars[1], yinYang, 12);
        int[] years = provider.getDaYunYears();
        Logger.logVerbose("大运年份--", Arrays.toString(years));
        String old = "";
        int i = -1;

        // Scans the start years from the end and keeps the first index whose year is not after
        // currentYear; that index selects the pillar from ganzhis. Example: with years {1995,
        // 2005, 2015} and currentYear 2010, the scan fails at 2015 and matches at 2005, so i is 1
        // and ganzhis[1] is returned. A currentYear of 1990 matches nothing, and i stays -1.
        for (int j = years.length - 1; j >= 0; j--) {

            Logger.logVerbose(TAG, "大运干支--：" + currentYear + "|" + years[j]);
            if (currentYear >= years[j]) {

                i = j;
                break;
            }

        }
        if (i != -1) {
            old = ganzhis[i];
        }
        Logger.logVerbose(TAG, "大运干支：" + i + old);
        return old;
    }


    public String getDecadeStem() {
        return decadeStem;
    }

    /**
     * Once a decade is found the order matters. pillars[4] and dataJson must be set before any
     * calc method, and every score must be stored before sumScores totals them.
     */
    public DecadeLuckWangshuai(Context context, String[] pillars, AlmanacInfo provider, JSONArray lunarDecades) throws JSONException {
        super(pillars);
        // Copies element by element, so later changes to the caller's array do not reach
        // this.pillars; super still receives the caller's array itself.
        for (int i = 0; i < pillars.length; i++) {
            this.pillars[i] = pillars[i];
        }
        this.provider = provider;
        // Calendar.getInstance uses the default time zone and locale, so this is the device's
        // local year.
        decadeStem = findDecadeStem(Calendar.getInstance().get(Calendar.YEAR));
        if (decadeStem.equals("")) {
            return;
        }

        this.pillars[4] = decadeStem;

        // Loaded only after a decade is found, so a chart with no decade for the year never reads
        // the asset.
        dataJson = BaziUtil.loadJsonAsset(context, "bazi/dayunwangshuai_data.json");

        // Each field takes the result of the method on its line. Method and field names do not
        // line up, so the labels in describe follow the fields, not the methods.
        tongGen = calcTongGen();
        muYu = calcFireRoot();

        changSheng = calcEarthRoot();

        monthHarmony = calcChangSheng();

        dayHarmony = calcMonthHarmony();
        hourHarmony = calcDayHarmony();

        yearHarmony = calcYearHarmony();
        wuHe = calcWuHe();

        liuHe = computeRelation("dizhiliuhe");
        sanHe = computeRelation("dizhisanhe");
        sanHui = computeRelation("dizhisanhui");

        tombSanHe = computeRelation("mudibansanhe");
        shengDiSanHe = computeRelation("shengdibansanhe");
        ziXing = computeRelation("dizhizixing");
        xiangXing = computeRelation("dizhixiangxing");
        xiangHai = computeRelation("dizhixianghai");
        totalScore = sumScores();
        load(lunarDecades);
        this.lunarDecades = lunarDecades;

    }

    /**
     * Same sequence as the current-year constructor, except that the decade is chosen for fixYear,
     * and lunarDecades is handed to load without being stored in the field.
     */
    public DecadeLuckWangshuai(Context context, String[] pillars, AlmanacInfo provider, JSONArray lunarDecades, int fixYear) throws JSONException {
        super(pillars);
        for (int i = 0; i < pillars.length; i++) {
            this.pillars[i] = pillars[i];
        }
        this.provider = provider;
        decadeStem = findDecadeStem(fixYear);
        if (decadeStem.equals("")) {
            return;
        }

        this.pillars[4] = decadeStem;

        dataJson = BaziUtil.loadJsonAsset(context, "bazi/dayunwangshuai_data.json");

        tongGen = calcTongGen();
        muYu = calcFireRoot();

        changSheng = calcEarthRoot();

        monthHarmony = calcChangSheng();

        dayHarmony = calcMonthHarmony();
        hourHarmony = calcDayHarmony();

        yearHarmony = calcYearHarmony();
        wuHe = calcWuHe();

        liuHe = computeRelation("dizhiliuhe");
        sanHe = computeRelation("dizhisanhe");
        sanHui = computeRelation("dizhisanhui");

        tombSanHe = computeRelation("mudibansanhe");
        shengDiSanHe = computeRelation("shengdibansanhe");
        ziXing = computeRelation("dizhizixing");
        xiangXing = computeRelation("dizhixiangxing");
        xiangHai = computeRelation("dizhixianghai");
        totalScore = sumScores();
        load(lunarDecades);
    }

    public double getLiuHe() {
        return liuHe;
    }

    public double getSanHe() {
        return sanHe;
    }

    public double getSanHui() {
        return sanHui;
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

    public JSONObject getDataJson() {
        return dataJson;
    }

    public double getYearHarmony() {
        return yearHarmony;
    }

    public double getDayHarmony() {
        return dayHarmony;
    }

    public double getHourHarmony() {
        return hourHarmony;
    }

    public double getMonthHarmony() {
        return monthHarmony;
    }

    public double getTombSanHe() {
        return tombSanHe;
    }

    /**
     * Returns the stored total, clamped to 0 when allowNegative is false and the total is
     * negative: a total of -3.5 gives 0 with false and -3.5 with true.
     */
    public double getTotalScore(boolean allowNegative) {
        return ((!allowNegative) && this.totalScore < 0) ? 0 : this.totalScore;
    }

    public double getShengDiSanHe() {
        return shengDiSanHe;
    }

    public double getTongGenScore() {
        return tongGen;
    }

    /**
     * Adds the sixteen stored score fields through their getters, leaving out extraScore; the
     * trailing + 0 has no effect. It recomputes on each call, unlike the totalScore snapshot.
     */
    public double sumScores() {
        return getTongGenScore() + getMuYuScore() + getChangShengScore() + getYearHarmony() + getMonthHarmony() + getDayHarmony() + getHourHarmony() + getWuHeScore() + getLiuHe() + getSanHe() + getSanHui() + getXiangHai() + getXiangXing() + getZiXing() + getTombSanHe() + getShengDiSanHe() + 0;
    }


    public double getWuHeScore() {
        return wuHe;
    }

    public double getChangShengScore() {
        return changSheng;
    }

    public double getMuYuScore() {
        return muYu;
    }

    /**
     * Same clamping as getTotalScore, applied to extraScore: a negative value reads as 0 unless
     * allowNegative is true.
     */
    public double getExtraScore(boolean allowNegative) {
        return ((!allowNegative) && extraScore < 0) ? 0 : extraScore;
    }

    /**
     * Builds a plain-text report: one labelled line per stored score, the live sumScores total
     * between dashes, then the inherited combo and exception sections. Labels follow the fields:
     * for example, getMuYuScore is reported as 运支墓库, though its value comes from calcFireRoot.
     */
    public String describe() {
        String result = "";
        // Add wang shuai
        result = result + "\n" + "\n" + "->->->->->->" + "大运日干旺衰 开始" + "\n";

        result = result + "通根运支" + ":" + getTongGenScore() + "\n";
        result = result + "运支墓库" + ":" + getMuYuScore() + "\n";
        result = result + "运支长生" + ":" + getChangShengScore() + "\n";
        result = result + "年支\\六冲" + ":" + getYearHarmony() + "\n";
        result = result + "月支\\六冲" + ":" + getMonthHarmony() + "\n";
        result = result + "日支\\六冲" + ":" + getDayHarmony() + "\n";
        result = result + "时支\\六冲" + ":" + getHourHarmony() + "\n";
        result = result + "五合:" + getWuHeScore() + "\n";
        result = result + "墓地半三合:" + getTombSanHe() + "\n";
        result = result + "生地半三合:" + getShengDiSanHe() + "\n";
        result = result + "地支六合:" + getLiuHe() + "\n";
        result = result + "地支三合:" + getSanHe() + "\n";
        result = result + "地支三会:" + getSanHui() + "\n";
        result = result + "地支自形:" + getZiXing() + "\n";
        result = result + "地支相形:" + getXiangXing() + "\n";
        result = result + "地支相害:" + getXiangHai() + "\n";
        result = result + "\n";
        result = result + "\n" + "------------" + "(" + sumScores() + ")" + "---------------" + "\n";

        result += "\n" + describeCombos();
        result += "\n" + describeExceptions();

        result += "\n" + "大运日干旺衰" + "<-<-<-<-<-<-" + "\n";
        return result;
    }

}
