package app.bazi.combo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;

/**
 * Ten-god strength scorer. Positions are the three visible stems in the order of
 * AlmanacInfo.getStemTenGods(): year, month and hour (pillars 0, 1 and 3). Hidden gods are the ten
 * gods of the hidden stems of the four branches. The natal constructor scores each position from
 * the sheet 十神原始旺衰月令被合 (rows [stem, 12 values 子..亥], read at the month branch); the luck
 * constructors keep the sheet object for the subclasses' calculate(). Several names of the same
 * field or method stand for one thing, since the subclasses were written with different names.
 */
public class ScoreBase extends ExceptionSummary {
    static final String STEMS = "甲乙丙丁戊己庚辛壬癸", BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    static final double[] WEIGHTS = {-0.4, -0.5, 0.5, 0.4, 1, 0.8, -0.25, -0.35, -0.35, -0.5};

    public String[] pillars;
    public AlmanacInfo chart;
    public JSONObject data;
    public JSONArray table;
    public String sheet;
    public String luckPillar, monthlyPillar, pillar;
    public String dayStem = "", dayBranch = "", mode = "";
    public int phase = 0;
    /** Ten god of each position, and its raw score. */
    public String[] tenGods, labels, keys, tenGodNames;
    public double[] tenGodScores, pillarScores, rawScores, itemScores;
    public double[] weightedScores, finals, finalScores, results;
    /** Per name of BaziUtil.tenGodNames. */
    public double[] scores = new double[10], totals = scores;
    public String[] details = {"", "", "", "", "", "", "", "", "", ""};
    public int[] counts = new int[10];
    public List<List<Double>> pillarScoreLists = new ArrayList<>(), scoreLists = pillarScoreLists, detailLists = pillarScoreLists;
    public List<String> hiddenGods = new ArrayList<>(), comboNames = hiddenGods, branchKeys = hiddenGods, targets = hiddenGods;
    public List<String> comboPillars = new ArrayList<>(), extraPillars = comboPillars, extras = comboPillars;
    public List<String> hiddenStems = new ArrayList<>();
    public double[] hiddenGodScores, comboScores, extraScores, outputs;
    public BranchHarmonyScorer[] sanHeRelations = sanHeScorers, sanHe = sanHeScorers, liuHeRelations = liuHeScorers, liuHe = liuHeScorers,
            sanHuiRelations = sanHuiScorers, sanHui = sanHuiScorers, muDiBanRelations = muDiScorers, muDi = muDiScorers,
            shengDiBanRelations = shengDiScorers, shengDi = shengDiScorers;

    /** Natal scoring from the sheet 十神原始旺衰月令被合. */
    public ScoreBase(String[] pillars, AlmanacInfo chart, int phase, JSONArray table) throws JSONException {
        super(pillars);
        this.table = table;
        init(pillars, chart, null, null);
        setPhase(phase);
        calculate();
    }

    /** Decade luck (大运十神旺衰). */
    public ScoreBase(String[] pillars, AlmanacInfo chart, String luckPillar, JSONObject data) throws JSONException {
        super(pillars);
        init(pillars, chart, luckPillar, data);
        sheet = "大运十神旺衰";
        calculate();
    }

    /** Year luck (流年十神旺衰); mode is the year pillar. */
    public ScoreBase(String[] pillars, AlmanacInfo chart, String luckPillar, JSONObject data, String mode) throws JSONException {
        super(pillars);
        init(pillars, chart, luckPillar, data);
        this.mode = mode;
        sheet = "流年十神旺衰";
        calculate();
    }

    /** Month luck (流月十神旺衰); the two extra pillars are kept as dayStem and dayBranch. */
    public ScoreBase(String[] pillars, AlmanacInfo chart, String luckPillar, JSONObject data, String a, String b) throws JSONException {
        super(pillars);
        init(pillars, chart, luckPillar, data);
        dayStem = a;
        dayBranch = b;
        sheet = "流月十神旺衰";
        calculate();
    }

    private void init(String[] pillars, AlmanacInfo chart, String luckPillar, JSONObject data) {
        this.pillars = pillars;
        this.chart = chart;
        this.data = data;
        this.luckPillar = monthlyPillar = pillar = luckPillar;
        tenGods = labels = keys = tenGodNames = chart.getStemTenGods();
        int n = tenGods.length;
        tenGodScores = pillarScores = rawScores = itemScores = new double[n];
        weightedScores = finals = new double[n];
        finalScores = results = new double[n];
        String day = pillars[2].substring(0, 1);
        for (int k = 0; k < 4; k++) {
            for (char c : BaziUtil.getHiddenStems(pillars[k].substring(1, 2)).toCharArray()) {
                hiddenStems.add(String.valueOf(c));
                hiddenGods.add(BaziUtil.getStemRelation(day, String.valueOf(c)));
                comboPillars.add(pillars[k]);
            }
        }
        hiddenGodScores = comboScores = extraScores = outputs = new double[hiddenGods.size()];
    }

    static int indexOf(String[] a, String s) {
        for (int i = 0; i < a.length; i++) if (a[i].equals(s)) return i;
        return -1;
    }

    /** Sheet row whose column 0 is the stem, read at the month branch. */
    double monthValue(String stem) throws JSONException {
        for (int i = 0; i < table.length(); i++) {
            JSONArray row = table.getJSONArray(i);
            if (row.getString(0).equals(stem)) return row.getDouble(1 + BRANCHES.indexOf(pillars[1].substring(1, 2)));
        }
        return 0;
    }

    public void calculate() throws JSONException {
        for (int i = 0; i < 10; i++) pillarScoreLists.add(new ArrayList<Double>());
        for (int ii = 0; ii < tenGods.length; ii++) {
            int g = indexOf(BaziUtil.tenGodNames, tenGods[ii]);
            double v = monthValue(pillars[ii < 2 ? ii : 3].substring(0, 1));
            pillarScores[ii] = v;
            finalScores[ii] = weightedScores[ii] = v * WEIGHTS[g];
            scores[g] += v;
            counts[g]++;
            pillarScoreLists.get(g).add(v);
            details[g] += "月令:" + v + "\n";
        }
        for (int j = 0; j < hiddenStems.size(); j++) hiddenGodScores[j] = monthValue(hiddenStems.get(j));
    }

    /** Luck stem against the day stem: sheet rows 1-10 by luck stem, columns 1-10 by day stem. */
    public double getStemScore() throws JSONException {
        return data.getJSONArray(sheet).getJSONArray(1 + STEMS.indexOf(luckPillar.substring(0, 1)))
                .getDouble(1 + STEMS.indexOf(pillars[2].substring(0, 1)));
    }

    public double stemScore() throws JSONException {
        return getStemScore();
    }

    /** Scores one harmony kind of the natal pillars and keeps the scorer in slot idx (3 goes to 2). */
    public double getRelationScore(String type, int idx) {
        BranchHarmonyScorer r = new BranchHarmonyScorer(type, pillars, -1);
        idx = idx == 3 ? 2 : idx;
        if (type.equals("dizhisanhe")) sanHeScorers[idx] = r;
        if (type.equals("dizhiliuhe")) liuHeScorers[idx] = r;
        if (type.equals("dizhisanhui")) sanHuiScorers[idx] = r;
        if (type.equals("mudibansanhe")) muDiScorers[idx] = r;
        if (type.equals("shengdibansanhe")) shengDiScorers[idx] = r;
        return r.getScore();
    }

    public double relationScore(String type, int idx) {
        return getRelationScore(type, idx);
    }

    public double applyRule(String type, int idx) {
        return getRelationScore(type, idx);
    }

    /** The luck pillar in one list and the natal pillar in its partner list (a, b) or (c, d). */
    public boolean matchesCondition(int i, String a, String b, String c, String d) {
        String p = pillars[i];
        return (a.contains(luckPillar) && b.contains(p)) || (b.contains(luckPillar) && a.contains(p))
                || (c.contains(luckPillar) && d.contains(p)) || (d.contains(luckPillar) && c.contains(p));
    }

    public boolean matchesRule(int i, String a, String b, String c, String d) {
        return matchesCondition(i, a, b, c, d);
    }

    public boolean matchesPillar(int i, String a, String b, String c, String d) {
        return matchesCondition(i, a, b, c, d);
    }

    /** A hidden god's pillar against a luck branch: 1 when they combine (六合), -1 when they clash. */
    public double calcStemRelation(String[] pillars, String extraPillar, String branch) {
        String b = extraPillar.substring(1, 2);
        if (DayMasterStrength.isLiuHe(b, branch)) return 1;
        return Math.abs(BRANCHES.indexOf(b) - BRANCHES.indexOf(branch)) == 6 ? -1 : 0;
    }

    public double calcPillarScore(String[] pillars, String extraPillar, String branch) {
        return calcStemRelation(pillars, extraPillar, branch);
    }

    public double matchScore(String[] pillars, String extraPillar, String branch) {
        return calcStemRelation(pillars, extraPillar, branch);
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /** Phase 0 sums the weighted scores of every position; phase p > 0 gives position p - 1 only. */
    public double getScoreValue() {
        if (phase > 0) return finalScores[phase - 1];
        double s = 0;
        for (double v : finalScores) s += v;
        return s;
    }

    public double getTotalScore() {
        return getScoreValue();
    }

    public double getScore() {
        return getScoreValue();
    }

    public double getScore(int i) {
        return finalScores[i];
    }

    public double scoreAt(int i) {
        return getScore(i);
    }

    public Double getWeight() {
        return 1.0;
    }

    public String getDetail() {
        String s = "";
        for (int i = 0; i < 10; i++) if (counts[i] > 0) s += BaziUtil.tenGodNames[i] + ":" + scores[i] + "\n" + details[i];
        return s;
    }

    public String describeScore() {
        return getDetail();
    }

    public String describe() {
        return getDetail();
    }
}
