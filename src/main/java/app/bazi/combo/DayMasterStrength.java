package app.bazi.combo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Raw strength of the day stem from the sheet 日干原始旺衰月令被合. A sheet row is [stem, 12 values in
 * 子..亥 order]: the day stem's strength at that branch. The month branch counts in full (halved
 * when it is combined (六合) by the year or day branch), the year, day and hour branches count half
 * as roots. The total starts as the raw score; BaziCalculator sets it to raw plus the natal ten-god
 * score.
 */
public class DayMasterStrength {
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    static final String[] LIU_HE = {"子丑", "寅亥", "卯戌", "辰酉", "巳申", "午未"};
    public String[] pillars;
    public double monthScore, rootScore, rawScore, totalScore;
    public boolean monthCombined;

    public DayMasterStrength(String[] pillars, JSONArray sheet) throws JSONException {
        this.pillars = pillars;
        JSONArray row = null;
        for (int i = 0; i < sheet.length(); i++) {
            if (sheet.getJSONArray(i).getString(0).equals(pillars[2].substring(0, 1))) row = sheet.getJSONArray(i);
        }
        if (row == null) throw new JSONException("no row for day stem " + pillars[2]);
        String month = pillars[1].substring(1, 2);
        monthScore = row.getDouble(1 + BRANCHES.indexOf(month));
        monthCombined = isLiuHe(month, pillars[0].substring(1, 2)) || isLiuHe(month, pillars[2].substring(1, 2));
        if (monthCombined) monthScore /= 2;
        for (int i : new int[]{0, 2, 3}) rootScore += row.getDouble(1 + BRANCHES.indexOf(pillars[i].substring(1, 2))) / 2;
        rawScore = monthScore + rootScore;
        totalScore = rawScore;
    }

    static boolean isLiuHe(String a, String b) {
        for (String p : LIU_HE) if (p.equals(a + b) || p.equals(b + a)) return true;
        return false;
    }

    public double getRawScore(boolean allowNegative) {
        return !allowNegative && rawScore < 0 ? 0 : rawScore;
    }

    public double getRawStrength(boolean allowNegative) {
        return getRawScore(allowNegative);
    }

    public double getScore() {
        return rawScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public double getStrength(boolean allowNegative) {
        return !allowNegative && totalScore < 0 ? 0 : totalScore;
    }

    public double getAdjustedScore(boolean allowNegative) {
        return getStrength(allowNegative);
    }

    public double getCombinedScore(boolean allowNegative) {
        return getStrength(allowNegative);
    }

    public String describeAttributes() {
        return "月令:" + monthScore + (monthCombined ? "(被合)" : "") + "\n通根:" + rootScore + "\n日干原始旺衰:" + rawScore + "\n综合:" + totalScore + "\n";
    }

    public String getDescription() {
        return describeAttributes();
    }
}
