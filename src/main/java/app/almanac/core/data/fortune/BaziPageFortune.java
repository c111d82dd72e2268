/*
 * Builds one Chinese sentence from a chart. It holds the day stem and its element, the month
 * branch, the strength score with its two words from StrengthUtils, and the strongest pillar with
 * its relation to the day stem. analyze and getStrengthLabel return the same text.
 */
package app.almanac.core.data.fortune;

import android.app.Activity;

import almanac.BaziUtil;
import app.almanac.core.star.StrengthUtils;
import app.almanac.data.AlmanacInfo;

/** Strength and pattern summary of a chart, the first line of the reading pages. */
public class BaziPageFortune {
    private final AlmanacInfo chart;
    private final String strongestPillar;

    public BaziPageFortune(Activity activity, AlmanacInfo chart, String strongestPillar) {
        this.chart = chart;
        this.strongestPillar = strongestPillar;
    }

    public String getSummary() {
        // Pillars run year, month, day, hour, so the first character of index 2 is the day stem
        // and the second character of index 1 is the month branch.
        String dayStem = chart.getPillars()[2].substring(0, 1);
        // Passing false clamps a negative total to 0 before it is printed and graded.
        double score = chart.getDayMasterStrength().getStrength(false);
        return "日主" + dayStem + BaziUtil.getStemElement(dayStem) + "生于" + chart.getPillars()[1].substring(1, 2) + "月，八字"
                + StrengthUtils.getStrengthText(score) + "（" + String.format("%.2f", score) + "，" + StrengthUtils.getLevelText(score)
                + "），最旺之柱" + strongestPillar + "（" + BaziUtil.getStemRelation(dayStem, strongestPillar.substring(0, 1)) + "）";
    }

    public String analyze() {
        return getSummary();
    }

    public String getStrengthLabel() {
        return getSummary();
    }
}
