/*
 * Combines five scorers, one each for the year, month, day, hour and luck positions, into text
 * reports. The fields are public and the constructor assigns none of them, so all five must be set
 * before any other method is called. load feeds one JSON rule array to every scorer.
 * describeAttributes then prints the combinations first and the score exceptions after them. Both
 * describe methods return an empty string if anything inside them throws.
 */
package app.bazi.combo;

import org.json.JSONArray;

public class ComboReport {

    public BranchHarmonyScorer year;
    public BranchHarmonyScorer month;
    public BranchHarmonyScorer day;
    public BranchHarmonyScorer hour;
    public BranchHarmonyScorer luck;

    public ComboReport(String[] branches) {

    }

    public String describeCombos() {
        try {
            String describeCombos = "";
            // Only a state with one of its flags set is added, so positions with no combination
            // contribute nothing. Text is appended in year, month, day, hour, luck order.
            if (year.getHarmonyState().isTrueCombo() || year.getHarmonyState().isFalseCombo()) describeCombos += year.getHarmonyState().toString();
            if (month.getHarmonyState().isTrueCombo() || month.getHarmonyState().isFalseCombo()) describeCombos += month.getHarmonyState().toString();
            if (day.getHarmonyState().isTrueCombo() || day.getHarmonyState().isFalseCombo()) describeCombos += day.getHarmonyState().toString();
            if (hour.getHarmonyState().isTrueCombo() || hour.getHarmonyState().isFalseCombo()) describeCombos += hour.getHarmonyState().toString();
            if (luck.getHarmonyState().isTrueCombo() || luck.getHarmonyState().isFalseCombo()) describeCombos += luck.getHarmonyState().toString();
            return describeCombos;
        } catch (Exception e) {
            e.toString();
        }
        // Reached only after an exception, so any text built for earlier positions is dropped and
        // the caller gets an empty string.
        return "";
    }

    public String describeExceptions() {
        try {
            String describeExceptions = "";
            // A boost score is reported under 月令 and a base score under 日支. For example, a year
            // boost of 2 on a combination named X adds "例外-X-月令:2". A score of zero or below adds
            // no line.
            if (year.getBoostScore() > 0) {
                describeExceptions += ("例外-" + year.getHarmonyState().getName() + "-月令:" + year.getBoostScore() + "\n");
            }
            if (year.getBaseScore() > 0) {
                describeExceptions += ("例外-" + year.getHarmonyState().getName() + "-日支:" + year.getBaseScore() + "\n");
            }

            if (month.getBoostScore() > 0)
                describeExceptions += ("例外-" + month.getHarmonyState().getName() + "-月令:" + month.getBoostScore() + "\n");
            if (month.getBaseScore() > 0)
                describeExceptions += ("例外-" + month.getHarmonyState().getName() + "-日支:" + month.getBaseScore() + "\n");

            if (day.getBoostScore() > 0)
                describeExceptions += ("例外-" + day.getHarmonyState().getName() + "-月令:" + day.getBoostScore() + "\n");
            if (day.getBaseScore() > 0)
                describeExceptions += ("例外-" + day.getHarmonyState().getName() + "-日支:" + day.getBaseScore() + "\n");

            if (hour.getBoostScore() > 0)
                describeExceptions += ("例外-" + hour.getHarmonyState().getName() + "-月令:" + hour.getBoostScore() + "\n");
            if (hour.getBaseScore() > 0)
                describeExceptions += ("例外-" + hour.getHarmonyState().getName() + "-日支:" + hour.getBaseScore() + "\n");

            if (luck.getBoostScore() > 0)
                describeExceptions += ("例外-" + luck.getHarmonyState().getName() + "-月令:" + luck.getBoostScore() + "\n");
            if (luck.getBaseScore() > 0)
                describeExceptions += ("例外-" + luck.getHarmonyState().getName() + "-日支:" + luck.getBaseScore() + "\n");
            return describeExceptions;
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    /**
     * Unlike the describe methods, this has no catch, so an unset scorer or a failure inside
     * applyJsonRules reaches the caller. Scorers later in the order are then not loaded.
     */
    public void load(JSONArray config) {
        year.applyJsonRules(config);
        month.applyJsonRules(config);
        day.applyJsonRules(config);
        hour.applyJsonRules(config);
        luck.applyJsonRules(config);
    }

    public String describeAttributes() {
        return describeCombos() + describeExceptions();
    }
}
