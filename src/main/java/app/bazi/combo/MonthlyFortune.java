/*
 * Scores a monthly pillar against the four natal pillars for each ten-god label, reading fixed row
 * ranges of the 流月十神旺衰 table in data. calculate drives the work: for each ten god it finds the
 * labels equal to that name. For each such label it adds fourteen sub-scores (stemScore, five
 * computed here and eight from applyRule) and writes a text trail into details. applyRule builds a
 * SevenSymbolRule on every call and keeps five kinds of them in the scorer arrays by slot. Finally
 * each label's raw score is multiplied by the weight that weightOf gives for its name.
 */
package app.bazi.combo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.BaziTables;

public class MonthlyFortune extends ScoreBase {

    /**
     * getTotal returns this field; calculate does not write it.
     */
    public Double monthTotal = 0.0;

    public MonthlyFortune(String[] pillars, AlmanacInfo lunarCalendar, String gzMonth, JSONObject almanacTable, String stemYear, String branchYear) throws JSONException {
        super(pillars, lunarCalendar, gzMonth, almanacTable, stemYear, branchYear);
    }

    /**
     * Builds a 10-by-12 matrix from rows 28 to 37, columns 1 to 12, indexed by stem position in
     * BaziTables.heavenlyStems and branch position in BaziTables.earthlyBranches. It takes the
     * month stem's row, scans branches in table order, and returns the cell of the first branch
     * found in any of the four pillars. So if the pillars hold branches at positions 5 and 2,
     * position 2 wins whichever pillar holds it. An unknown stem or no matching branch gives 0.
     */
    private double hiddenStemScore() throws JSONException {
        String stemMonth = monthlyPillar.substring(0, 1);
        double[][] matrix = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] row = new double[12];
            for (int j = 0; j < 12; j++) {
                row[j] = data.getJSONArray("流月十神旺衰").getJSONArray(28 + i).getDouble((j + 1));
            }
            matrix[i] = row;
        }
        for (int i = 0; i < BaziTables.heavenlyStems.length; i++) {
            if (BaziTables.heavenlyStems[i].equals(stemMonth)) {
                for (int j = 0; j < matrix[i].length; j++) {
                    if (BaziTables.earthlyBranches[j].equals(pillars[0].substring(1, 2))) {
                        return 0.00 + matrix[i][j];
                    } else if (BaziTables.earthlyBranches[j].equals(pillars[1].substring(1, 2))) {
                        return 0.00 + matrix[i][j];
                    } else if (BaziTables.earthlyBranches[j].equals(pillars[2].substring(1, 2))) {
                        return 0.00 + matrix[i][j];
                    } else if (BaziTables.earthlyBranches[j].equals(pillars[3].substring(1, 2))) {
                        return 0.00 + matrix[i][j];
                    }
                }
                return 0.00;
            }
        }
        return 0.00;
    }

    /**
     * Same lookup shape over rows 12 to 21: the cell at the month stem's row and the month
     * branch's column, or 0 if either is missing from the tables.
     */
    private double monthStemScore() throws JSONException {
        String stemMonth = monthlyPillar.substring(0, 1), branchMonth = monthlyPillar.substring(1, 2);
        double[][] matrix = new double[10][12];
        for (int i = 0; i < 10; i++) {
            double[] row = new double[12];
            for (int j = 0; j < 12; j++) {
                row[j] = data.getJSONArray("流月十神旺衰").getJSONArray(12 + i).getDouble((j + 1));
            }
            matrix[i] = row;
        }

        for (int i = 0; i < BaziTables.heavenlyStems.length; i++) {
            if (BaziTables.heavenlyStems[i].equals(stemMonth)) {
                for (int j = 0; j < matrix[i].length; j++) {
                    if (BaziTables.earthlyBranches[j].equals(branchMonth)) {
                        return 0.00 + matrix[i][j];
                    }
                }
                return 0.00;
            }
        }
        return 0.00;
    }

    /**
     * Builds a 12-by-10 matrix from rows 50 to 61, columns 4 to 13, with rows by month-branch
     * position and columns by stem position. Every natal pillar whose branch equals chongArr at
     * the month branch's position adds the month stem's cell, unless the combination check skips
     * it. Two such pillars add the cell twice.
     */
    private double branchClashScore() throws JSONException {
        String liuYueZhi = monthlyPillar.substring(1, 2), stemYue = monthlyPillar.substring(0, 1);
        double[][] matrix = new double[12][10];

        for (int i = 0; i < 12; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = data.getJSONArray("流月十神旺衰").getJSONArray(50 + i).getDouble((j + 4));
            }
            matrix[i] = row;
        }

        // Both arrays are read by the month branch's position in BaziTables.earthlyBranches, so
        // their order must follow that table.
        String[] chongArr = new String[]{"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
        String[] heChongArr = new String[]{"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"
                ,"子丑&&午未", "子丑||午未", "寅亥&&巳申", "卯戌&&辰酉", "辰酉||卯戌", "巳申&&寅亥"};
        double score = 0;
        for (int i = 0; i < BaziTables.earthlyBranches.length; i++) {
            if (liuYueZhi.equals(BaziTables.earthlyBranches[i])) {
                for (int j = 0; j < 4; j++) {
                    if (pillars[j].substring(1, 2).equals(chongArr[i])) {
                        String heHuiString = heChongArr[i];
                        // a clash that is resolved by a combination does not score
                        if (heHuiString.contains("&&")) {
                            String[] heHuiArr = heHuiString.split("&&");
                            // The pair tested is the month branch followed by the natal branch. A
                            // match by BaziUtil.isAnagram against either side of the && entry
                            // skips this pillar.
                            if (BaziUtil.isAnagram(heHuiArr[0], liuYueZhi + pillars[j].substring(1, 2))) {
                                continue;
                            } else if (BaziUtil.isAnagram(heHuiArr[1], liuYueZhi + pillars[j].substring(1, 2))) {
                                continue;
                            }
                        } else {
                            String[] heArr = heHuiString.split("||");
                            if (BaziUtil.isAnagram(heArr[0], liuYueZhi + pillars[j].substring(1, 2))
                                    && BaziUtil.isAnagram(heArr[1], liuYueZhi + pillars[j].substring(1, 2))) {
                                continue;
                            }
                        }
                        // A month stem missing from heavenlyStems adds nothing, and the break
                        // stops after the one matching column.
                        for (int k = 0; k < BaziTables.heavenlyStems.length; k++) {
                            if (BaziTables.heavenlyStems[k].equals(stemYue)) {
                                score += matrix[i][k];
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
     * Only the four stems in tombs score. Their rows are table rows 23 to 26 in tombs order, and
     * the column is the month branch, so a month stem of 壬 reads row 25. Any other stem gives 0.
     */
    private double monthBranchScore() throws JSONException {
        String stemMonth = monthlyPillar.substring(0, 1);
        String[] tombs = new String[]{"丙", "丁", "壬", "癸"};
        double[][] tombTable = new double[4][12];

        for (int i = 0; i < 4; i++) {
            double[] row = new double[12];
            for (int j = 0; j < 12; j++) {
                row[j] = data.getJSONArray("流月十神旺衰").getJSONArray(23 + i).getDouble((j + 1));
            }
            tombTable[i] = row;
        }

        for (int i = 0; i < 4; i++) {
            if (tombs[i].equals(stemMonth)) {
                for (int j = 0; j < tombTable[i].length; j++) {
                    if (BaziTables.earthlyBranches[j].equals(monthlyPillar.substring(1, 2))) {
                        return 0.00 + tombTable[i][j];
                    }
                }
                return 0.00;
            }
        }
        return 0.00;
    }

    /**
     * Returns the weight at the name's position in BaziUtil.tenGodNames: the name at position 4
     * gets 1.0, the one at position 0 gets -0.4. A name not in the list also gets 1.0, so its raw
     * score passes through unchanged.
     */
    public double weightOf(String ssName) {
        double[] weights = {-0.4, -0.5, 0.5, 0.4, 1.0, 0.8, -0.25, -0.35, -0.35, -0.5};
        for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
            if (ssName.equals(BaziUtil.tenGodNames[i])) {
                return weights[i];
            }
        }
        return 1.0;
    }

    /**
     * Tries the five stem pairs in heHuaArr, in order, against the month stem paired with each
     * natal stem, pillar by pillar. A pair counts only if pillars[1]'s branch is among that pair's
     * six strings (rows 64 to 68, columns 9 to 14) and matchesRule accepts it. The first full
     * match returns the month stem's cell from the same row, columns 15 to 24; no match gives 0.
     */
    private double fiveCombinationScore() throws JSONException {
        String liuYueZhi = pillars[1].substring(1, 2);
        String liuYueGan = monthlyPillar.substring(0, 1);
        String[] heHuaArr = new String[]{"甲己","乙庚","丙辛","丁壬","戊癸"};
        String[] chongArr = new String[]{"甲戌", "乙酉", "丙子", "丁卯、丁亥", "戊午"};
        String[] heArr = new String[]{"己丑、己卯、己巳、己未、己酉、己亥"
                , "庚子、庚寅、庚辰、庚午、庚申、庚戌"
                , "辛卯、辛巳、辛未、辛亥"
                , "壬寅、壬辰、壬午、壬戌"
                , "癸卯、癸巳、癸未"};
        String[] chongArr_2 = new String[]{"甲午、甲辰、甲申、甲戌", "乙丑、乙巳、乙未、乙酉", "丙子、丙辰、丙申"
                , "丁卯、丁丑、丁酉、丁亥", "戊子、戊寅、戊午、戊申"};
        String[] heArr_2 = new String[]{"己丑、己未", "庚申", "辛亥", "壬寅、壬辰", "癸巳、癸未"};
        String[][] zhiArr=new String[5][6];
        for(int i=0;i<5;i++){
            String[] zhiRow = new String[6];
            for(int j=0;j<6;j++){
                zhiRow[j]=data.getJSONArray("流月十神旺衰").getJSONArray(64+i).getString((j+9));
            }
            zhiArr[i]=zhiRow;
        }
        double[][] matrix = new double[5][10];
        for (int i = 0; i < 5; i++) {
            double[] row = new double[10];
            for (int j = 0; j < 10; j++) {
                row[j] = data.getJSONArray("流月十神旺衰").getJSONArray(64 + i).getDouble((j + 15));
            }
            matrix[i] = row;
        }
        List<String> ganLists = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ganLists.add(liuYueGan + pillars[i].substring(0, 1));
        }
        for (int i = 0; i < heHuaArr.length; i++) {
            for (int j = 0; j < ganLists.size(); j++) {
                if (BaziUtil.isAnagram(heHuaArr[i], ganLists.get(j))) {
                    for (int k = 0; k < zhiArr[i].length; k++) {
                        if (liuYueZhi.equals(zhiArr[i][k])) {
                            // Argument order sends chongArr and heArr to chong1 and chong2, and
                            // the two _2 lists to he1 and he2. So with pair 甲己, a month pillar 甲戌
                            // and a natal 己丑 pass, because 甲戌 is in chongArr[0] and 己丑 is in
                            // heArr[0].
                            if (matchesRule(j, chongArr[i], heArr[i], chongArr_2[i], heArr_2[i])) {
                                for (int l = 0; l < BaziTables.heavenlyStems.length; l++) {
                                    if (BaziTables.heavenlyStems[l].equals(liuYueGan)) {
                                        return matrix[i][l];
                                    }
                                }
                            }
                            // The branch scan stops at the first equal entry whether or not
                            // matchesRule accepted, and the search goes on with the next natal
                            // stem.
                            break;
                        }
                    }
                }
            }
        }
        return 0.00;
    }

    /**
     * Returns monthTotal, not a sum of the per-label scores.
     */
    @Override
    public Double getTotal() {
        return monthTotal;
    }

    @Override
    public void calculate() throws JSONException {
        // Each ten god adds its own list to scoreLists even when no label equals it, so every call
        // grows scoreLists by one list per ten god.
        for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
            List<Double> tempScoreList = new ArrayList<Double>();
            scoreLists.add(tempScoreList);
            double current = 0.0;
            for (int j = 0; j < labels.length; j++) {
                if (labels[j].equals(BaziUtil.tenGodNames[i])) {
                    current = BaziUtil.sumDoubles(tempScoreList);
                    // Position 2 is passed as 3, and applyRule folds it back to 2, so the label at
                    // position 2 stores its scorers in slot 2.
                    int index = j == 2 ? 3 : j;
                    // monthStemScore through fiveCombinationScore take no label input, so repeated
                    // labels of one ten god get the same values from them. Only the applyRule
                    // scores receive the position.
                    double score1 = stemScore();
                    scores[i] += score1;
                    tempScoreList.add(score1);
                    details[i] += "流月天干:" +  score1 + "\n";

                    double score2 = monthStemScore();
                    scores[i] += score2;
                    tempScoreList.add(score2);
                    details[i] += "流月天干\\流月地支:" +  score2 + "\n";

                    double score3 = monthBranchScore();
                    scores[i] += score3;
                    tempScoreList.add(score3);
                    details[i] += "流月天干\\墓库积分\\运支:" +  score3 + "\n";

                    double score4 = hiddenStemScore();
                    scores[i] += score4;
                    tempScoreList.add(score4);
                    details[i] += "流月天干\\长生积分\\运支:" +  score4 + "\n";

                    double score5 = branchClashScore();
                    scores[i] += score5;
                    tempScoreList.add(score5);
                    details[i] += "运支\\六冲条件\\积分:" +  score5 + "\n";

                    double score6 = fiveCombinationScore();
                    scores[i] += score6;
                    tempScoreList.add(score6);
                    details[i] += "流月天干五合:" +  score6 + "\n";

                    // Each of these eight calls builds a new SevenSymbolRule, and only the first
                    // five keys are kept in the scorer arrays.
                    double ruleScore = applyRule("dizhiliuhe", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "地支六合:" + ruleScore + "\n";

                    ruleScore = applyRule("dizhisanhe", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神地支三合:" + ruleScore + "\n";

                    ruleScore = applyRule("dizhisanhui", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神地支三会:" + ruleScore + "\n";

                    ruleScore = applyRule("mudibansanhe", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神墓地半三合:" + ruleScore + "\n";

                    ruleScore = applyRule("shengdibansanhe", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神生地半三合:" + ruleScore + "\n";

                    ruleScore = applyRule("dizhizixing", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神地支自型:" + ruleScore + "\n";

                    ruleScore = applyRule("dizhixiangxing", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神地支相型:" + ruleScore + "\n";

                    ruleScore = applyRule("dizhixianghai", index);
                    scores[i] += ruleScore;
                    tempScoreList.add(ruleScore);
                    details[i] += "十神地支相害:" + ruleScore + "\n";

                    // the list is shared by every label of this ten god, so only the newly added part counts
                    current = BaziUtil.sumDoubles(tempScoreList) - current;
                    // rawScores is indexed by label position and keeps the signed value; only the
                    // running total in scores[i] is clamped below.
                    rawScores[j] = current;
                    details[i] += "------------------------(" + String.format("%.2f", current) + ")---------------------------\n";
                    // The clamp runs after each label, so a later label adds to 0 rather than to a
                    // negative carry: -3 then +2 ends at 2, not -1.
                    if (scores[i] < 0) {
                        scores[i] = 0;
                    }
                    // counts[i] ends up as the number of matching labels plus the number of
                    // matching branch keys for this ten god.
                    counts[i]++;
                }
            }
            for (int k = 0; k < branchKeys.size(); k++) {
                String exceptionTenGods = "";
                for (int l = 0; l < labels.length; l++) {
                    exceptionTenGods += labels[l];
                }
                // For a branch key equal to this ten god, extraScores at that key's position gets
                // matchScore of the natal pillars, that key's extra pillar and the month branch.
                if (branchKeys.get(k).equals(BaziUtil.tenGodNames[i])) {
                    extraScores[k] = matchScore(pillars, extraPillars.get(k), monthlyPillar.substring(1, 2));
                    counts[i]++;
                }
            }
        }
        // Weighting runs once, after all ten gods are done, and each label's weight comes from its
        // own name. For example, a raw 5.0 on the name at tenGodNames position 1 becomes -2.5 in
        // both weightedScores and finalScores.
        for (int i = 0; i < labels.length; i++) {
            double factor = weightOf(labels[i]);
            weightedScores[i] = rawScores[i]* factor;
            finalScores[i] = weightedScores[i];
        }
    }

    @Override
    public double applyRule(String key, int index) {
        // Every call builds a fresh scorer from the natal pillars, the day stem and branch, and
        // the month pillar. A later call with the same key and slot replaces the stored one, so
        // the last label mapped to a slot wins. The other keys only return their score.
        BranchHarmonyScorer rule = new SevenSymbolRule(key, pillars, -1, dayStem, true, dayBranch, monthlyPillar);
        // Index 3 becomes 2, because the scorer arrays have three slots.
        index = index ==3?2:index;
        // keep the scorer so the exception texts can be built later
        if (key.equals("dizhisanhe")) sanHeScorers[index] = rule;
        if (key.equals("dizhiliuhe")) liuHeScorers[index] = rule;
        if (key.equals("dizhisanhui")) sanHuiScorers[index] = rule;
        if (key.equals("mudibansanhe")) muDiScorers[index] = rule;
        if (key.equals("shengdibansanhe")) shengDiScorers[index] = rule;
        return rule.getScore();
    }

    @Override
    public boolean matchesRule(int index, String chong1, String chong2, String he1, String he2) {
        if (chong1.contains(monthlyPillar) && chong2.contains(pillars[index])) {
            return true;
        } else if (chong2.contains(monthlyPillar) && chong1.contains(pillars[index])) {
            return true;
        } else if (he1.contains(monthlyPillar) && he2.contains(pillars[index])) {
            return true;
        } else if (he2.contains(monthlyPillar) && he1.contains(pillars[index])) {
            return true;
        }
        return false;
    }
}
