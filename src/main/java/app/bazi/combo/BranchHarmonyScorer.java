/*
 * Scores one family of earthly-branch combinations, picked by the kind key, against a four-pillar
 * chart. In that chart, character 0 of each pillar string is a stem and character 1 is a branch.
 * Construction fills parallel per-pattern rule tables and then runs computeScore. computeScore
 * looks for each pattern's branches in adjacent pillars and checks qualifying stems, neighbouring
 * stems, clashing branch pairs and the month branch. It then reads the score from a stem-indexed
 * column of that pattern's row. The first pattern and position to pass every check sets score and
 * marks the shared Combination record as a true combination, which applyJsonRules later requires
 * before it reads a boost from a JSON sheet.
 */
package app.bazi.combo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import almanac.BaziUtil;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

/**
 * Instances are single-use in practice: all scoring happens in the constructor, and the public
 * fields hold both the inputs and the tables that computeScore and its helpers read.
 */
public class BranchHarmonyScorer {

    /**
     * Selects the table set in initTables and the JSON row range in the boost readers; an
     * unrecognised value leaves every table empty, so computeScore tests nothing and score stays
     * 0.
     */
    public String kind = "";
    /**
     * 一个组合的各项记录
     */
    public Combination harmonyState;

    /**
     * Needs at least four entries, each at least two characters long, because methods index
     * pillars 0 to 3 directly; index 1 supplies the month branch and index 2 the day stem and
     * branch.
     */
    public String[] pillars = new String[4];//四柱用index:2代表日柱天干,这是条件所需
    public String dayStem = ""; //日干
    /**
     * When pillarIndex is set, this stem replaces dayStem as the stem that chooses the score
     * column and the JSON boost column.
     */
    public String targetStem = ""; //必须指定的命例天干
    /**
     * Also names the focus pillar that every matched branch window must cover; -1 makes the day
     * pillar, index 2, the focus.
     */
    public int pillarIndex = -1; //命例柱(0、1、2、3)，-1代表不指定

    /**
     * Patterns of two, three or four branches; every other per-pattern array and each scoreTable
     * row is indexed in parallel with this one.
     */
    public String[] patterns;
    /**
     * One row per pattern; columns are looked up by the position of the chosen stem in
     * BaziTables.HEAVENLY_STEMS, and every row here has ten.
     */
    public double[][] scoreTable;
    /**
     * Stays 0.0 unless a pattern scores; computeScore never resets it, so a repeated call that
     * finds nothing returns the earlier value.
     */
    public double score = 0.0; //最终得分
    /**
     * Together with extraText2 and extraText3, passed as the last three of the seven strings given
     * to the Combination built in initTables.
     */
    public String extraText = "";
    public boolean enabled = false;
    public String extraText2 = "";
    public String extraText3 = "";
    /**
     * Log tag for the constructors' pillar-count log; the other methods log under kind.
     */
    public String tag = "WangshuaiDizhiHuiheData";
    /**
     * Per pattern, the stems that let a pillar inside the matched window count. An empty string
     * lets every stem count. Tested with contains, so the 、 separators play no part.
     */
    public String[] allowedStems;
    /**
     * Per pattern, full stem-branch pillars that must not sit directly beside a qualifying pillar.
     */
    public String[] forbiddenStems;
    /**
     * Per pattern, 、-separated branch pairs; a pair joining a window edge to its outside neighbour
     * that matches one of these rejects the pattern at that position.
     */
    public String[] conflictBranches;
    /**
     * Per pattern, full stem-branch pillars that trigger the extra forbiddenSecondary check when a
     * qualifying pillar equals one of them.
     */
    public String[] preferredStems;
    /**
     * Tested against the neighbours of such a preferred pillar; a hit drops that pillar unless the
     * month branch appears in excludedBranches.
     */
    public String[] forbiddenSecondary; //不可默认化神的地支化神
    public String[] excludedBranches;
    /**
     * Per pattern, the month branches under which the pattern may score; an empty entry allows any
     * month.
     */
    public String[] allowedBranches;
    /**
     * Written only by the JSON readers, and only when a sheet row matches.
     */
    public Double boostScore = 0d;
    public Double baseScore = 0d;

    /**
     * 用于外部输入的局势组合, 例如：局中原有的和，外来嫁接的和
     *
     * @param kind
     * @param pillars 四柱
     * @param potentialIndex 指定十神所在柱
     * @param extraText
     * @param enabled
     * @param extraText2
     */
    public BranchHarmonyScorer(String kind, String[] pillars, int potentialIndex, String extraText, boolean enabled, String extraText2) {
        // 使用传入的参数初始化其他变量
        this.kind = kind;
        // Pillars, pillarIndex and the derived stems must be set before initTables and
        // computeScore run, because computeScore reads dayStem or targetStem to choose the score
        // column. potentialIndex must be -1 or a valid pillar index.
        this.pillarIndex = potentialIndex;
        this.pillars = pillars;
        this.dayStem = pillars[2].substring(0, 1);
        Logger.logVerbose(tag, "四柱长度:" + this.pillars.length);
        if (potentialIndex != -1) {
            this.targetStem = this.pillars[potentialIndex].substring(0,1);
        }
        this.extraText = extraText;
        this.enabled = enabled;
        this.extraText2 = extraText2;
        // The extra texts are assigned before this call because the Combination built in
        // initTables receives them.
        initTables();
        computeScore(); // 计算得分
    }

    /**
     * Leaves the three extra texts empty and enabled false, so the Combination gets empty strings
     * in its last three entries.
     */
    public BranchHarmonyScorer(String kind, String[] pillars, int potentialIndex) {
        // 使用传入的参数初始化其他变量
        this.kind = kind;
        this.pillarIndex = potentialIndex;
        this.pillars = pillars;
        this.dayStem = pillars[2].substring(0, 1);
        if (potentialIndex != -1) {
            this.targetStem = this.pillars[potentialIndex].substring(0,1);
        }
        initTables();
        computeScore(); // 计算得分
    }

    public BranchHarmonyScorer(String kind, String[] pillars, int potentialIndex, String extraText, boolean enabled) {
        // 使用传入的参数初始化其他变量
        this.kind = kind;
        // Same as the six-argument form except that extraText2 and extraText3 stay empty.
        this.pillarIndex = potentialIndex;
        this.pillars = pillars;
        this.dayStem = pillars[2].substring(0, 1);
        Logger.logVerbose(tag, "四柱长度:" + this.pillars.length);
        if (potentialIndex != -1) {
            this.targetStem = this.pillars[potentialIndex].substring(0,1);
        }
        this.extraText = extraText;
        this.enabled = enabled;
        initTables();
        computeScore(); // 计算得分
    }

    /**
     * 用于外部输入的局势组合, 例如：局中原有的和，外来嫁接的和
     * @param kind
     * @param pillars 四柱
     * @param potentialIndex 指定十神所在柱
     * @param extraText
     * @param enabled
     * @param extraText2
     * @param extraText3
     */
    public BranchHarmonyScorer(String kind, String[] pillars, int potentialIndex, String extraText, boolean enabled, String extraText2, String extraText3) {
        // 使用传入的参数初始化其他变量
        this.kind = kind;
        // The only form that fills all three extra texts before the tables are built.
        this.pillarIndex = potentialIndex;
        this.pillars = pillars;
        this.dayStem = pillars[2].substring(0, 1);
        Logger.logVerbose(tag, "四柱长度:" + this.pillars.length);
        if (potentialIndex != -1) {
            this.targetStem = this.pillars[potentialIndex].substring(0,1);
        }
        this.extraText = extraText;
        this.enabled = enabled;
        this.extraText2 = extraText2;
        this.extraText3 = extraText3;
        initTables();
        computeScore(); // 计算得分
    }
    
    /**
     * Tries patterns in table order and returns at the first one that scores. A pattern must have
     * its branches in adjacent pillars covering the focus pillar, at least one qualifying stem in
     * that window, no clashing neighbour pair, and an allowed month branch. The value returned is
     * scoreTable[pattern][column of the chosen stem].
     */
    public double computeScore() {
        for (int i = 0; i < this.patterns.length; i++) {
            // The focus pillar stays the same on every pass: pillarIndex, or the day pillar at
            // index 2 when none was given.
            int m = pillarIndex == -1?2:pillarIndex;
            List<Integer> l_index = findMatchIndices(this.patterns[i], m);
            Logger.logVerbose(this.kind, "l_index_final" + Arrays.toString(l_index.toArray()));

            // Type and name are written for every pattern tried, so after a run with no match the
            // record names the last pattern in the table.
            harmonyState.setType(this.kind);//赋值类型
            harmonyState.setName(this.patterns[i]);//赋值组合
            // No start position covers the focus pillar, so the next pattern is tried without
            // touching the combination flags.
            if (l_index.size() <= 0) {
                Logger.logVerbose(this.kind, "index_" + i + "_" + "条件1不满足");//条件地支存在
                continue;//不成立，执行下一个组合
            }
            // Set before the checks: if the branches are present but every position then fails,
            // the record stays a false combination; a later scoring pattern clears it.
            harmonyState.setFalseCombo(true); //先赋假组合

            // Each start position is tried in turn, so a pattern that occurs twice can still score
            // at the second place when the first fails a check.
            for (int j = 0; j < l_index.size(); j++){
                int l = l_index.get(j);
                List<Integer> m_indices = findValidPositions(i, l);
                if (m_indices.size() <= 0) {
                    Logger.logVerbose(this.kind, "index_" + i + "_" + "条件2/4不满足");//条件化神存在，或者不在五虎遁表
                    continue; //如果不成立，执行下一种地支组合，否则执行下一步
                }

                if (!checkConflicts(i, l)){
                    Logger.logVerbose(this.kind, "index_" + i + "_" + "条件3不满足");
                    continue;
                }

                // Condition 5 looks up the month branch, character 1 of pillars[1], in the
                // pattern's allowedBranches entry.
                if (allowedBranches[i].contains(this.pillars[1].substring(1,2)) || allowedBranches[i].equals("")) {//条件5
                    for (int k = 0; k < BaziTables.HEAVENLY_STEMS.length; k++) {
                        // Column stem is targetStem when a pillar was named, otherwise the day
                        // stem. Example: pattern 午未, row 5 of dizhiliuhe, with that stem at
                        // position 4 of HEAVENLY_STEMS gives scoreTable[5][4] = -1.
                        if (BaziTables.HEAVENLY_STEMS[k].equals(pillarIndex != -1 ? targetStem: dayStem)) {
                            Logger.logVerbose(this.kind, "index_" + i + "_" + "得分：" + this.scoreTable[i][k] + "|" + BaziTables.HEAVENLY_STEMS[k]);
                            this.score = this.scoreTable[i][k];

                            harmonyState.setTrueCombo(true); //真组合
                            harmonyState.setFalseCombo(false);
                            // The codes are the window pillars whose stems passed
                            // findValidPositions.
                            harmonyState.setCodes(m_indices);//赋值成立的代码
                            // The indices are the window's pillar positions; a two-branch match at
                            // l = 1 records pillars 1 and 2.
                            if (this.patterns[i].length() == 2) {
                                int[] a = new int[]{l, l + 1};
                                harmonyState.setIndices(a); //成立的地支位数
                            }
                            if (this.patterns[i].length() == 3) {
                                int[] a = new int[]{l, l + 1, l + 2};
                                harmonyState.setIndices(a);
                            }
                            return this.score;
                        } else {
                            continue;//跳到下一个天干做持续对比
                        }
                    }
                    // Reached only when the chosen stem is absent from HEAVENLY_STEMS; the
                    // remaining start positions of this pattern are skipped and the next pattern
                    // is tried.
                    break; //没有匹配的天干，不再检查本组合的其他位置
                }  else {
                    Logger.logVerbose(this.kind, "index_" + i + "_" + "条件5不满足");
                }
            }

        }
        Logger.logVerbose("hejuProperty", harmonyState.toString());
        // When no pattern scores, the value returned is whatever score already held, 0.0 on the
        // constructor's run.
        return this.score;
    }

    /**
     * Builds the Combination record first, then fills one set of parallel tables for the kind.
     * Every array for a kind needs one entry per pattern, because computeScore and its helpers
     * index them all by the same pattern number.
     */
    public void initTables() {

        // Reads pillars 0 to 3, so the constructor must have assigned pillars before this call.
        harmonyState = new Combination(new String[]{pillars[0], pillars[1], pillars[2], pillars[3], extraText, extraText2, extraText3});


        // Empty defaults: an unknown kind installs zero patterns, so computeScore's loop does not
        // run.
        String[] patterns = new String[] {};
        String[] allowedStems = new String[] {}; //引动天干存在
        String[] forbiddenStems = new String[] {}; //条件2: 互斥天干不在五虎遁中
        String[] conflictBranches = new String[] {}; //条件3：冲、刑、害为化肥
        String[] preferredStems = new String[]{}; //条件4-1，原局化神
        String[] forbiddenSecondary = new String[]{};//条件4-2，用于排除其他的地支化神的默认化神
        String[] excludedBranches= new String[]{};//条件4-2的例外地支
        String[] allowedBranches =new String[]{};//条件5，月支


        double[][] scoreTable = new double[][]{};

        switch (kind) {
            case "dizhizixing":
                // Doubled patterns such as 辰辰 match when the same branch sits in two adjacent
                // pillars.
                patterns = new String[]{"辰辰", "午午", "酉酉", "亥亥"};
                allowedStems = new String[]{"戊", "丙", "辛", "癸"};
                forbiddenStems = new String[]{"甲子、甲寅、甲辰、乙卯、乙亥",
                        "壬子、壬辰、壬申、癸丑、癸酉、癸亥", "丙寅、丙午、丙戌、丁卯、丁巳、丁未", "戊午、戊辰、戊戌、己巳、己未、己丑"};
                conflictBranches = new String[]{"辰酉", "午未", "辰酉", "寅亥"};
                preferredStems = new String[]{"", "", "", ""};
                forbiddenSecondary = new String[]{"", "", "", ""};
                excludedBranches = new String[]{"", "", "", ""};
                allowedBranches = new String[]{"未、午、巳、丑、辰、戌","寅、午、戌、巳、卯、未","酉、丑、申、辰、戌","申、子、辰、亥、酉、丑"};
                scoreTable = new double[][]{
                        {-1,    -1,     0,   0,    1,    1,    0,    0,    0,    0},
                        {0,     0,      1,   1,    -1,   -1,   0,    0,    0,    0},
                        {0,     0,      0,   0,    0,    0,    1,    1,    0,    0},
                        {-1,    -1,    0,    0,    0,    0,    0,    0,    1,    1}
                };
                break;
            case "dizhixiangxing":
                // A four-branch pattern such as 子子子卯 can only match at start 0, covering the whole
                // chart. Its empty stem, clash and month entries leave only the branch match and
                // the stem column to decide its score.
                patterns = new String[]{"丑未戌", "丑未",  "未戌", "戌丑", "子子子卯", "子卯卯卯", "寅寅寅巳", "寅巳巳巳"};
                allowedStems = new String[]{"戊、己", "戊、己", "戊、己", "戊、己", "", "", "", ""};
                forbiddenStems = new String[]{"甲子、甲寅、甲辰、乙卯、乙亥", "甲子、甲寅、甲辰、乙卯、乙亥",
                        "甲子、甲寅、甲辰、乙卯、乙亥", "甲子、甲寅、甲辰、乙卯、乙亥", "", "", "", ""};
                conflictBranches = new String[]{"子丑、午未、戌卯", "子丑、午未", "午未、戌卯", "子丑、戌卯", "", "", "", ""};
                preferredStems = new String[]{"", "", "", "", "", "", "", ""};
                forbiddenSecondary = new String[]{"", "", "", "", "", "", "", ""};
                excludedBranches = new String[]{"", "", "", "", "", "", "", ""};
                allowedBranches = new String[]{"丑、未、午、巳、辰、戌","丑、未、午、巳、辰、戌","丑、未、午、巳、辰、戌","丑、未、午、巳、辰、戌",
                        "", "", "", ""};
                scoreTable = new double[][]{
                        {0,     0,   -0.5,  -0.5,  2,  2,   -0.5,    -0.5,  -0.5, -0.5},
                        {0,     0,   -0.5,  -0.5,  1,  1,   0,    0,  -0.5, -0.5},
                        {0,     0,   -0.5,  -0.5,  1,  1,   -0.5,    -0.5,  0,   0},
                        {0,     0,    0,    0,     1,   1,   -0.5,    -0.5,  -0.5, -0.5},
                        {-1,   -1,    0,    0,     0,   0,   0,      0,     1,   1},
                        {1,  1,      0,    0,    0,   0,   0,    0,  -1, -1},
                        {-1,   -1,   -1,   -1,   0,    0,    0,      0,     0,   0},
                        {-1,   -1,   -1,    -1,       0,   0,   0,    0,  0, 0}
                };
                break;
            case "dizhixianghai":
                patterns = new String[]{"子未", "丑午", "寅巳", "卯辰", "申亥", "戌酉"};
                allowedStems = new String[]{"", "", "", "", "", ""};
                forbiddenStems = new String[]{"", "", "", "", "", ""};
                conflictBranches = new String[]{"","","","","",""};
                preferredStems = new String[]{"", "", "", "",  "", ""};
                forbiddenSecondary = new String[]{"", "", "", "", "", ""};
                excludedBranches = new String[]{"", "", "", "", "", ""};
                allowedBranches = new String[]{"", "", "", "", "", ""};
                scoreTable = new double[][]{
                        {-0.25,   -0.25,   -0.25,   -0.25,   -0.25,  -0.25,    0,   0,     -0.5, -0.5},
                        {0,   0,   -0.25,  -0.25,  0,   0,     -0.25,    -0.25,  -0.5, -0.5},
                        {-0.5,   -0.5,   -0.25,   -0.25,   -0.5,  -0.5,    0,   0,     0, 0},
                        {0,   0,   0,  0,        0,   0,     0,    0,  0, 0},
                        {-0.5,   -0.5,   0,   0,  0,   0,     -0.5,    -0.5,  -0.25, -0.25},
                        {0,   0,   0,   0,    0,   0,       -0.25,    -0.25,  0, 0}
                };
                break;
            case "dizhiliuhe":
                patterns = new String [] {"子丑", "寅亥", "卯戌", "辰酉", "巳申", "午未"};
                allowedStems = new String[] {"戊、己","甲、乙","丙、丁","庚、辛","壬、癸", "丙、丁"};
                forbiddenStems = new String[] {"甲子、甲寅、甲辰、乙卯、乙亥",
                        "庚辰、庚申、庚戌、辛丑、辛酉","壬子、壬辰、壬申、癸丑、癸酉、癸亥","丙寅、丙午、丙戌、丁卯、丁巳、丁未","戊午、戊辰、戊戌、己巳、己未、己丑","壬子、壬辰、壬申、癸丑、癸酉、癸亥"
                };
                conflictBranches = new String[] {"子午、丑未", "寅申、巳亥", "卯酉、辰戌", "辰戌、卯酉", "巳亥、申寅", "子午、丑未"};
                preferredStems = new String[]{"戊子", "", "", "", "", ""};
                forbiddenSecondary = new String[]{"癸巳", "", "", "", "", ""};
                excludedBranches = new String[]{"巳、午、未、戌", "", "", "", "", ""};
                allowedBranches = new String[]{"丑、未、午、巳、辰、戌", "亥、卯、未、寅、子、辰", "寅、午、戌、巳、卯、未",
                        "酉、丑、申、辰、戌", "申、子、辰、亥、酉、丑", "寅、午、戌、巳、卯、未"};
                scoreTable = new double[][]{
                        {0,   0,   0,  0,        1,   1,   0.5,    0.5,  -1, -1},
                        {1,   1,   0.5,  0.5,    0,   0,   0,    0,  -1, -1},
                        {-1,   -1,   1,  1,    -1,   -1,   -0.5,    -0.5,  0, 0},
                        {-0.5,   -0.5,   0,  0,        -1,   -1,   1,    1,  0.5, 0.5},
                        {0.5,   0.5,   -1,  -1,        -0.5,   -0.5,   -1,    -1,  1, 1},
                        {0,   0,   1,  1,        -1,   -1,   0,    0,  0, 0}
                };
                break;
            case "mudibansanhe":
            case "shengdibansanhe":
            // Three kinds share this case; the inner if picks the tables, with two-branch patterns
            // for the two half-combination kinds and three-branch patterns for dizhisanhe.
            case "dizhisanhe": //局的意思
                if (kind.equals("mudibansanhe")) {
                    patterns  = new String[]{"子辰", "酉丑", "午戌", "卯未"};
                    allowedStems = new String[]{"壬、癸","庚、辛","丙、丁","甲、乙"};
                    forbiddenStems = new String[] {"戊午、戊辰、戊戌、己巳、己未、己丑","丙寅、丙午、丙戌、丁卯、丁巳、丁未",
                            "壬子、壬辰、壬申、癸丑、癸酉、癸亥", "庚辰、庚申、庚戌、辛丑、辛酉"};
                    conflictBranches = new String[] {"子午", "卯酉", "子午", "卯酉"};
                    preferredStems = new String[]{"壬辰", "", "", "乙未"};
                    forbiddenSecondary = new String[]{"丁卯", "", "", "庚申"};
                    excludedBranches = new String[]{"子、辰、亥", "", "", "辰"};
                    allowedBranches = new String[]{"申、子、辰、亥、酉、丑","酉、丑、申、辰、戌",
                            "寅、午、戌、巳、卯、未", "亥、卯、未、寅、子、辰"};
                    scoreTable = new double[][]{
                            {0,     0,      0,  0,  -1, -1,   0,    0,    0.5,  0.5},
                            {0,     0,      0,  0,  -1,  -1,  0.5,   0.5,  0.25, 0.25},
                            {0,     0,      0.5, 0.5, -0.5,  0,     -0.5,   -0.5,  0,    0},
                            {0.5,   0.5,    0,  0,  -1,  -1,  0,      0,     0,   0}
                    };

                } else if (kind.equals("shengdibansanhe")){
                    patterns = new String[]{"申子", "巳酉", "寅午", "亥卯"};
                    allowedStems = new String[]{"壬、癸","庚、辛","丙、丁","甲、乙"};
                    forbiddenStems = new String[]{"戊午、戊辰、戊戌、己巳、己未、己丑","丙寅、丙午、丙戌、丁卯、丁巳、丁未",
                            "壬子、壬辰、壬申、癸丑、癸酉、癸亥", "庚辰、庚申、庚戌、辛丑、辛酉"};
                    conflictBranches = new String[] {"申寅、子午", "巳亥、卯酉", "申寅、子午", "巳亥、卯酉"};
                    preferredStems = new String[]{"", "辛巳", "", ""};
                    forbiddenSecondary = new String[]{"", "丙子", "", ""};
                    excludedBranches = new String[]{"", "申、酉、丑、辰", "", ""};
                    allowedBranches = new String[]{"申、子、辰、亥、酉、丑","酉、丑、申、辰、戌",
                            "寅、午、戌、巳、卯、未", "亥、卯、未、寅、子、辰"};
                    scoreTable = new double[][]{
                            {0.5,     0.5,      0,  0,  0, 0,   -1,    -1,    0.75,  0.75},
                            {0,     0,      -1, -1,  -0.5, -0.5,  0.75,   0.75,  0.5,  0.5},
                            {-1,     -1,      0.75, 0.75, 0,  0,     0,   0,  0,    0},
                            {0.75,   0.75,    0.5, 0.5,  0, 0,  0,      0,     -1,   -1}
                    };
                } else {
                    patterns = new String[]{"申子辰", "巳酉丑", "寅午戌", "亥卯未"};
                    allowedStems = new String[]{"壬、癸","庚、辛","丙、丁","甲、乙"};
                    forbiddenStems = new String[]{"戊午、戊辰 戊戌、己巳、己未、己丑","丙寅、丙午、丙戌、丁卯、丁巳、丁未",
                            "壬子、壬辰、壬申、癸丑、癸酉、癸亥", "庚辰、庚申、庚戌、辛丑、辛酉"};
                    conflictBranches = new String[] {"申寅、子午", "巳亥、卯酉", "申寅、子午", "巳亥、卯酉"};
                    preferredStems = new String[]{"壬辰", "辛巳", "", "乙未"};
                    forbiddenSecondary = new String[]{"丁卯", "丙子", "", "庚申"};
                    excludedBranches = new String[]{"子、辰、亥", "申、酉、丑、辰", "", "辰"};
                    allowedBranches = new String[]{"申、子、辰、亥、酉、丑","酉、丑、申、辰、戌",
                            "寅、午、戌、巳、卯、未", "亥、卯、未、寅、子、辰"};
                    scoreTable = new double[][]{
                            {0.5,     0.5,      0,  0,  -1,  -1,   -1,    -1,    1,  1},
                            {0,     0,      -1, -1,  -0.5, -1,  1,   1,  0.5,  0.5},
                            {-1,     -1,      1, 1,  0,  0.5,     -0.5,   -0.5,  0,    0},
                            {1,   1,    0.5, 0.5,  -1, -1,  0,      0,     -1,   -1}
                    };
                }
                break;
            case "dizhisanhui":
                patterns = new String [] {"亥子丑", "寅卯辰", "巳午未", "申酉戌"};
                allowedStems = new String[] {"壬、癸","甲、乙","丙、丁","庚、辛"}; //引动天干存在
                preferredStems = new String[]{"", "甲辰", "", "庚戌"};
                forbiddenSecondary = new String[]{"", "己丑、己巳、己未", "", "乙酉"};
                excludedBranches = new String[]{"", "未、辰", "", ""};
                allowedBranches = new String[]{"申、子、辰、亥、酉、丑", "亥、卯、未、寅、子、辰",
                        "寅、午、戌、巳、卯、未", "酉、丑、申、辰、戌"};
                forbiddenStems = new String[]{"戊午、戊辰、戊戌、己巳、己未、己丑",
                        "庚辰、庚申、庚戌、辛丑、辛酉","壬子、壬辰、壬申、癸丑、癸酉、癸亥",
                        "丙寅、丙午、丙戌、丁卯、丁巳、丁未"};//条件2: 互斥天干不在五虎遁中
                conflictBranches = new String[] {"巳亥、子午", "寅申、卯酉", "巳亥、子午", "寅申、卯酉"};//条件3：冲、刑、害为化肥
                scoreTable = new double[][]{
                        {0.5,     0.5,    0,  0,   -1, -1,     0,    0,    1.5,  1.5},
                        {1.5,     1.5,   0.5, 0.5, -1, -1,     0,    0,    0,    0},
                        {0,       0,     1.5, 1.5, 0.5,  0.5,   0,    0,    0,    0},
                        {0,       0,     0,   0,   -1, -1,      1.5,    1.5,  0.5,   0.5}

                };
                break;
        }

        // The setters store the arrays as given; nothing checks that their lengths agree with
        // patterns.
        setPatterns(patterns);
        setAllowedStems(allowedStems);
        setForbiddenStems(forbiddenStems);
        setConflictBranches(conflictBranches);
        setPreferredStems(preferredStems);
        setForbiddenSecondary(forbiddenSecondary);
        setExcludedBranches(excludedBranches);
        setAllowedBranches(allowedBranches);
        setScoreTable(scoreTable);
    }


    public Combination getHarmonyState() {
        return harmonyState;
    }

    public double getScore() {
        return score;
    }

    /**
     * @param mode 命例重点柱，决定哪些起始位置有效
     */
    public final List<Integer> findMatchIndices(String doublebranch, int mode) {
        //混合柱
        String mixStr = pillars[0].substring(1, 2) + pillars[1].substring(1, 2) + pillars[2].substring(1, 2)
            + pillars[3].substring(1, 2);

        // Keeps a start position only when the window it opens covers pillar mode. Example:
        // branches 子丑寅卯 and pattern 子丑 match at start 0, covering pillars 0 and 1. That start is
        // kept for mode 0 or 1 and dropped for mode 2.
        List<Integer> indices = new ArrayList<>();

        // Every ordering returned by BaziUtil.permutations is searched against the four-branch
        // string, so a pattern matches whatever order its branches appear in there.
        LinkedList<String> result = BaziUtil.permutations(doublebranch);


        for (int i = 0; i < result.size(); i++) {
            List<Integer> l_index= findSubstringIndices(mixStr, result.get(i));
            for (int j = 0; j < l_index.size(); j++) {
                int m = l_index.get(j); //全部排列，全部命中，加入结果
                // No match can start at 3, because every pattern has at least two branches and the
                // string holds four.
                if (m == 0) {
                    if (mode == 0 || mode == 1) {
                        indices.add(m);
                    } else if (mode == 2) {
                        if (doublebranch.length() > 2) { //组合地支大于2的
                            indices.add(m);
                        }
                    } else if (mode == 3 & doublebranch.length() == 4) {
                            indices.add(m);
                    }
                } else if (m == 1) {
                    if (mode == 1 || mode == 2) {
                        indices.add(m);
                    }
                    // From start 1, a pattern of three or more branches reaches pillar 3.
                    if(mode == 3 && doublebranch.length() > 2) {
                        indices.add(m);
                    }
                } else if (m == 2 ) {
                    if(mode == 2|| mode == 3) {
                        indices.add(m);
                    }
                }
            }
        }
        return indices;
    }

    /**
     * Returns every start of substring in str, overlapping ones included, because the search
     * resumes one character after each hit; 辰辰 in 辰辰辰子 gives 0 and 1.
     */
    public final List<Integer> findSubstringIndices(String str, String substring) {
        List<Integer> indices = new ArrayList<>();
        int index = 0, count = 0;

        while ((index = str.indexOf(substring, index)) != -1) {
            indices.add(index);
            index++;
            count++;
        }

        Logger.logVerbose(this.kind, str + "|" + substring + "|" + "匹配个数为" + count + "|" + Arrays.toString(indices.toArray()));
        return indices;
    }

    /**
     * Returns the positions inside window v to v+length-1 whose pillar qualifies. Its stem must be
     * in allowedStems[i], and no directly adjacent pillar may appear in forbiddenStems[i]. If the
     * pillar itself is listed in preferredStems[i], its neighbours must also avoid
     * forbiddenSecondary[i], unless the month branch is in excludedBranches[i].
     */
    public final List<Integer> findValidPositions(int i, int v) {
        Logger.logVerbose(this.kind, "条件2-4 index=" + v);
        int branch_length = this.patterns[i].length();
        List<Integer> l_index = new ArrayList<>(); //用于存储满足条件的化神所在柱

        // The window always fits inside pillars 0 to 3, because findSubstringIndices returns only
        // starts where the whole pattern fits.
        for (int k = v; k < v + branch_length; k++) {
            // Example, dizhiliuhe row 0 (子丑) at v = 1 with pillars 庚午, 戊子, 己丑 and a pillar 3 not
            // on the forbidden list. Stems 戊 and 己 are allowed and no neighbour is forbidden. 戊子
            // is preferred, but no neighbour is 癸巳. So 1 and 2 are returned.
            if (allowedStems[i].contains(this.pillars[k].substring(0, 1)) || allowedStems[i].equals("")) {
                Logger.logVerbose(this.kind, "条件2-4 化神在：" + k);
                if (k == 0) {
                    // Pillar 0 has only one neighbour, pillar 1.
                    if(!forbiddenStems[i].contains(this.pillars[1])  || forbiddenStems[i].equals("")) {
                        Logger.logVerbose(this.kind,"条件2-2满足");
                        // Compares whole stem-branch strings; an empty entry contains no pillar,
                        // so the pillar is added without the extra check.
                        if (preferredStems[i].contains(this.pillars[k])) {
                            if (!forbiddenSecondary[i].contains(this.pillars[1])
                                    || excludedBranches[i].contains(this.pillars[1].substring(1, 2))
                            ) {
                                l_index.add(k);
                            }
                        } else {
                            l_index.add(k); //本柱化神或者月柱化神
                        }
                    }
                } else if (k == 1) {
                    // A middle pillar is checked against the pillars on both sides.
                    if ((!forbiddenStems[i].contains(this.pillars[0]) && !forbiddenStems[i].contains(this.pillars[2])) ||
                            forbiddenStems[i].equals("") ) {
                        Logger.logVerbose(this.kind,"条件2-2满足");
                        if (preferredStems[i].contains(this.pillars[k])) {
                            if ((!forbiddenSecondary[i].contains(this.pillars[0])
                                    && !forbiddenSecondary[i].contains(this.pillars[2]))
                                    || excludedBranches[i].contains(this.pillars[1].substring(1,2))) {
                                l_index.add(k);
                            }
                        } else {
                            l_index.add(k); //本柱化神或者月柱化神
                        }
                    }
                } else if (k == 2) {
                    if ((!forbiddenStems[i].contains(this.pillars[1]) && !forbiddenStems[i].contains(this.pillars[3]))
                            || forbiddenStems[i].equals("")) {
                        Logger.logVerbose(this.kind,"条件2-2满足");
                        if (preferredStems[i].contains(this.pillars[k])) {
                            Logger.logVerbose(this.kind,"条件4-1满足");
                            if ((!forbiddenSecondary[i].contains(this.pillars[1])
                                    && !forbiddenSecondary[i].contains(this.pillars[3]))
                                    || excludedBranches[i].contains(this.pillars[1].substring(1,2))) {
                                Logger.logVerbose(this.kind,"条件4-2满足");
                                l_index.add(k); //本柱化神或者其他化神
                            }
                        } else {
                            Logger.logVerbose(this.kind,"条件4-1-2满足");
                            l_index.add(k); //本柱化神或者其他化神
                        }
                    }
                } else if (k == 3){
                    // Pillar 3 has only pillar 2 beside it, while the exception still depends on
                    // the month branch.
                    if (!forbiddenStems[i].contains(this.pillars[2]) || forbiddenStems[i].equals("")) {
                        if (preferredStems[i].contains(this.pillars[k])) {
                            if (!forbiddenSecondary[i].contains(this.pillars[2])
                                    || excludedBranches[i].contains(this.pillars[1].substring(1,2))) {
                                l_index.add(k);
                            }
                        } else {
                            l_index.add(k); //本柱化神或者其他化神
                        }
                    }
                }
            }
        }
        return l_index;
    }

    /**
     * Builds the branch pairs that join an edge of the window to the next pillar outside it.
     * Returns false if BaziUtil.isAnagram matches any pair against an entry of
     * conflictBranches[i].
     */
    public final boolean checkConflicts(int i, int l){
        String str1 = "命中起始索引" + l + "|" + "匹配合局索引" + i;
        int pattern_length = patterns[i].length();
        List<String> branches = new ArrayList<>(); //临支地支组合

        // Start 0 checks the pair just after the window: pillars 1-2 for two branches, 2-3 for
        // three.
        if(l == 0) {
            if (pattern_length == 2) {
                branches.add(this.pillars[1].substring(1, 2) + this.pillars[2].substring(1, 2));
            } else if (pattern_length == 3) {
                branches.add(this.pillars[2].substring(1, 2) + this.pillars[3].substring(1, 2));
            }
        } else if (l == 1) {
            if (pattern_length == 2) {
                branches.add(this.pillars[2].substring(1, 2) + this.pillars[3].substring(1, 2)); //日时
                branches.add(this.pillars[0].substring(1, 2) + this.pillars[1].substring(1, 2)); //年月
            } else if (pattern_length == 3) {
                branches.add(this.pillars[0].substring(1, 2) + this.pillars[1].substring(1, 2)); //年月支
            }
        } else if (l == 2){
            if (pattern_length == 2) {
                branches.add(this.pillars[1].substring(1, 2) + this.pillars[2].substring(1, 2));
            }
        }


        String str2 = "临支地支组合l_dizhizuhe" + Arrays.toString(branches.toArray());
        // Splits on the same separator the tables use between pairs.
        String[] conflict = this.conflictBranches[i].split("、"); //分解临支对临支条件，成为数组

        for (int j = 0; j < branches.size(); j++) {
            for (int k = 0; k < conflict.length; k++) {
                if (BaziUtil.isAnagram(branches.get(j), conflict[k])) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setPatterns(String[] patterns) {
        this.patterns = patterns;
    }

    public void setScoreTable(double[][] scoreTable) {
        this.scoreTable = scoreTable;
    }



    public void setConflictBranches(String[] conflictBranches) {
        this.conflictBranches = conflictBranches;
    }

    public void setAllowedStems(String[] allowedStems) {
        this.allowedStems = allowedStems;
    }

    public void setForbiddenStems(String[] tertiaryConstraintStems) {
        this.forbiddenStems = tertiaryConstraintStems;
    }

    public void setPreferredStems(String[] preferredStems) {
        this.preferredStems = preferredStems;
    }

    public void setForbiddenSecondary(String[] forbiddenSecondary) {
        this.forbiddenSecondary = forbiddenSecondary;
    }

    public void setExcludedBranches(String[] excludedBranches) {
        this.excludedBranches = excludedBranches;
    }

    public void setAllowedBranches(String[] allowedBranches) {
        this.allowedBranches = allowedBranches;
    }

    public void setBoostScore(Double boostScore) {
        this.boostScore = boostScore;
    }

    public Double getBoostScore() {
        return boostScore;
    }

    public Double getBaseScore() {
        return baseScore;
    }

    /**
     * Runs the month-branch reader first and the day-branch reader second, so when both find a row
     * the day-branch value is kept. Any exception, such as a row index the sheet lacks, is printed
     * and swallowed, leaving boostScore as last set.
     */
    public void applyJsonRules(JSONArray boostSheet) {
        try {
            readBoostFromJsonInclusive(boostSheet);
            readBoostFromJson(boostSheet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans rows start to end-1 for the kind. In each row, element 0 is a pattern, element 1 a
     * branch, and elements from 2 on hold one value per stem in HEAVENLY_STEMS order. The first
     * row naming the matched pattern together with the day branch sets boostScore; for dizhisanhe
     * that is rows 6 to 12.
     */
    public void readBoostFromJson(JSONArray boostSheet) throws JSONException {
        // Runs only after computeScore found a true combination, so the record's name is then the
        // scoring pattern.
        if (getHarmonyState().isTrueCombo()) {
            int start; //为json开始索引
            int end; //为json结束索引
            switch (kind) {
                case "mudibansanhe": start = 20; end = 23; break;
                case "shengdibansanhe": start = 15; end = 18; break;
                case "dizhisanhui": start = 1; end = 4; break;
                case "dizhisanhe": start = 6; end = 13; break;
                case "dizhiliuhe": start = 25; end = 32; break;
                // Unlisted kinds use dizhisanhui's range.
                default: start = 1; end = 4; break;
            }

            for (int i = start; i < end; i++) {
                if (BaziUtil.isAnagram(harmonyState.getName(),boostSheet.getJSONArray(i).getString(0))){
                    if (boostSheet.getJSONArray(i).getString(1).equals(this.pillars[2].substring(1, 2))) {
                        int j = -1; //天干索引
                        for (int k = 0; k < BaziTables.HEAVENLY_STEMS.length; k++) {
                            // Same column rule as computeScore: targetStem when a pillar was
                            // named, otherwise the day stem.
                            if (pillarIndex == -1 ? this.pillars[2].substring(0, 1).equals(BaziTables.HEAVENLY_STEMS[k]) : this.targetStem.equals(BaziTables.HEAVENLY_STEMS[k])) {
                                j = k;
                                break;
                            }
                        }
                        if (j >= 0) { //输出
                            setBoostScore(boostSheet.getJSONArray(i).getDouble(j + 2)); //前两格是名字和地支，所以要加二
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Differs from readBoostFromJson in two ways: its range includes end, giving rows 6 to 13 for
     * dizhisanhe, and it matches rows on the month branch, character 1 of pillars[1].
     */
    public void readBoostFromJsonInclusive(JSONArray boostSheet) throws JSONException {
        if (getHarmonyState().isTrueCombo()) {
            int start; //为json开始索引
            int end; //为json结束索引
            switch (kind) {
                case "mudibansanhe": start = 20; end = 23; break;
                case "shengdibansanhe": start = 15; end = 18; break;
                case "dizhisanhui": start = 1; end = 4; break;
                case "dizhisanhe": start = 6; end = 13; break;
                case "dizhiliuhe": start = 25; end = 32; break;
                default: start = 1; end = 4; break;
            }

            // Needs the sheet to hold row end; otherwise getJSONArray throws JSONException, which
            // applyJsonRules catches before the day-branch reader runs.
            for (int i = start; i <= end; i++) {
                if (BaziUtil.isAnagram(harmonyState.getName(),boostSheet.getJSONArray(i).getString(0))){
                    if (boostSheet.getJSONArray(i).getString(1).equals(this.pillars[1].substring(1, 2))) {
                        int j = -1; //天干索引
                        for (int k = 0; k < BaziTables.HEAVENLY_STEMS.length; k++) {
                            if (pillarIndex == -1 ? this.pillars[2].substring(0, 1).equals(BaziTables.HEAVENLY_STEMS[k]) : this.targetStem.equals(BaziTables.HEAVENLY_STEMS[k])) {
                                j = k;
                                break;
                            }
                        }
                        if (j >= 0) { //输出
                            setBoostScore(boostSheet.getJSONArray(i).getDouble(j + 2)); //前两格是名字和地支，所以要加二
                            break;
                        }
                    }
                }
            }
        }
    }


}
