/*
 * Scores a luck-period pillar (luckPillar) against four natal pillars by reading numeric rows from
 * the "大运十神旺衰" array of the JSON table, with one helper per kind of relation. calculate drives
 * them: for each ten-god name it finds the matching positions in tenGods, runs every helper in a
 * fixed order, and adds each result to totals, to a per-name score list and to a text line in
 * details. Relation scores go through getRelationScore, which also files each scorer into arrays
 * held in inherited fields. A final pass multiplies each position's sum by getCoefficient and
 * stores the product in weightedScores and finalScores.
 */
package app.bazi.combo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.BaziTables;

/**
 * Every lookup assumes luckPillar and each entry of pillars have at least two characters, stem
 * first and then branch; substring throws on anything shorter.
 */
public class DaYunScore extends ScoreBase{

    public DaYunScore(String[] pillars, AlmanacInfo bazi, String dayunPillar, JSONObject table) throws JSONException {
        super(pillars, bazi, dayunPillar, table);
    }

    /**
     * Reads rows 28 to 37, columns 1 to 12, as a stem-by-branch grid and returns one cell in the
     * luck stem's row. The inner scan walks branches in BaziTables.earthlyBranches order and stops
     * at the first branch carried by any of the four natal pillars, so one cell is returned even
     * when several pillars match. An unknown stem gives 0.
     */
    public final double getChangShengScore() throws JSONException {
        double score = 0d;
        String gan = luckPillar.substring(0, 1);
        double[][] dizi = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] table = new double[12];
            for (int j = 0; j < 12; j++) {
                // The offset i + 28 ties grid row i to BaziTables.heavenlyStems[i] in the lookup
                // below, and column 0 of each row is never read.
                table[j] = data.getJSONArray("大运十神旺衰").getJSONArray(i + 28).getDouble(j + 1);
            }
            dizi[i] = table;
        }

        for (int i = 0; i < BaziTables.heavenlyStems.length; i++) {
            if (BaziTables.heavenlyStems[i].equals(gan)) {
                for (int j = 0; j < dizi[i].length; j++) {
                    if (BaziTables.earthlyBranches[j].equals(pillars[0].substring(1, 2))) {
                        score += dizi[i][j];
                        return score;
                    } else if (BaziTables.earthlyBranches[j].equals(pillars[1].substring(1, 2))) {
                        score = score + dizi[i][j];
                        return score;
                    } else if (BaziTables.earthlyBranches[j].equals(pillars[2].substring(1, 2))) {
                        score += dizi[i][j];
                        return score;
                    } else if (BaziTables.earthlyBranches[j].equals(pillars[3].substring(1, 2))) {
                        score += dizi[i][j];
                        return score;
                    }
                }
                // Reached when the stem is found but no natal branch matches, so 0 is returned
                // without checking later stems.
                break;
            }
        }
        return score;
    }

    /**
     * Uses the same grid shape as getChangShengScore, read from rows 12 to 21, but looks up the
     * luck pillar's own branch, so the result depends on luckPillar alone.
     */
    public final double getDiZhiScore() throws JSONException {
        double score = 0d;
        String gan = luckPillar.substring(0, 1);
        String zhi = luckPillar.substring(1, 2);
        double[][] dizi = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] table = new double[12];
            for (int j = 0; j < 12; j++) {
                table[j] = data.getJSONArray("大运十神旺衰").getJSONArray(i + 12).getDouble(j + 1);
            }
            dizi[i] = table;
        }

        for (int i = 0; i < BaziTables.heavenlyStems.length; i++) {
            if (BaziTables.heavenlyStems[i].equals(gan)) {
                for (int j = 0; j < dizi[i].length; j++) {
                    if (BaziTables.earthlyBranches[j].equals(zhi)) {
                        score += dizi[i][j];
                        return score;
                    }
                }
                break;
            }
        }
        return score;
    }

    /**
     * Here the grid is branch-by-stem, read from rows 50 to 61 and columns 4 to 13. For the luck
     * branch at index i, each natal pillar whose branch equals diziliuchong[i] adds cell [i][luck
     * stem]. Two pillars with that branch therefore add the cell twice.
     */
    public final double getLiuChongScore() throws JSONException {
        double score = 0d;
        String dizi = luckPillar.substring(1, 2);
        String gan = luckPillar.substring(0, 1);
        double[][] liuchongTable = new double[12][10];
        for (int i = 0; i < 12; i++) {
            double[] table = new double[10];
            for (int j = 0; j < 10; j++) {
                table[j] = data.getJSONArray("大运十神旺衰").getJSONArray(i + 50).getDouble(j + 4);
            }
            liuchongTable[i] = table;
        }
        // Runs parallel to BaziTables.earthlyBranches: entry i is the branch checked against the
        // natal pillars when the luck branch is earthlyBranches[i].
        String[] diziliuchong = new String[]{"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] matchRule = new String[]{"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥", "子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};

        for (int i = 0; i < BaziTables.earthlyBranches.length; i++) {
            if (dizi.equals(BaziTables.earthlyBranches[i])) {


                for (int j = 0; j < 4; j++) {
                    if (pillars[j].substring(1, 2).equals(diziliuchong[i])) {
                        String rule = matchRule[i];
                        // Under an && rule, a luck-plus-natal branch pair that BaziUtil.isAnagram
                        // matches with either listed pair is skipped and adds nothing.
                        if (rule.contains("&&")) {
                            String[] d = rule.split("&&");
                            if (BaziUtil.isAnagram(d[0], dizi + pillars[j].substring(1, 2)) || BaziUtil.isAnagram(d[1], dizi + pillars[j].substring(1, 2))) {
                                continue;
                            }
                        } else {
                            String[] d = rule.split("||");
                            if (BaziUtil.isAnagram(d[0], dizi + pillars[j].substring(1, 2)) && BaziUtil.isAnagram(d[1], dizi + pillars[j].substring(1, 2))) {
                                continue;
                            }
                        }
                        // Adds the column of the luck stem, and break limits it to one addition
                        // for each matching pillar.
                        for (int m = 0; m < BaziTables.heavenlyStems.length; m++) {
                            if (BaziTables.heavenlyStems[m].equals(gan)) {
                                score += liuchongTable[i][m];
                                break;
                            }
                        }
                    }

                }
            }
        }

        return score;
    }

    /**
     * Only the luck stems 丙, 丁, 壬 and 癸 score here, using rows 23 to 26 in kuGans order, and any
     * other stem returns 0. The value is the cell for the luck branch.
     */
    public final double getKuScore() throws JSONException {
        double score = 0d;
        String gan = luckPillar.substring(0, 1);
        String[] kuGans = new String[]{"丙", "丁", "壬", "癸"};
        double[][] dizi = new double[4][12];
        for (int i = 0; i < 4; i++) {
            double[] table = new double[12];
            for (int j = 0; j < 12; j++) {
                table[j] = data.getJSONArray("大运十神旺衰").getJSONArray(i + 23).getDouble(j + 1);
            }
            dizi[i] = table;
        }

        for (int i = 0; i < 4; i++) {
            if (kuGans[i].equals(gan)) {
                for (int j = 0; j < dizi[i].length; j++) {
                    if (BaziTables.earthlyBranches[j].equals(luckPillar.substring(1, 2))) {
                        score += dizi[i][j];
                        return score;
                    }
                }
                break;
            }
        }
        return score;
    }

    /**
     * Returns the weight at the same index as the name in BaziUtil.tenGodNames, so the fifth name
     * gives 1 and the second gives -0.5. A name not in the list gets weight 1, which leaves its
     * score unchanged.
     */
    public double getCoefficient(String tenGod) {
        double[] coefficient = new double[]{-0.4d, -0.5d, 0.5d, 0.4d, 1, 0.8d, -0.25d, -0.35d, -0.35d, -0.5d};
        for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
            if (tenGod.equals(BaziUtil.tenGodNames[i])) {
                return coefficient[i];
            }
        }
        return 1d;
    }

    @Override
    public void calculate() throws JSONException {
        String label;
        // detail is the same array object as details, so each += below also updates details[i].
        String[] detail = details;
        for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
            ArrayList<Double> scores = new ArrayList<>();
            // Each name gets a fresh list that collects the components of every matching position,
            // which is why result below subtracts prev.
            pillarScoreLists.add(scores);
            double prev = 0d;
            for (int ii = 0; ii < tenGods.length; ii++) {
                if (tenGods[ii].equals(BaziUtil.tenGodNames[i])) {
                    double score;

                    // Position 2 becomes 3 here, and getRelationScore then turns 3 into 2, so
                    // positions 2 and 3 both file their scorers in slot 2.
                    int ss = ii;
                    if (ii == 2) {
                        ss = 3;
                    }
                    label = "大运天干:";
                    // The order of the components below fixes the order of values in scores and of
                    // lines in details, and reordering them shifts both.
                    score = getStemScore();
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "大运天干\\大运地支:";
                    score = getDiZhiScore();
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");

                    label = "大运天干\\墓库积分\\运支:";
                    score = getKuScore();
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");

                    label = "大运天干\\长生积分\\运支:";
                    score = getChangShengScore();
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "运支\\六冲条件\\积分:";
                    score = getLiuChongScore();
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");

                    label = "大运天干五合:";
                    score = getWuHeScore();
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "地支六合:";
                    // ss only chooses the storage slot, because the scorer itself is built from
                    // pillars and luckPillar alone.
                    score = getRelationScore("dizhiliuhe", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");

                    label = "十神地支三合:";
                    score = getRelationScore("dizhisanhe", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "十神地支三会:";
                    score = getRelationScore("dizhisanhui", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "十神墓地半三合:";
                    score = getRelationScore("mudibansanhe", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "十神生地半三合:";
                    score = getRelationScore("shengdibansanhe", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");

                    label = "十神地支自型:";
                    score = getRelationScore("dizhizixing", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");

                    label = "十神地支相型:";
                    score = getRelationScore("dizhixiangxing", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    label = "十神地支相害:";
                    score = getRelationScore("dizhixianghai", ss);
                    totals[i] += score;
                    scores.add(score);
                    detail[i] += (label + score + "\n");


                    // scores keeps every component for this name across positions, and prev holds
                    // the sum of earlier results. For a first match, result is that position's sum. For a
                    // second match, it is the running sum minus the first result, i.e. the second
                    // position's own sum.
                    double result = (BaziUtil.sumDoubles(scores) - prev);
                    pillarScores[ii] = result;

                    detail[i] += ("------------------------(" + String.format("%.2f", result) + ")---------------------------\n");
                    // prev tracks the unclamped per-position sums, while totals is clamped after
                    // each position. Positions scoring -3 and then +2 leave totals[i] at 2, not
                    // -1.
                    prev += result;

                    //如果出现负分,取0
                    if (totals[i] < 0d) {
                        totals[i] = 0d;
                    }

                    // counts[i] ends as the number of matching positions plus the number of
                    // matching comboNames entries.
                    counts[i]++;
                }
            }

            for (int j = 0; j < comboNames.size(); j++) {
                String combo = "";
                for (int k = 0; k < tenGods.length; k++) {
                    combo += tenGods[k];
                }
                // Each comboNames entry equal to this name gets its comboScores slot from
                // calcStemRelation, using the comboPillars entry at the same index and the luck
                // branch.
                if (comboNames.get(j).equals(BaziUtil.tenGodNames[i])) {
                    comboScores[j] = calcStemRelation(pillars, comboPillars.get(j), luckPillar.substring(1, 2));
                    counts[i]++;
                }
            }
        }

        // A position that matched no name keeps whatever pillarScores held before calculate when
        // it is weighted here.
        for (int ii = 0; ii < tenGods.length; ii++) {
            double point = getCoefficient(tenGods[ii]);
            // For example, a position summing 10 whose name has weight -0.4 gets 10 * -0.4 = -4.
            weightedScores[ii] = pillarScores[ii] * point;
            label = "大运十神旺衰*积分系数:";
            label += weightedScores[ii];
            finalScores[ii] = weightedScores[ii];

        }
    }
    /**
     * Returns a cell only when four tests pass in order: the luck stem and some natal stem form a
     * pair in wuhe, the branch of pillars[1] appears in that pair's diziHe row, matchesCondition
     * accepts the luck pillar and that natal pillar against the pair's four lists, and the luck
     * stem is found in BaziTables.heavenlyStems. The first success returns, and if none succeeds
     * the result is 0.
     */
    public final double getWuHeScore() throws JSONException {
        double score = 0d;

        String gan = luckPillar.substring(0, 1);
        String dizi = pillars[1].substring(1, 2);

        String[] wuhe = new String[]{"甲己", "乙庚", "丙辛", "丁壬", "戊癸"};
        // Index i of hour, day, month and year belongs to wuhe[i]. Entries are joined with 、 and
        // are matched by String.contains in matchesCondition.
        String[] hour = new String[]{"甲戌", "乙酉", "丙子", "丁卯、丁亥", "戊午"};
        String[] day = new String[]{"己丑、己卯、己巳、己未、己酉、己亥", "庚子、庚寅、庚辰、庚午、庚申、庚戌", "辛卯、辛巳、辛未、辛亥", "壬寅、壬辰、壬午、壬戌", "癸卯、癸巳、癸未"};
        String[] month = new String[]{"甲午、甲辰、甲申、甲戌", "乙丑、乙巳、乙未、乙酉", "丙子、丙辰、丙申", "丁卯、丁丑、丁酉、丁亥", "戊子、戊寅、戊午、戊申"};
        String[] year = new String[]{"己丑、己未", "庚申", "辛亥", "壬寅、壬辰", "癸巳、癸未"};
        String[][] diziHe = new String[5][6];

        for (int i = 0; i < 5; i++) {
            String[] t = new String[6];
            for (int j = 0; j < 6; j++) {
                // Rows 64 to 68 serve twice: columns 9 to 14 are read as branch strings, and
                // columns 15 to 24 are read as stem-indexed scores.
                t[j] = data.getJSONArray("大运十神旺衰").getJSONArray(i + 64).getString(j + 9);
            }
            diziHe[i] = t;
        }

        double[][] hesDayunTable = new double[5][10];
        for (int i = 0; i < 5; i++) {
            double[] table = new double[10];
            for (int j = 0; j < 10; j++) {
                table[j] = data.getJSONArray("大运十神旺衰").getJSONArray(i + 64).getDouble(j + 15);
            }
            hesDayunTable[i] = table;
        }

        List<String> combo = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            combo.add(gan + pillars[i].substring(0, 1));
        }

        for (int i = 0; i < 5; i++) {
            for (int k = 0; k < combo.size(); k++) {
                if (BaziUtil.isAnagram(wuhe[i], combo.get(k))) {
                    for (int m = 0; m < diziHe[i].length; m++) {
                        if (dizi.equals(diziHe[i][m])) {
                            if (matchesCondition(k, hour[i], day[i], month[i], year[i])) {
                                for (int z = 0; z < BaziTables.heavenlyStems.length; z++) {
                                    if (BaziTables.heavenlyStems[z].equals(gan)) {
                                        score = hesDayunTable[i][z];
                                        return score;
                                    }

                                }

                            }
                            // Once a diziHe entry equals the branch, later entries are not checked
                            // whether or not matchesCondition passed, and the search moves on to
                            // the next natal stem.
                            break;
                        }
                    }
                }
            }
        }
        return score;
    }

    @Override
    public double getRelationScore(String type, int ii) {
        BranchHarmonyScorer rel2 = new FiveSymbolRule(type, pillars, -1, luckPillar, true);
        double score;

        // Slot 3 is stored in slot 2, the same slot that calculate's position 2 reaches.
        if (ii == 3) {
            ii = 2;
        }

        if (type.equals("dizhisanhe")) {
            sanHeRelations[ii] = rel2;
        }
        if (type.equals("dizhiliuhe")) {
            liuHeRelations[ii] = rel2;
        }

        if (type.equals("dizhisanhui")) {
            sanHuiRelations[ii] = rel2;
        }
        if (type.equals("mudibansanhe")) {
            muDiBanRelations[ii] = rel2;
        }
        if (type.equals("shengdibansanhe")) {
            shengDiBanRelations[ii] = rel2;
        }
        score = rel2.getScore();
        return score;
    }

    @Override
    public boolean matchesCondition(int pillarIndex, String control, String treasuryGrave, String annualRelation, String extra) {
        if (control.contains(luckPillar) && treasuryGrave.contains(pillars[pillarIndex])) {
            return true;
        }

        if (treasuryGrave.contains(luckPillar) && control.contains(pillars[pillarIndex])) {
            return true;
        }

        if (annualRelation.contains(luckPillar) && extra.contains(pillars[pillarIndex])) {
            return true;
        }

        if (extra.contains(luckPillar) && annualRelation.contains(pillars[pillarIndex])) {
            return true;
        }

        return false;
    }
}
