package app.almanac.core.star;

/** Words for strength scores: 4.5 and above is strong (身强), below is weak (身弱). */
public class StrengthUtils {
    public static final double STRONG = 4.5;

    public static String getStrengthText(double score) {
        return score >= STRONG ? "身强" : "身弱";
    }

    /** Level word for a day-master or element score, on steps of 1.5 around the 4.5 boundary. */
    public static String getLevelText(double score) {
        if (score >= 6) return "太旺";
        if (score >= STRONG) return "偏旺";
        if (score >= 3) return "中和";
        if (score >= 1.5) return "偏弱";
        return "太弱";
    }
}
