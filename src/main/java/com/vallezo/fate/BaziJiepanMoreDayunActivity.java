/*
 * Builds the detailed yearly reading screen: onCreate records the current year's stem, branch and
 * number, loadJsonData fills the table fields from assets, and showResults runs each lookup in
 * turn and writes its result as HTML into a TextView. Every lookup reads the shared fields
 * dayStem, dayBranch and baseYear, the inherited baziChart and the loaded tables. Most of them key
 * on the two-character result of getGanZhiShishen, which relates a stem and branch to the stem of
 * pillar index 2. The table fields stay null until loadJsonData has run, so it must come before
 * showResults. Each display section catches its own JSONException, so a failed lookup leaves only
 * that section unfilled.
 */
package com.vallezo.fate;

import ui.text.html.HtmlParser;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.core.data.fortune.BaziPageFortune;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.DaYunScore;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import app.bazi.star.Almanac;
import app.bazi.star.SolarTermUtil;
import app.almanac.core.star.StrengthUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes baziChart, zhiyeJson and bingliJson without declaring them, so those fields
 * come from BaziJiepanMoreActivity; loadJsonData and showResults are overrides of its hooks.
 */
public class BaziJiepanMoreDayunActivity extends BaziJiepanMoreActivity {

    // 流年天干与地支
    public String dayStem = "辛"; // 流年天干
    /**
     * Both defaults are overwritten in onCreate with the current year's stem and branch, so the
     * literals only matter if a lookup runs before onCreate; despite the names, these hold the
     * year's stem and branch, not a day's.
     */
    public String dayBranch = "丑"; // 流年地支

    // 流年年份（默认 2021 年）
    public int baseYear = 2021;

    /**
     * Keyed by a single stem ten-god character; each row holds the ten-god pair at column 0, a
     * strength label at 1, a stem polarity at 2, the description at 3 and the advice at 8, as read
     * by getDayunLiunianData and showResults.
     */
    public JSONObject lnMaleJson;
    /**
     * Same layout as lnMaleJson; chosen whenever the chart's gender is not "男".
     */
    public JSONObject lnFemaleJson;
    /**
     * Supplies the "财富意象" rows read by getCaifuYixiang and the "流月类型注释" rows read by
     * getTriggerMonths.
     */
    public JSONObject caifuYixiangJson;
    /**
     * Holds four arrays, one per gender and half year, each row keyed by the reference stem in
     * column 0 and a strength label in column 1.
     */
    public JSONObject yinyuanJson;
    /**
     * Monthly tables with the same row layout as the yearly ones: pair, strength label, polarity,
     * description at 3, advice at 8; getLiuyueData picks male or female by gender.
     */
    public JSONObject yuepiMaleJson;
    public JSONObject yuepiFemaleJson;
    /**
     * Supplies the three arrays that getYongshenSummary walks: the classification table, the stem
     * conversion table and the meaning table.
     */
    public JSONObject buyiJson;
    /**
     * Supplies the three arrays used by getMinjianBixing, getNianyunBuji and getTaisuiFangwei.
     */
    public JSONObject huajieJson;
    /**
     * Supplies the "流月类型注释" rows that getMonthTypeNotes matches against strength label and type
     * text.
     */
    public JSONObject chengweiJson;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The superclass runs first, so whatever it prepares is in place before this class sets
        // its own layout.
        super.onCreate(savedInstanceState);
        // Every findViewById call in showResults resolves against this layout, so the view ids
        // used there must exist in it.
        setContentView(R.layout.bazijiepan_result_more_dayun_yes_layout);
        // getCurrentYearGanZhi is called once per substring; character 0 becomes dayStem and
        // character 1 becomes dayBranch.
        dayStem = BaziUtil.getCurrentYearGanZhi().substring(0, 1);
        dayBranch = BaziUtil.getCurrentYearGanZhi().substring(1, 2);
        // baseYear is the year getJieqiMonths builds its twelve months for.
        baseYear = BaziUtil.getCurrentYear();
    }

    // 预加载 JSON 文件
    @Override
    public void loadJsonData() {

        // Each asset is loaded into its own field once here; every later lookup reads these fields
        // instead of reloading the files.
        lnMaleJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_m.json"); // 男命流年
        lnFemaleJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_f.json"); // 女命流年
        // zhiyeJson and bingliJson are inherited fields; getShishenCareer and getIllnessList read
        // them.
        zhiyeJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_zhiye.json");

        caifuYixiangJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_caifuyixiang.json");
        yinyuanJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_yinyuan.json");
        bingliJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_bingli.json");

        yuepiMaleJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_yuepi_m.json");
        yuepiFemaleJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_yuepi_f.json");

        buyiJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_buyi.json");
        huajieJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_huajie.json");
        chengweiJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_chengwei.json");
    }

    // 获取用神及补益建议
    public ArrayList<String> getYongshenSummary() throws JSONException {
        // Returns a list of exactly fifteen strings whose slots showResults reads by position, so
        // the order of the add calls below must not change.
        ArrayList<String> results = new ArrayList<>(); // 使用ArrayList存储结果

        // The classification rows give two yongshen and six pairs of month type text and
        // description in columns 2 to 15; the conversion rows map a yongshen plus a reference stem
        // to another value; the meaning rows map that value to text.
        JSONArray jsonArray = buyiJson.getJSONArray("原局用神分类表");
        JSONArray jsonArrayTransfer = buyiJson.getJSONArray("用神天干转化表");
        JSONArray jsonArray1 = buyiJson.getJSONArray("用神释义");

        // This analysed strength text fills slot 0 of the result, separate from the shorter label
        // used for matching below.
        String baziStrength = new BaziPageFortune(BaziJiepanMoreDayunActivity.this, baziChart, getStrongestPillar()).analyze();
        // getBaziStrength gives the label matched against column 0 of the classification table.
        String baziStrengthDesc = getBaziStrength(); // 八字强弱描述
        // Only the stem half of the year's ten-god pair is kept; it is matched against column 1.
        String baziPattern = getGanZhiShishen(dayStem, dayBranch).substring(0, 1); // 流年天干十神

        // 第一用神、第二用神，以及转化后的用神和释义
        String DAYUN_yongshen = "", DAYUN_yongshen_zhuanhuan = "", DAYUN_yongshen_zhuanhuan_meaning = "";
        // 流月宜忌描述，未找到时保留默认标题
        String LIUYUE_yujidesc_fyi = "宜逢流月", LIUYUE_yujidesc_fyi_lok = "", LIUYUE_yujidesc_fyji = "宜逢流月", LIUYUE_yujidesc_fyji_lok = "",
                LIUYUE_yujidesc_syi = "次宜流月", LIUYUE_yujidesc_syi_lok = "", LIUYUE_yujidesc_syji = "次宜流月", LIUYUE_yujidesc_syji_lok = "",
                LIUYUE_yujidesc_syi1 = "次宜流月", LIUYUE_yujidesc_syi1_lok = "", LIUYUE_yujidesc_syji1 = "次宜流月", LIUYUE_yujidesc_syji1_lok = "";

        String LIUNIAN_yongshen = "", LIUNIAN_yongshen_zhuanhuan = "", LIUNIAN_yongshen_zhuanhuan_meaning = "";

        // ===================遍历 原局用神分类表================
        int i = 0;
        // The first row whose columns 0 and 1 both match supplies every value; when none matches
        // the yongshen stay empty and the month text fields keep their default titles with empty
        // descriptions.
        for (i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.getJSONArray(i).getString(0).equals(baziStrengthDesc) && jsonArray.getJSONArray(i).getString(1).equals(baziPattern)) {
                DAYUN_yongshen = jsonArray.getJSONArray(i).getString(2); // 第一用神
                LIUNIAN_yongshen = jsonArray.getJSONArray(i).getString(3); // 第二用神

                LIUYUE_yujidesc_fyi = jsonArray.getJSONArray(i).getString(4);
                LIUYUE_yujidesc_fyi_lok = jsonArray.getJSONArray(i).getString(5);
                LIUYUE_yujidesc_fyji = jsonArray.getJSONArray(i).getString(6);
                LIUYUE_yujidesc_fyji_lok = jsonArray.getJSONArray(i).getString(7);

                LIUYUE_yujidesc_syi = jsonArray.getJSONArray(i).getString(8);
                LIUYUE_yujidesc_syi_lok = jsonArray.getJSONArray(i).getString(9);
                LIUYUE_yujidesc_syji = jsonArray.getJSONArray(i).getString(10);
                LIUYUE_yujidesc_syji_lok = jsonArray.getJSONArray(i).getString(11);

                LIUYUE_yujidesc_syi1 = jsonArray.getJSONArray(i).getString(12);
                LIUYUE_yujidesc_syi1_lok = jsonArray.getJSONArray(i).getString(13);
                LIUYUE_yujidesc_syji1 = jsonArray.getJSONArray(i).getString(14);
                LIUYUE_yujidesc_syji1_lok = jsonArray.getJSONArray(i).getString(15);
                break;
            }
        }

        // Although named for a month, this is the stem of pillar index 2, the same reference stem
        // getGanZhiShishen uses, and it selects the conversion column.
        String monthStem = baziChart.getPillars()[2].substring(0, 1); // 日柱天干
        int col = 0; // 列索引

        // ===================查找 第一用神的转化================
        // 行数按用神释义表计
        for (i = 0; i < jsonArray1.length(); i++) {
            // The conversion column is the stem's position in TIAN_GAN plus one, because column 0
            // holds the yongshen; a stem at index 3 reads column 4.
            if (jsonArrayTransfer.getJSONArray(i).getString(0).equals(DAYUN_yongshen)) {// 遍历 用神天干转化表 第一列
                for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
                    if (BaziTables.TIAN_GAN[j].equals(monthStem)) {
                        col = j + 1; // 日干对应的列
                        DAYUN_yongshen_zhuanhuan = jsonArrayTransfer.getJSONArray(i).getString(col); // 获取转化后的用神
                        break;
                    }
                }
                // Only the first row whose column 0 matches is used; if the reference stem is not
                // in TIAN_GAN the converted value stays empty.
                break;
            }
        }
        // 第二用神的转化
        if (!LIUNIAN_yongshen.equals("")) {
            for (i = 0; i < jsonArray1.length(); i++) {
                if (jsonArrayTransfer.getJSONArray(i).getString(0).equals(LIUNIAN_yongshen)) {// 遍历 用神天干转化表 第一列
                    for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
                        if (BaziTables.TIAN_GAN[j].equals(monthStem)) {
                            col = j + 1; // 日干对应的列
                            LIUNIAN_yongshen_zhuanhuan = jsonArrayTransfer.getJSONArray(i).getString(col); // 获取转化后的用神
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // ===================遍历用神释义================
        // 第一用神
        for (i = 0; i < jsonArray1.length(); i++) {
            // The converted value is looked up in column 0 of the meaning table and column 1 gives
            // the text placed in result slot 1.
            if (jsonArray1.getJSONArray(i).getString(0).equals(DAYUN_yongshen_zhuanhuan)) {// 遍历 用神释义 第一列
                DAYUN_yongshen_zhuanhuan_meaning = jsonArray1.getJSONArray(i).getString(1);
                break;
            }
        }

        // 第二用神
        if (!LIUNIAN_yongshen_zhuanhuan.equals("")) {
            for (i = 0; i < jsonArray1.length(); i++) {
                if (jsonArray1.getJSONArray(i).getString(0).equals(LIUNIAN_yongshen_zhuanhuan)) {// 遍历 用神释义 第一列
                    LIUNIAN_yongshen_zhuanhuan_meaning = jsonArray1.getJSONArray(i).getString(1);
                    break;
                }
            }
        }

        // Debug output of the raw and converted yongshen, useful when a table row fails to match.
        Logger.logDebug("流年yongshen", DAYUN_yongshen + "|" + LIUNIAN_yongshen);
        Logger.logDebug("流年yongshen_zhuanhuan", DAYUN_yongshen_zhuanhuan + "|" + LIUNIAN_yongshen_zhuanhuan);

        // showResults reads this list by fixed index. Index 0 is the strength text and 1 and 2
        // are the first and second yongshen meanings. Indexes 3 to 14 are six pairs of (type text,
        // description). Every slot is always added, holding the default or an empty value when no
        // row matched.
        results.add(baziStrength);
        // 用神释义
        results.add(DAYUN_yongshen_zhuanhuan_meaning);
        results.add(LIUNIAN_yongshen_zhuanhuan_meaning);
        // 宜逢流月
        results.add(LIUYUE_yujidesc_fyi);
        results.add(LIUYUE_yujidesc_fyi_lok);
        results.add(LIUYUE_yujidesc_fyji);
        results.add(LIUYUE_yujidesc_fyji_lok);
        // 次宜流月
        results.add(LIUYUE_yujidesc_syi);
        results.add(LIUYUE_yujidesc_syi_lok);
        results.add(LIUYUE_yujidesc_syji);
        results.add(LIUYUE_yujidesc_syji_lok);
        results.add(LIUYUE_yujidesc_syi1);
        results.add(LIUYUE_yujidesc_syi1_lok);
        results.add(LIUYUE_yujidesc_syji1);
        results.add(LIUYUE_yujidesc_syji1_lok);
        return results; // 返回结果列表
    }

    // 获取财富意象
    public final JSONArray getCaifuYixiang() throws JSONException {

        // 获取财富意象的 JSON 数组
        JSONArray jsonArray = caifuYixiangJson.getJSONArray("财富意象");

        // The full two-character stem-and-branch pair is the key here, unlike the yongshen lookup
        // which uses only the stem half.
        String startPillarTenGod = getGanZhiShishen(dayStem, dayBranch); // 流年干支十神

        for (int i = 0; i < jsonArray.length(); i++) {
            // The full stem-plus-branch ten-god pair must match column 0. null here makes
            // showResults show its fixed fallback text.
            if (jsonArray.getJSONArray(i).getString(0).equals(startPillarTenGod)) {
                return jsonArray.getJSONArray(i);
            }
        }
        // 如果未找到，返回 null
        return null;
    }

    // 获取当前年份下，哪些月份会触发“财富意象”中的内容
    public final String getTriggerMonths(String triggerTypes, String targetGod) throws JSONException {
        // Both lists come from separate getJieqiMonths calls: the first is filtered by retainAll,
        // the second keeps every month in order so its index gives the month name.
        ArrayList<String> jieqiMonths = getJieqiMonths(); // 当前年份各流月的十神

        ArrayList<String> jieqiMonths2 = getJieqiMonths(); // 备用原始月份列表
        ArrayList<String> monthDescriptions = new ArrayList<>();
        ArrayList<String> unifiedList = new ArrayList<>();

        // Each row holds a ten-god pair at column 0, a strength label at column 1 and four type
        // keywords at columns 2 to 5.
        JSONArray liuyuejixiang = caifuYixiangJson.getJSONArray("流月类型注释");

        // 收录旺衰一致且触发关键词匹配的十神
        for (int r = 0; r < liuyuejixiang.length(); r++) {
            JSONArray row = liuyuejixiang.getJSONArray(r);
            // A row qualifies when its strength label equals targetGod and any of its four
            // keywords occurs anywhere inside triggerTypes, since contains tests for a substring.
            if (row.getString(1).equals(targetGod)
                    && (triggerTypes.contains(row.getString(2)) || triggerTypes.contains(row.getString(3))
                    || triggerTypes.contains(row.getString(4)) || triggerTypes.contains(row.getString(5)))
            ) {
                unifiedList.add(row.getString(0));
            }
        }
        // retainAll keeps only the months whose ten-god pair appears among the qualifying rows, in
        // month order.
        jieqiMonths.retainAll(unifiedList);
        // 把匹配到的十神换算成月份名
        for (int i = 0; i < jieqiMonths2.size(); i++) {
            for (int j = 0; j < jieqiMonths.size(); j++) {
                if (jieqiMonths2.get(i).equals(jieqiMonths.get(j))) {
                    // Month index i is named by MONTH_NAMES[i + 1], so index 0 reads entry 1; the
                    // same offset is used by getMonthInfo and the monthly section of showResults.
                    monthDescriptions.add(BaziTables.MONTH_NAMES[i + 1] + "月");
                }
            }
        }

        // 将 monthDescriptions 里面的元素用逗号拼成字符串
        String montDescription = "";
        // Joins with commas and no trailing comma, so two names "A月" and "B月" give "A月,B月" and an
        // empty list gives an empty string.
        for (int i = 0; i < monthDescriptions.size(); i++) {
            montDescription += monthDescriptions.get(i);

            if (i < monthDescriptions.size() - 1) {
                montDescription += ","; // 在元素之间添加逗号
            }
        }
        return montDescription;
    }

    // 获取民间避星秘法
    public final ArrayList<String> getMinjianBixing() throws JSONException {

        // Returns six strings on a match and null otherwise; showResults only builds its section
        // when the result is not null.
        ArrayList<String> temList = new ArrayList<>();

        JSONArray JsonArrayShenSha = huajieJson.getJSONArray("犯太岁避星化解法");
        JSONArray TusuiShenshaXiao = huajieJson.getJSONArray("犯太岁避星忌讳");
        // 年柱地支
        String tuSuiShenshaXiao = baziChart.getPillars()[0].substring(1, 2);

        // Stays -1 if the branch is not among the first twelve DI_ZHI entries, and is then used as
        // a row index into the avoidance table.
        int Bixing_j = -1; // 年支在地支表中的索引

        // Walks twelve DI_ZHI entries to find the row index used for the avoidance table, whose
        // rows must therefore follow DI_ZHI order.
        for (int j = 0; j < 12; j++) {
            if (tuSuiShenshaXiao.equals(BaziTables.DI_ZHI[j])) {
                Bixing_j = j;
                break;
            }
        }

        // 只看第一行与流年地支相同的记录
        for (int i = 0; i < JsonArrayShenSha.length(); i++) {
            // Column 0 of each remedy row is the current year's branch; only the first such row is
            // examined, because the break below ends the search.
            if (dayBranch.equals(JsonArrayShenSha.getJSONArray(i).getString(0))) {
                JSONArray jsonArray = JsonArrayShenSha.getJSONArray(i);

                // 第1到4列对应冲、刑、害、破太岁
                for (int c = 1; c < jsonArray.length(); c++) {
                    // The first column whose value equals the chart's year branch decides the
                    // label; column 1 gives 冲, 2 刑, 3 害 and 4 破.
                    if (tuSuiShenshaXiao.equals(jsonArray.getString(c))) {
                        if (c == 1) {
                            temList.add("冲太岁");
                        } else if (c == 2) {
                            temList.add("刑太岁");
                        } else if (c == 3) {
                            temList.add("害太岁");
                        } else if (c == 4) {
                            temList.add("破太岁");
                        }

                        // The returned list is the label, then row columns 5, 6 and 7, then
                        // avoidance columns 2 and 3. showResults reads indexes 1 to 5 in that
                        // order.
                        temList.add(jsonArray.getString(5)); // 立春当日
                        temList.add(jsonArray.getString(6)); // 除夕当日
                        temList.add(jsonArray.getString(7));
                        // Columns 2 and 3 of the avoidance row chosen by the chart's year branch
                        // index, not by the current year.
                        temList.add(TusuiShenshaXiao.getJSONArray(Bixing_j).getString(2)); // 当日注意
                        temList.add(TusuiShenshaXiao.getJSONArray(Bixing_j).getString(3)); // 特别注意

                        // Returning here means a branch listed in more than one column only yields
                        // the label of the leftmost one.
                        return temList; // 返回结果
                    }
                }
                break;
            }
        }
        return null;
    }

    // 获取补救秘法
    public final JSONArray getNianyunBuji() throws JSONException {
        // Rows are keyed by the whole two-character year pillar in column 0; showResults reads
        // columns 2 to 7 of the returned row.
        JSONArray jsonArray = huajieJson.getJSONArray("年运不吉秘传避星法");

        // 年柱
        String nianzhuShengxiao = baziChart.getPillars()[0];

        for (int i = 0; i < jsonArray.length(); i++) {
            if (nianzhuShengxiao.equals(jsonArray.getJSONArray(i).getString(0))) {
                return jsonArray.getJSONArray(i);
            }
        }
        return null;
    }

    // 获取犯太岁的方位化解法
    public final ArrayList<String> getTaisuiFangwei() throws JSONException {
        // Same row search as getMinjianBixing but over the direction table, returning the label
        // and three text columns, or null when nothing matches.
        ArrayList<String> temList = new ArrayList<>();
        JSONArray jsonArray = huajieJson.getJSONArray("犯太岁方位化解法");
        // 年柱地支
        String nianzhi = baziChart.getPillars()[0].substring(1, 2);

        // 只看第一行与流年地支相同的记录
        for (int i = 0; i < jsonArray.length(); i++) {
            // Only the first row whose column 0 equals the current year's branch is searched; the
            // break after the column loop stops at that row.
            if (dayBranch.equals(jsonArray.getJSONArray(i).getString(0))) {
                JSONArray row = jsonArray.getJSONArray(i);

                for (int c = 1; c < row.length(); c++) {
                    // The leftmost column equal to the chart's year branch picks the label,
                    // following the same 冲, 刑, 害, 破 order as columns 1 to 4.
                    if (nianzhi.equals(row.getString(c))) {
                        if (c == 1) {
                            temList.add("冲太岁");
                        } else if (c == 2) {
                            temList.add("刑太岁");
                        } else if (c == 3) {
                            temList.add("害太岁");
                        } else if (c == 4) {
                            temList.add("破太岁");
                        }

                        // The returned order is label, column 6, column 7, column 5. showResults
                        // prints get(3), get(2), get(1), which is columns 5, 7 and 6.
                        temList.add(row.getString(6));
                        temList.add(row.getString(7));
                        temList.add(row.getString(5));
                        return temList;
                    }
                }
                break;
            }
        }
        return null;
    }

    // 根据日干求出给定天干、地支的十神
    public final String getGanZhiShishen(String gan, String zhi) {
        // Every ten-god in this class is taken relative to this stem from pillar index 2, whatever
        // stem and branch are passed in.
        String riGan = baziChart.getPillars()[2].substring(0, 1);
        // The table is parsed from this literal on every call; each row carries its label in
        // column 0 and one cell per reference stem in columns 1 onward, in TIAN_GAN order.
        com.alibaba.fastjson.JSONObject shishenTable = JSON.parseObject("{\"\u5341\u795e\u5929\u5e72\": [[\"\u5b98\", \"\u8f9b\", \"\u5e9a\", \"\u7678\", \"\u58ec\", \"\u4e59\", \"\u7532\", \"\u4e01\", \"\u4e19\", \"\u5df1\", \"\u620a\"], [\"\u6740\", \"\u5e9a\", \"\u8f9b\", \"\u58ec\", \"\u7678\", \"\u7532\", \"\u4e59\", \"\u4e19\", \"\u4e01\", \"\u620a\", \"\u5df1\"], [\"\u5370\", \"\u7678\", \"\u58ec\", \"\u4e59\", \"\u7532\", \"\u4e01\", \"\u4e19\", \"\u5df1\", \"\u620a\", \"\u8f9b\", \"\u5e9a\"], [\"\u67ad\", \"\u58ec\", \"\u7678\", \"\u7532\", \"\u4e59\", \"\u4e19\", \"\u4e01\", \"\u620a\", \"\u5df1\", \"\u5e9a\", \"\u8f9b\"], [\"\u8d22\", \"\u5df1\", \"\u620a\", \"\u8f9b\", \"\u5e9a\", \"\u7678\", \"\u58ec\", \"\u4e59\", \"\u7532\", \"\u4e01\", \"\u4e19\"], [\"\u624d\", \"\u620a\", \"\u5df1\", \"\u5e9a\", \"\u8f9b\", \"\u58ec\", \"\u7678\", \"\u7532\", \"\u4e59\", \"\u4e19\", \"\u4e01\"], [\"\u98df\", \"\u4e19\", \"\u4e01\", \"\u620a\", \"\u5df1\", \"\u5e9a\", \"\u8f9b\", \"\u58ec\", \"\u7678\", \"\u7532\", \"\u4e59\"], [\"\u4f24\", \"\u4e01\", \"\u4e19\", \"\u5df1\", \"\u620a\", \"\u8f9b\", \"\u5e9a\", \"\u7678\", \"\u58ec\", \"\u4e59\", \"\u7532\"], [\"\u6bd4\", \"\u7532\", \"\u4e59\", \"\u4e19\", \"\u4e01\", \"\u620a\", \"\u5df1\", \"\u5e9a\", \"\u8f9b\", \"\u58ec\", \"\u7678\"], [\"\u52ab\", \"\u4e59\", \"\u7532\", \"\u4e01\", \"\u4e19\", \"\u5df1\", \"\u620a\", \"\u8f9b\", \"\u5e9a\", \"\u7678\", \"\u58ec\"]], \"\u5341\u795e\u5730\u652f\": [[\"\u5b98\", \"\u9149\", \"\u7533\", \"\u5b50\", \"\u4ea5\", \"\u536f\", \"\u5bc5\", \"\u5348\", \"\u5df3\", \"\u4e11\u3001\u672a\", \"\u8fb0\u3001\u620c\"], [\"\u6740\", \"\u7533\", \"\u9149\", \"\u4ea5\", \"\u5b50\", \"\u5bc5\", \"\u536f\", \"\u5df3\", \"\u5348\", \"\u8fb0\u3001\u620c\", \"\u4e11\u3001\u672a\"], [\"\u5370\", \"\u5b50\", \"\u4ea5\", \"\u536f\", \"\u5bc5\", \"\u5348\", \"\u5df3\", \"\u4e11\u3001\u672a\", \"\u8fb0\u3001\u620c\", \"\u9149\", \"\u7533\"], [\"\u67ad\", \"\u4ea5\", \"\u5b50\", \"\u5bc5\", \"\u536f\", \"\u5df3\", \"\u5348\", \"\u8fb0\u3001\u620c\", \"\u4e11\u3001\u672a\", \"\u7533\", \"\u9149\"], [\"\u8d22\", \"\u4e11\u3001\u672a\", \"\u8fb0\u3001\u620c\", \"\u9149\", \"\u7533\", \"\u5b50\", \"\u4ea5\", \"\u536f\", \"\u5bc5\", \"\u5348\", \"\u5df3\"], [\"\u624d\", \"\u8fb0\u3001\u620c\", \"\u4e11\u3001\u672a\", \"\u7533\", \"\u9149\", \"\u4ea5\", \"\u5b50\", \"\u5bc5\", \"\u536f\", \"\u5df3\", \"\u5348\"], [\"\u98df\", \"\u5df3\", \"\u5348\", \"\u8fb0\u3001\u620c\", \"\u4e11\u3001\u672a\", \"\u7533\", \"\u9149\", \"\u4ea5\", \"\u5b50\", \"\u5bc5\", \"\u536f\"], [\"\u4f24\", \"\u5348\", \"\u5df3\", \"\u4e11\u3001\u672a\", \"\u8fb0\u3001\u620c\", \"\u9149\", \"\u7533\", \"\u5b50\", \"\u4ea5\", \"\u536f\", \"\u5bc5\"], [\"\u6bd4\", \"\u5bc5\", \"\u536f\", \"\u5df3\", \"\u5348\", \"\u8fb0\u3001\u620c\", \"\u4e11\u3001\u672a\", \"\u7533\", \"\u9149\", \"\u4ea5\", \"\u5b50\"], [\"\u52ab\", \"\u536f\", \"\u5bc5\", \"\u5348\", \"\u5df3\", \"\u4e11\u3001\u672a\", \"\u8fb0\u3001\u620c\", \"\u9149\", \"\u7533\", \"\u5b50\", \"\u4ea5\"]]}");
        com.alibaba.fastjson.JSONArray tianGanTable = shishenTable.getJSONArray("十神天干");
        com.alibaba.fastjson.JSONArray diZhiTable = shishenTable.getJSONArray("十神地支");

        // 日干所在的列
        int col = -1;
        // The reference stem's TIAN_GAN index plus one picks the cell column; if it is not found
        // col stays -1.
        for (int i = 0; i < BaziTables.TIAN_GAN.length; i++) {
            if (riGan.equals(BaziTables.TIAN_GAN[i])) {
                col = i + 1;
                break;
            }
        }

        String ganShishen = "";
        // The first row whose cell in that column equals gan gives the stem label; with no match
        // the label is empty.
        for (int i = 0; i < tianGanTable.size(); i++) {
            if (tianGanTable.getJSONArray(i).getString(col).equals(gan)) {
                ganShishen = tianGanTable.getJSONArray(i).getString(0);
                break;
            }
        }
        String zhiShishen = "";
        for (int i = 0; i < diZhiTable.size(); i++) {
            // Branch cells are tested with contains, so a cell listing several branches matches
            // any of them.
            if (diZhiTable.getJSONArray(i).getString(col).contains(zhi)) {
                zhiShishen = diZhiTable.getJSONArray(i).getString(0);
                break;
            }
        }
        Logger.logInfo("流年十神干支-:", ganShishen + "|" + zhiShishen);
        // Callers split this by position, taking character 0 as the stem label and character 1 as
        // the branch label, so each label is expected to be one character.
        return ganShishen + zhiShishen;
    }

    // 获取流年上下半年的姻缘描述
    public ArrayList<String> getYinyuanData() throws JSONException {
        // Rows are keyed by the reference stem in column 0 and the current luck-run strength label
        // in column 1.
        String riGan = baziChart.getPillars()[2].substring(0, 1);
        // Despite its name, getQiyunAge returns the strength label of the current luck run, not an
        // age.
        String dayunStrength = getQiyunAge();
        ArrayList<String> results = new ArrayList<>();
        String gender = baziChart.getGender();
        // The male tables are the default and are swapped only when gender is exactly "女".
        JSONArray firstHalf = yinyuanJson.getJSONArray("男上半年");
        JSONArray secondHalf = yinyuanJson.getJSONArray("男下半年");
        if (gender.equals("女")) {
            firstHalf = yinyuanJson.getJSONArray("女上半年");
            secondHalf = yinyuanJson.getJSONArray("女下半年");
        }
        Logger.logInfo("jsonArray_shangbannian", firstHalf.toString());

        // 上半年按流年天干取列
        int col = -1;
        for (int i = 0; i < BaziTables.TIAN_GAN.length; i++) {
            if (BaziTables.TIAN_GAN[i].equals(dayStem)) {
                // Columns 0 and 1 hold the keys, so the year stem at TIAN_GAN index 0 reads column
                // 2.
                col = i + 2;
                break;
            }
        }
        // At most one first-half text is added, from the first row matching both keys.
        for (int i = 0; i < firstHalf.length(); i++) {
            if (firstHalf.getJSONArray(i).getString(0).equals(riGan) && dayunStrength.equals(firstHalf.getJSONArray(i).getString(1))) {
                results.add(firstHalf.getJSONArray(i).getString(col));
                break;
            }
        }

        // 下半年按流年地支取列
        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {
            if (BaziTables.DI_ZHI[i].equals(dayBranch)) {
                // The column is recomputed from the year branch's DI_ZHI index plus two; if the
                // branch is not found the stem column from above is kept.
                col = i + 2;
                break;
            }
        }
        for (int i = 0; i < secondHalf.length(); i++) {
            if (secondHalf.getJSONArray(i).getString(0).equals(riGan)
                    && dayunStrength.equals(secondHalf.getJSONArray(i).getString(1))) {
                results.add(secondHalf.getJSONArray(i).getString(col));
                break;
            }
        }
        // The list has zero, one or two entries; showResults treats index 0 as the first half and
        // index 1 as the second half.
        return results;
    }

    // 十神职业意象：匹配旺衰则取本行，否则取下一行
    public ArrayList<String> getShishenCareer() throws JSONException {
        // Returns four career texts from columns 2 to 5 of one row, or an empty list when no row
        // carries the year's ten-god pair.
        ArrayList<String> targetList = new ArrayList<>();

        // The full two-character pair of the year's stem and branch is the row key in column 0.
        String LNganZhi = getGanZhiShishen(dayStem, dayBranch);
        JSONArray jsonArray;
        if (baziChart.getGender().equals("男")) {

            // The male table is used only for gender "男"; every other value reads the female
            // table.
            jsonArray = zhiyeJson.getJSONArray("十神职业意象男");
        } else {
            jsonArray = zhiyeJson.getJSONArray("十神职业意相女");
        }

        // The day master's raw strength score is turned into the same label text used in column 1
        // of the table.
        String qiying = StrengthUtils.getStrengthText(baziChart.getDayMasterStrength().getStrength(false)); // 八字旺衰

        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.getJSONArray(i).getString(0).equals(LNganZhi)) {
                // The table stores consecutive rows per pair: the first matching row is used when
                // its label equals the chart's, otherwise the row right after it is used.
                if (jsonArray.getJSONArray(i).getString(1).equals(qiying)) {

                    targetList.add(jsonArray.getJSONArray(i).getString(2));
                    targetList.add(jsonArray.getJSONArray(i).getString(3));
                    targetList.add(jsonArray.getJSONArray(i).getString(4));
                    targetList.add(jsonArray.getJSONArray(i).getString(5));

                    return targetList;
                } else {

                    targetList.add(jsonArray.getJSONArray(i + 1).getString(2));
                    targetList.add(jsonArray.getJSONArray(i + 1).getString(3));
                    targetList.add(jsonArray.getJSONArray(i + 1).getString(4));
                    targetList.add(jsonArray.getJSONArray(i + 1).getString(5));

                    return targetList;
                }

            }
        }
        return targetList;
    }

    // 根据当前大运，获取对应的流年数据
    public ArrayList<JSONArray> getDayunLiunianData() throws JSONException {
        // Returns one to three rows: the year's main row first, then one row per pair of adjacent
        // hidden stems of the year branch; an entry is null when no row matched.
        ArrayList<JSONArray> combinedResults = new ArrayList<>();

        String gender = baziChart.getGender(); // 性别
        // Base score for the strength label, later combined with the current luck run's scores.
        double getMonthStemScore = baziChart.getDayMasterStrength().getStrength(false);
        // Start years of each luck run, in ascending order as the selection loop below expects.
        int[] qiyunneinanxian = baziChart.getDaYunYears(); // 各步大运的起运年
        Logger.logInfo("流年-起运年", String.valueOf(Arrays.toString(qiyunneinanxian)));
        // 获取当前年份
        int currentYear = Calendar.getInstance().get(Calendar.YEAR); // 获取当前年份

        // 找到当前所在的大运
        int qi_idx = -1; //起运下标
        // Picks the last run whose start year is at or before the current year. Example: start
        // years [1995, 2005, 2015, 2025] and current year 2021 give index 2 (the run from 2015).
        // A current year equal to a start year selects that run. A current year before the first
        // start ends at index 0.
        for (int i = 0; i < qiyunneinanxian.length; i++) {
            if (currentYear >= qiyunneinanxian[i]) {
                qi_idx = i;
            }
        }
        if (qi_idx < 0) {
            qi_idx = 0;
        }

        // Builds the scorer for the selected run, identified by that run's start year.
        DecadeLuckWangshuai daYunCalculatorLianNian = new DecadeLuckWangshuai(
                this,
                baziChart.getPillars(),
                baziChart,
                baziChart.getDecadeLuck().lunarDecades,
                qiyunneinanxian[qi_idx]);

        // The extra score is the base strength plus the run's total score and the DaYunScore
        // score, the last two only when the run has a stem; getQiyunAge repeats the same formula.
        daYunCalculatorLianNian.setExtraScore(0
                + getMonthStemScore
                + (daYunCalculatorLianNian.getDecadeStem() != "" ? daYunCalculatorLianNian.getTotalScore(true) : 0)
                + (daYunCalculatorLianNian.getDecadeStem().equals("") ? 0 : new DaYunScore(baziChart.getPillars(), baziChart, daYunCalculatorLianNian.getDecadeStem(), daYunCalculatorLianNian.getDataJson()).getScore())
        );
        // The combined score becomes the label matched against column 1 of the yearly tables.
        String lianNianScore = StrengthUtils.getStrengthText(daYunCalculatorLianNian.getExtraScore(false));

        // 提取天干地支十神和旺衰信息
        String tian_gan = BaziUtil.getStemPolarity(baziChart.getPillars()[2].substring(0, 1));
        String ganzhishishen = getGanZhiShishen(dayStem, dayBranch);

        // 天干十神
        String ganshishen = ganzhishishen.substring(0, 1);
        // 地支十神
        String zhishishen = ganzhishishen.substring(1, 2);
        Logger.logInfo("流年十神干支:", ganshishen + "|" + zhishishen);
        Logger.logInfo("目前在第几个大运:", qi_idx + "|");

        // ========== 处理主干流年数据 ==========
        JSONArray mainQnianArray = new JSONArray();
        // The stem ten-god character picks the sub-array inside the gender's table.
        if (gender.equals("男")) {
            mainQnianArray = lnMaleJson.getJSONArray(ganshishen);
        } else {
            mainQnianArray = lnFemaleJson.getJSONArray(ganshishen);
        }
        JSONArray mainQnian = null;
        for (int j = 0; j < mainQnianArray.length(); j++) {
            // All three of pair, strength label and polarity must match; the first such row wins.
            if (mainQnianArray.getJSONArray(j).getString(0).equals(ganshishen + zhishishen)
                    && mainQnianArray.getJSONArray(j).getString(1).equals(lianNianScore)
                    && mainQnianArray.getJSONArray(j).getString(2).equals(tian_gan)
            ) {
                mainQnian = mainQnianArray.getJSONArray(j);
                break;
            }
        }
        // The main row is always added, even when null, so index 0 of the result always refers to
        // the main lookup.
        combinedResults.add(mainQnian);
        Logger.logInfo("最终数据：", String.valueOf(combinedResults));

        // ========== 处理藏干流年数据 ==========
        // 1. 获取流年地支的藏干
        String canggan = BaziUtil.getHiddenStems(dayBranch);
        Logger.logDebug("流年地支藏干", canggan);

        // 2. 将流年地支藏干的十神存到字符串
        String liunRootTenGods = "";
        char[] charArray = canggan.toCharArray();
        for (int g = 0; g < charArray.length; g++) {
            // One relation per hidden stem is appended, relative to the reference stem, so later
            // substrings treat each relation as one character.
            liunRootTenGods += BaziUtil.getStemRelation(baziChart.getPillars()[2].substring(0, 1), Character.toString(charArray[g]));
        }
        Logger.logDebug("流年藏干十神", liunRootTenGods);

        // 3. 三个藏干时取前两个和后两个组合
        if (canggan.length() == 3) {
            String de_c1 = liunRootTenGods.substring(0, 2);
            JSONArray canggan1 = new JSONArray();
            if (gender.equals("男")) {
                canggan1 = lnMaleJson.getJSONArray(de_c1.substring(0, 1));
            } else {
                canggan1 = lnFemaleJson.getJSONArray(de_c1.substring(0, 1));
            }
            JSONArray liunSecondArray = null;
            for (int j = 0; j < canggan1.length(); j++) {
                if (canggan1.getJSONArray(j).getString(0).equals(de_c1)
                        && canggan1.getJSONArray(j).getString(1).equals(lianNianScore) // 大运旺衰
                        && canggan1.getJSONArray(j).getString(2).equals(tian_gan)
                ) {
                    liunSecondArray = canggan1.getJSONArray(j);
                    break;
                }
            }
            combinedResults.add(liunSecondArray);

            // The second pair starts at character 1, overlapping the first pair by one relation.
            String de_c2 = liunRootTenGods.substring(1, 3);
            JSONArray canggan2 = new JSONArray();
            if (gender.equals("男")) {
                canggan2 = lnMaleJson.getJSONArray(de_c2.substring(0, 1));
            } else {
                canggan2 = lnFemaleJson.getJSONArray(de_c2.substring(0, 1));
            }
            JSONArray liunTherodArray = null;
            for (int j = 0; j < canggan2.length(); j++) {
                if (canggan2.getJSONArray(j).getString(0).equals(de_c2)
                        && canggan2.getJSONArray(j).getString(1).equals(lianNianScore) // 大运旺衰
                        && canggan2.getJSONArray(j).getString(2).equals(tian_gan)
                ) {
                    liunTherodArray = canggan2.getJSONArray(j);
                    break;
                }
            }
            combinedResults.add(liunTherodArray);
            Logger.logDebug("流年藏干十神1111", de_c1 + "|" + de_c2);
        } else if (canggan.length() == 2) {
            String de_c1 = liunRootTenGods.substring(0, 2);
            JSONArray canggan1 = new JSONArray();
            if (gender.equals("男")) {
                canggan1 = lnMaleJson.getJSONArray(de_c1.substring(0, 1));
            } else {
                canggan1 = lnFemaleJson.getJSONArray(de_c1.substring(0, 1));
            }
            JSONArray liunSecondArray = null;
            for (int j = 0; j < canggan1.length(); j++) {
                if (canggan1.getJSONArray(j).getString(0).equals(de_c1)
                        && canggan1.getJSONArray(j).getString(1).equals(lianNianScore) // 大运旺衰
                        && canggan1.getJSONArray(j).getString(2).equals(tian_gan)
                ) {
                    liunSecondArray = canggan1.getJSONArray(j);
                    break;
                }
            }
            combinedResults.add(liunSecondArray);
        }
        return combinedResults;
    }


    // 获取流月数据
    public ArrayList<JSONArray> getLiuyueData() throws JSONException {
        // Returns one entry per month from getJieqiMonths, each the matching monthly row or null.
        ArrayList<JSONArray> combinedResults = new ArrayList<>();

        String gender = baziChart.getGender(); // 性别
        int[] qiyunneinanxian = baziChart.getDaYunYears(); // 各步大运的起运年

        // 获取当前年份
        int currentYear = Calendar.getInstance().get(Calendar.YEAR); // 获取当前年份
        int qi_idx = -1;
        for (int i = 0; i < qiyunneinanxian.length; i++) {
            if (currentYear <= qiyunneinanxian[i]) {
                qi_idx = i - 1;
                break;
            }
        }

        // The base chart strength label, not the luck-run label, is compared with column 1 of the
        // monthly rows.
        String lianNianScore = getBaziStrength();

        // Polarity of the reference stem, compared with column 2 as in the yearly lookup.
        String rizhu_tiangan = BaziUtil.getStemPolarity(baziChart.getPillars()[2].substring(0, 1));

        ArrayList<String> jieqiMonths = getJieqiMonths(); // 各流月的十神

        // One entry per month in order, null where no row matches. showResults labels entry i
        // with MONTH_NAMES[i + 1]. Here column 1 is matched against the chart's base strength
        // label, not the current run's label used by the yearly lookup.
        for (int i = 0; i < jieqiMonths.size(); i++) {
            JSONArray mainQnianArray = new JSONArray();
            if (gender.equals("男")) {
                // The month's stem ten-god character selects the sub-array of the gender's monthly
                // table.
                mainQnianArray = yuepiMaleJson.getJSONArray(jieqiMonths.get(i).substring(0, 1));
            } else {
                mainQnianArray = yuepiFemaleJson.getJSONArray(jieqiMonths.get(i).substring(0, 1));
            }

            JSONArray mainQnian = null;
            for (int j = 0; j < mainQnianArray.length(); j++) {

                // The first row matching the full pair, the strength label and the polarity is
                // taken for this month.
                if (mainQnianArray.getJSONArray(j).getString(0).equals(jieqiMonths.get(i))
                        && mainQnianArray.getJSONArray(j).getString(1).equals(lianNianScore)
                        && mainQnianArray.getJSONArray(j).getString(2).equals(rizhu_tiangan)
                ) {
                    mainQnian = mainQnianArray.getJSONArray(j);
                    break;
                }
            }
            combinedResults.add(mainQnian);
        }

        Logger.logInfo("最终数据流月：", String.valueOf(combinedResults));
        return combinedResults;
    }

    // 按节气求出当年十二个流月的干支，再换算成十神
    public final ArrayList<String> getJieqiMonths() {

        // Collects twelve month stem-branch strings, then converts each to its ten-god pair
        // relative to the reference stem.
        ArrayList<String> luonian_liunian = new ArrayList<>();
        Almanac dayDizhiCalculator = new Almanac();
        // 获取当前年份的节气信息，格式为 月:日
        String jieqi = SolarTermUtil.getTermSchedule(baseYear);
        Logger.logDebug(baseYear + "年的节气1", jieqi);

        String[] jieqiArray = jieqi.split(",");

        for (int i = 0; i < jieqiArray.length; ++i) {
            // Each entry is split on ":" twice to read its month and day as integers.
            int jieqi_month = Integer.parseInt(jieqiArray[i].split(":")[0]); // 节气的月
            int jieqi_day = Integer.parseInt(jieqiArray[i].split(":")[1]);   // 节气的日

            // The month index counts from the schedule, the solar-term month and day.
            int ganZhiMonth = Almanac.getMonthIndex(jieqi, jieqi_month, jieqi_day);

            int return_year = baseYear; // 当前年份

            // 判断是否需要按上一年取年干
            if (!(ganZhiMonth >= 1 && ganZhiMonth < 12)) {
                return_year = baseYear - 1;
            } else {
                // Index 11 also falls back to the previous year when the term day is before the
                // cutoff day Almanac derives from the schedule.
                if (ganZhiMonth == 11 && jieqi_day < Almanac.getCutoffDay(jieqi))
                    return_year = baseYear - 1;
            }

            // The year stem index then drives the month stem through getMonthStemIndex.
            int ganIndex = dayDizhiCalculator.getYearStemIndex(return_year);  // 年干索引
            // 每两个节气取一个月
            if (i % 2 == 0) {
                String gan = dayDizhiCalculator.stems[dayDizhiCalculator.getMonthStemIndex(ganIndex, ganZhiMonth)];
                String[] zhiArray = dayDizhiCalculator.branches; // 地支数组
                dayDizhiCalculator.getBranchIndex(ganZhiMonth);
                // The branch is taken straight from the month index as a position in the branches
                // array.
                String zhi = zhiArray[ganZhiMonth];
                String liuyue = gan + zhi; // 天干和地支
                luonian_liunian.add(liuyue);
            }

        }

        // 根据天干地支获取十神
        ArrayList<String> liuyue_shishen = new ArrayList<>();
        // Exactly twelve months are converted, so the schedule must have produced at least twelve
        // entries.
        for (int i = 0; i < 12; i++) {
            String luoyue_gan = luonian_liunian.get(i).substring(0, 1); // 获取流月的天干
            String luoyue_zhi = luonian_liunian.get(i).substring(1, 2); // 获取流月的地支

            String zengliang_target_shishen = getGanZhiShishen(luoyue_gan, luoyue_zhi);

            liuyue_shishen.add(zengliang_target_shishen);
        }

        return liuyue_shishen;
    }

    // 获取当前大运的旺衰描述
    public final String getQiyunAge() throws JSONException {
        // Repeats the run selection and score formula of getDayunLiunianData and returns only the
        // resulting label.
        double getMonthStemScore = baziChart.getDayMasterStrength().getStrength(false);

        int[] qiyunneinanxian = baziChart.getDaYunYears(); // 各步大运的起运年
        // 获取当前年份
        int currentYear = Calendar.getInstance().get(Calendar.YEAR); // 获取当前年份
        int current_idx = -1;

        // 找到当前所在的大运
        for (int i = 0; i < qiyunneinanxian.length; i++) {
            // Keeps the last run whose start year is at or before the current year.
            if (currentYear >= qiyunneinanxian[i]) {
                current_idx = i;
            }
        }
        // A current year before every start year falls back to the first run.
        if (current_idx < 0) {
            current_idx = 0;
        }

        // 获取大运对象
        DecadeLuckWangshuai daYunCalculatorLianNian = new DecadeLuckWangshuai(
                this,
                baziChart.getPillars(),
                baziChart,
                baziChart.getDecadeLuck().lunarDecades,
                qiyunneinanxian[current_idx]);

        daYunCalculatorLianNian.setExtraScore(0
                + getMonthStemScore
                + (daYunCalculatorLianNian.getDecadeStem() != "" ? daYunCalculatorLianNian.getTotalScore(true) : 0)
                + (daYunCalculatorLianNian.getDecadeStem().equals("") ? 0 : new DaYunScore(baziChart.getPillars(), baziChart, daYunCalculatorLianNian.getDecadeStem(), daYunCalculatorLianNian.getDataJson()).getScore())

        );

        // This label is what getYinyuanData matches and what the wealth section passes to
        // getTriggerMonths.
        return StrengthUtils.getStrengthText(daYunCalculatorLianNian.getExtraScore(false));
    }

    // 原局的旺衰描述
    public final String getBaziStrength() {
        // The chart's base strength label, used for matching in the monthly, yongshen, wealth and
        // illness lookups.
        return StrengthUtils.getStrengthText(baziChart.getDecadeLuck().getExtraScore(false));
    }

    // 查找给定十神所在的流月
    public String getMonthStemDescription(String content) {

        // The application object supplies the user name; "admin" gets the matched ten-god pairs
        // appended to the month list.
        Data data = (Data) getApplicationContext(); // 获取全局变量
        // An empty type text returns an empty string at once, before any table is read.
        if (content.equals("")) {
            return "";
        }
        // Each entry pairs a month type text with a ten-god pair from the notes table.
        ArrayList<ArrayList<String>> targetList = getMonthTypeNotes(content);
        Logger.logDebug("月干支数--", content + ":" + targetList.size());
        ArrayList<String> matchingMonths = new ArrayList<>();
        ArrayList<String> shishen = new ArrayList<>();
        for (int i = 0; i < targetList.size(); i++) {
            ArrayList<String> yuegan = targetList.get(i);
            // The pair at index 1 is looked up among this year's months; an empty string means no
            // month carries it.
            String gongli_day = getMonthInfo(yuegan.get(1));
            Logger.logDebug("月十神干支", content + ":" + i + targetList.get(i).toString() + gongli_day);

            if (!gongli_day.equals("")) {
                matchingMonths.add(gongli_day);
                shishen.add(yuegan.get(1));
            }
        }

        // The result uses ArrayList.toString, so two months "A月" and "B月" become "[A月, B月]".
        if (matchingMonths.size() > 0) {
            if (data.getUserName().equals("admin")) {
                return matchingMonths.toString() + shishen.toString();
            } else {
                return matchingMonths.toString();

            }
        } else {
            return "";
        }
    }

    public final String getMonthInfo(String month) {

        // Rebuilds the twelve months on every call and returns the name of the first month whose
        // pair equals the argument.
        ArrayList<String> jieqiMonths1 = getJieqiMonths();
        for (int i = 0; i < jieqiMonths1.size(); i++) {
            if (jieqiMonths1.get(i).equals(month)) {
                return BaziTables.MONTH_NAMES[i + 1] + "月";
            }
        }
        return "";
    }

    // 流月类型注释，按顿号分隔的类型逐个匹配
    public ArrayList<ArrayList<String>> getMonthTypeNotes(String target) {

        // Both null and empty input return null rather than an empty list.
        if (target == null || target.equals("")) return null;
        try {
            JSONArray zhanjiLiuyueShi = chengweiJson.getJSONArray("流月类型注释");
            ArrayList<ArrayList<String>> targetList = new ArrayList<ArrayList<String>>();

            String curr_bazi_strength = getBaziStrength(); // 日主旺衰

            // The type text may list several types joined by "、", and each is matched separately.
            String[] temList = target.trim().split("、");

            for (int j = 0; j < temList.length; j++) {

                String matchShishenghai = temList[j];
                // The word length picks which table column holds the type text for comparison.
                int jianghaoType = getCharLengthType(matchShishenghai); // 按字数决定比较的列
                for (int i = 0; i < zhanjiLiuyueShi.length(); i++) {
                    ArrayList<String> yuegan_temList = new ArrayList<>();
                    // A row matches when its strength label equals the chart's and the chosen
                    // column equals the type's first character followed by "月".
                    if (zhanjiLiuyueShi.getJSONArray(i).getString(1).equals(curr_bazi_strength) &&
                            zhanjiLiuyueShi.getJSONArray(i).getString(jianghaoType).equals(
                                    matchShishenghai.substring(0, 1)
                                            + "月"
                            )
                    ) {
                        // Each match yields [first character + "月", the row's column 0 pair], so
                        // one type can give several entries.
                        yuegan_temList.add(matchShishenghai.substring(0, 1) + "月");
                        yuegan_temList.add(zhanjiLiuyueShi.getJSONArray(i).getString(0));
                        targetList.add(yuegan_temList);
                    }
                }
            }
            return targetList;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 根据类型的字数返回注释表中对应的列
    public int getCharLengthType(String inputString) {
        // Maps the length of a type text to the notes column that holds it.
        String asKey = inputString;
        int jianghaoType = -1;

        // Two characters select column 2 and four characters select column 5.
        if (asKey.length() == 2) {
            jianghaoType = 2;
        } else if (asKey.length() == 4) {
            jianghaoType = 5;
        } else {
            // Three-character types in the fixed list, such as "生身月", select column 3; other
            // three-character types select column 4; any other length gives -1.
            if (asKey.length() == 3) {
                if ("克身月、生身月、耗身月、助身月、泄身月".contains(asKey)) {
                    jianghaoType = 3;
                } else {
                    jianghaoType = 4;
                }
            }
        }
        return jianghaoType;
    }

    @Override
    public void showResults() {

        // The application object supplies the user name; "admin" sees extra raw keys in several
        // sections.
        Data data = (Data) getApplicationContext(); // 获取全局变量
        String tian_gan = baziChart.getPillars()[2].substring(0, 1);

        //=================流年命理==============
        try {
            // Entry 0 is the year's main row and any further entries are hidden-stem rows, each
            // possibly null.
            ArrayList<JSONArray> combinedResults = getDayunLiunianData();
            String nianlingjiduan = ""; // 结果

            for (int i = 0; i < combinedResults.size(); i++) {
                JSONArray jsonArray = combinedResults.get(i);
                if (jsonArray != null) {
                    int ss = combinedResults.size();
                    // With three entries, entries 1 and 2 get the early and late second-half
                    // headings and entry 0 gets none.
                    if (combinedResults.size() > 2) {
                        if (i == 1) {
                            nianlingjiduan += "<span style='font-weight:bold;'>下半年前期：</span>";
                        } else if (i == 2) {
                            nianlingjiduan += "<span style='font-weight:bold;'>下半年后期：</span>";
                        }
                    } else {
                        if (combinedResults.size() > 1) {
                            nianlingjiduan += "<span style='font-weight:bold;'>下半年：</span>";
                        }
                    }

                    // 描述
                    nianlingjiduan += jsonArray.get(3) + "<br>";

                    // 流年建议
                    if (!jsonArray.get(8).equals("")) {
                        nianlingjiduan += "<span style='font-weight:bold;'>命理建议:</span>";
                        nianlingjiduan += jsonArray.get(8) + "<br>";
                    }
                }
            }
            // 展示结果
            TextView mingli_shisheng = findViewById(R.id.bz_xj_detailed_analysis_more_mingli_shisheng);
            // The text goes through DateUtils.replaceSuffix with "<br>" before HtmlParser turns it
            // into styled text.
            String trimmedString = DateUtils.replaceSuffix(nianlingjiduan, "<br>", "");
            mingli_shisheng.setText(new HtmlParser().fromHtml(trimmedString));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //==========================天赋与未来机会=========================
        String strong_point = "";
        // All three headings are always written; their texts are added only when the career lookup
        // returned entries.
        strong_point += "<span style='font-weight:bold;'>发挥自身潜质：</span>";
        ArrayList<String> shishenCareer = new ArrayList<>();

        try {
            shishenCareer = getShishenCareer();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (shishenCareer != null && !shishenCareer.isEmpty()) {
            strong_point += shishenCareer.get(0) + "<br>";

        }
        strong_point += "<span style='font-weight:bold;'>事业机会意象：</span>";

        if (shishenCareer != null && !shishenCareer.isEmpty()) {
            strong_point += shishenCareer.get(1) + "<br>";
        }
        strong_point += "<span style='font-weight:bold;'>职位目标：</span>";
        if (shishenCareer != null && !shishenCareer.isEmpty()) {
            // Only entries 0, 1 and 3 of the four career texts are shown.
            strong_point += shishenCareer.get(3);
        }

        TextView opportunity_point = findViewById(R.id.bz_xj_detailed_analysis_more_opportunity_point);
        opportunity_point.setText(new HtmlParser().fromHtml(strong_point));
        //==========================天赋与未来机会=========================


        //==========================财富意象=========================
        try {
            JSONArray caifuYixiang = getCaifuYixiang();
            Logger.logInfo("流年财富", String.valueOf(caifuYixiang));

            String Wealth = "";
            TextView wealthresult = findViewById(R.id.bz_xj_detailed_analysis_more_cai_fu);
            // The wealth row holds two groups of four columns, label, text, trigger types and
            // closing text, starting at column 1 or 5; a weak chart reads columns 5 to 8.
            int lianNianScore = 1; // 身强从第1列取，身弱从第5列取
            String bazistrength = getBaziStrength();
            if (bazistrength.equals("身弱")) {
                lianNianScore = 5;

            }
            if (caifuYixiang != null) {
                Wealth += "<span style='font-weight:bold;'>" + caifuYixiang.getString(lianNianScore) + "：</span>";
                Wealth += caifuYixiang.get(lianNianScore + 1); //财富意象

                Wealth += "<br><span style='font-weight:bold;'>触发时间：</span>";
                // Trigger months are the year's months whose ten-god pair qualifies under the
                // current luck-run label from getQiyunAge.
                Wealth += getTriggerMonths(caifuYixiang.getString(lianNianScore + 2), getQiyunAge());

                Wealth += (caifuYixiang.getString(lianNianScore + 3));

                wealthresult.setText(new HtmlParser().fromHtml(Wealth));
            } else {
                // Without a matching wealth row, a fixed sentence is shown instead.
                wealthresult.setText(new HtmlParser().fromHtml("请关注大运流年带来的财富机会，把握好运，财源滚滚。"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ==========================财富意象=============================

        // ==========================姻缘=============================
        try {
            ArrayList<String> yinyuanList = getYinyuanData();
            Logger.logInfo("yinyuanyinyuan", yinyuanList.toString());
            // The view is only updated when at least one half-year text was found; otherwise it
            // keeps its layout text.
            if (yinyuanList != null && yinyuanList.size() > 0) {
                String yinyuan = "<span style='font-weight:bold;'>上半年：</span>" + yinyuanList.get(0) + "<br>";
                if (yinyuanList.size() > 1) {
                    yinyuan += "<span style='font-weight:bold;'>下半年：</span>";
                    yinyuan += yinyuanList.get(1);
                }
                TextView mingli_yinyuan = findViewById(R.id.bz_xj_detailed_analysis_more_mingli_yinyuan);
                mingli_yinyuan.setText(new HtmlParser().fromHtml(yinyuan));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ==========================病理=============================
        try {
            ArrayList<ArrayList<String>> illnessList = getIllnessList();
            if (illnessList != null) {
                String illness;
                // A section with empty text is left out unless the user is "admin"; the first
                // branch sets illness to an empty string so later appends have a starting value.
                if (getIllnessText(illnessList, "八字日干病理").equals("") && !data.getUserName().equals("admin")) {
                    illness = "";
                } else {
                    illness = "<span style='font-weight:bold;'>八字日干病理：</span>" + getIllnessText(illnessList, "八字日干病理") + "<br>";
                }
                if (!getIllnessText(illnessList, "八字地支病理").equals("") || data.getUserName().equals("admin")) {
                    illness += "<span style='font-weight:bold;'>八字地支病理：</span>";
                    illness += getIllnessText(illnessList, "八字地支病理") + "<br>";
                }
                if (!getIllnessText(illnessList, "八字十神病理").equals("") || data.getUserName().equals("admin")) {
                    illness += "<span style='font-weight:bold;'>八字十神病理：</span>";
                    illness += getIllnessText(illnessList, "八字十神病理");
                }
                TextView bingli = findViewById(R.id.bz_xj_detailed_analysis_more_bingli);
                bingli.setText(new HtmlParser().fromHtml(illness));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //==========================流月运势=========================
        TextView yongshenjiedu1 = findViewById(R.id.bz_xj_detailed_analysis_more_yongshen_jiedu);
        // Reassigned inside the try, so the view is set only when getLiuyueData completes.
        String trimmedString = "";

        try {
            ArrayList<JSONArray> combinedLiuyueResults = getLiuyueData();
            trimmedString = "";
            for (int i = 0; i < combinedLiuyueResults.size(); i++) {
                // Months with no matching row are skipped, so the label index i stays tied to the
                // month's position.
                if (combinedLiuyueResults.get(i) == null) {
                    continue;
                }
                // 各月之间空一行
                if (i > 0 && i < 12) {
                    trimmedString += "<br><br>";
                }
                trimmedString += "<span style='font-weight:bold;'>" + BaziTables.MONTH_NAMES[i + 1] + "月：</span>";
                trimmedString += combinedLiuyueResults.get(i).getString(3);

                // For "admin", the row's ten-god pair at column 0 follows the month text in
                // brackets.
                if (data.getUserName().equals("admin")) {
                    trimmedString += "[" + combinedLiuyueResults.get(i).getString(0) + "]";
                }
                // 流月建议
                if (!combinedLiuyueResults.get(i).getString(8).equals("")) {
                    trimmedString += "<br>";
                    trimmedString += "<span style='font-weight:bold;'>命理建议：</span>";
                    trimmedString += combinedLiuyueResults.get(i).getString(8);
                }
            }

            yongshenjiedu1.setText(new HtmlParser().fromHtml(trimmedString));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // =======================展示用神的月份=======================
        try {
            // Slots 3 to 14 are six type and description pairs; the first two pairs are headed
            // 宜逢流月 and the remaining four 次宜流月.
            ArrayList<String> baziYongshenSummaryList = getYongshenSummary();

            Logger.logInfo("八字补益数据", String.valueOf(baziYongshenSummaryList));
            TextView bz_xj_detailed_analysis_more_yonge_time = findViewById(R.id.bz_xj_detailed_analysis_more_yonge_time);


            String trimmedYsString = "";
            // A pair is shown only when its description is non-empty and its type text maps to at
            // least one month; getMonthStemDescription recomputes the months on each of its calls.
            if (!baziYongshenSummaryList.get(4).equals("") && !getMonthStemDescription(baziYongshenSummaryList.get(3)).equals("")) {
                trimmedYsString += "<span style='font-weight:bold;'>宜逢流月：</span>";
                if (data.getUserName().equals("admin")) {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(3)) + baziYongshenSummaryList.get(3) + "<br>";
                } else {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(3)) + "<br>";
                }
                trimmedYsString += baziYongshenSummaryList.get(4) + "<br>";
            }
            if (!baziYongshenSummaryList.get(6).equals("") && !getMonthStemDescription(baziYongshenSummaryList.get(5)).equals("")) {
                trimmedYsString += "<span style='font-weight:bold;'>宜逢流月：</span>";
                if (data.getUserName().equals("admin")) {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(5)) + baziYongshenSummaryList.get(5) + "<br>";
                } else {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(5)) + "<br>";
                }
                trimmedYsString += baziYongshenSummaryList.get(6) + "<br>";
            }

            if (!baziYongshenSummaryList.get(8).equals("") && !getMonthStemDescription(baziYongshenSummaryList.get(7)).equals("")) {
                trimmedYsString += "<span style='font-weight:bold;'>次宜流月：</span>";
                if (data.getUserName().equals("admin")) {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(7)) + baziYongshenSummaryList.get(7) + "<br>";
                } else {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(7)) + "<br>";
                }
                trimmedYsString += baziYongshenSummaryList.get(8) + "<br>";
            }
            if (!baziYongshenSummaryList.get(10).equals("") && !getMonthStemDescription(baziYongshenSummaryList.get(9)).equals("")) {
                trimmedYsString += "<span style='font-weight:bold;'>次宜流月：</span>";
                if (data.getUserName().equals("admin")) {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(9)) + baziYongshenSummaryList.get(9) + "<br>";
                } else {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(9)) + "<br>";
                }
                trimmedYsString += baziYongshenSummaryList.get(10) + "<br>";
            }

            if (!baziYongshenSummaryList.get(12).equals("") && !getMonthStemDescription(baziYongshenSummaryList.get(11)).equals("")) {
                trimmedYsString += "<span style='font-weight:bold;'>次宜流月：</span>";
                if (data.getUserName().equals("admin")) {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(11)) + baziYongshenSummaryList.get(11) + "<br>";
                } else {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(11)) + "<br>";
                }
                trimmedYsString += baziYongshenSummaryList.get(12) + "<br>";
            }

            if (!baziYongshenSummaryList.get(14).equals("") && !getMonthStemDescription(baziYongshenSummaryList.get(13)).equals("")) {
                trimmedYsString += "<span style='font-weight:bold;'>次宜流月：</span>";
                if (data.getUserName().equals("admin")) {

                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(13)) + baziYongshenSummaryList.get(13) + "<br>";
                } else {
                    trimmedYsString += getMonthStemDescription(baziYongshenSummaryList.get(13)) + "<br>";
                }
                trimmedYsString += baziYongshenSummaryList.get(14) + "<br>";
            }


            // The remedy block appears only when the first yongshen has meaning text, and the
            // second is added only when it has text too.
            if (!baziYongshenSummaryList.get(1).equals("")) {
                trimmedYsString += "<br><span style='font-weight:bold;'>化解补益：</span>";
                trimmedYsString += "第一用神：" + baziYongshenSummaryList.get(1);
                if (!baziYongshenSummaryList.get(2).equals("")) {
                    trimmedYsString += "<br>";
                    trimmedYsString += "第二用神：" + baziYongshenSummaryList.get(2);
                }
                trimmedYsString += "<br>";
            }
            bz_xj_detailed_analysis_more_yonge_time.setText(new HtmlParser().fromHtml(trimmedYsString)); // 用神描述
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //==========================犯太岁方位=========================
        TextView bz_xj_detailed_analysis_more_minjian = findViewById(R.id.bz_xj_detailed_analysis_more_minjian);
        ImageView showImg = findViewById(R.id.bz_xj_detailed_analysis_more_line_15);
        // The direction text starts hidden and is shown together with the divider image only when
        // getTaisuiFangwei finds a match.
        bz_xj_detailed_analysis_more_minjian.setVisibility(View.GONE);

        try {
            ArrayList<String> minjianShenShagongzhu = getTaisuiFangwei();

            if (minjianShenShagongzhu != null) {
                String minjian_fangwei = "";
                minjian_fangwei += "<span style='font-weight:bold;'>" + "您今年" + minjianShenShagongzhu.get(0) + "：</span>";
                minjian_fangwei += "宜在" + minjianShenShagongzhu.get(3) + minjianShenShagongzhu.get(2);
                minjian_fangwei += minjianShenShagongzhu.get(1);

                bz_xj_detailed_analysis_more_minjian.setText(new HtmlParser().fromHtml(minjian_fangwei));
                bz_xj_detailed_analysis_more_minjian.setVisibility(View.VISIBLE);
                showImg.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //==========================民间避星秘法=========================
        TextView bz_xj_detailed_analysis_more_liunian_mingli = findViewById(R.id.bz_xj_detailed_analysis_more_liunian_mingli);
        // Collects the avoidance section and the remedy section, and is written to the view even
        // when both are empty.
        String yearPrefix = "";

        try {
            ArrayList<String> minjianBixing = getMinjianBixing();
            if (minjianBixing != null) {
                String bixing = "";
                bixing += "<span style='font-weight:bold;'>民间避星秘法：</span>";
                // Indexes 1 to 5 of the avoidance list fill the first-day, eve, extra, same-day
                // and special-note lines.
                bixing += "可在：" + "立春当日" + minjianBixing.get(1) + "<br>";
                bixing += "或：" + "除夕当日" + minjianBixing.get(2) + "<br>";
                bixing += minjianBixing.get(3) + "<br>";

                bixing += "<span style='font-weight:bold;'>当日注意：</span>";
                bixing += minjianBixing.get(4) + "<br>";
                bixing += "<span style='font-weight:bold;'>特别注意：</span>";
                bixing += minjianBixing.get(5) + "<br>";
                yearPrefix = bixing;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 追加年运不吉时的补救秘法
        try {
            JSONArray nianyunbuji = getNianyunBuji();

            if (nianyunbuji != null) {
                String buji = "";
                buji += "<span style='font-weight:bold;'>如果您觉得今年的运势批断不是很顺意，可选取如下民间秘传避星秘法。</span><br>";
                // Columns 2 to 7 of the year-pillar row fill the choice, extra text, facing
                // direction and two notes.
                buji += "根据您的八字，宜选取" + nianyunbuji.getString(2) + "，" + nianyunbuji.getString(3) + "<br>";
                buji += nianyunbuji.getString(4) + "<br>";

                buji += "独处时面向" + nianyunbuji.getString(5) + "位<br>";

                buji += "<span style='font-weight:bold;'>当日注意：</span>" + nianyunbuji.getString(6) + "<br>";

                buji += "<span style='font-weight:bold;'>特别注意：</span>" + nianyunbuji.getString(7) + "<br>";

                yearPrefix += buji;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bz_xj_detailed_analysis_more_liunian_mingli.setText(new HtmlParser().fromHtml(yearPrefix)); // 设置文本

    }

    // 命理病理：日干、地支、十神三项
    @Override
    public ArrayList<ArrayList<String>> getIllnessList() throws JSONException {
        // Stem and branch of pillar index 2 key the rows of the first two illness tables.
        String rizhu_tiangan = baziChart.getPillars()[2].substring(0, 1);// 日干
        String rizhu_dizhi = baziChart.getPillars()[2].substring(1, 2); // 日支

        // "身强" selects the matched row; every other label reads the row after it.
        String qiying = getBaziStrength();

        ArrayList<ArrayList<String>> all_res = new ArrayList<>();

        // ==============================日干的病理================================
        JSONArray jsonArray = bingliJson.getJSONArray("八字日干病理");
        int rizhu_col = -1;

        // 流年天干对应的列
        for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {
            if (BaziTables.TIAN_GAN[j].equals(dayStem)) {
                rizhu_col = j + 2;
                break;
            }
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // Only the first row keyed by the stem is used, and the break stops the search.
            if (rizhu_tiangan.equals(jsonArray.getJSONArray(i).getString(0))) {
                ArrayList<String> tempList = new ArrayList<>();
                tempList.add("八字日干病理");

                if (qiying.equals("身强")) {
                    tempList.add(jsonArray.getJSONArray(i).getString(rizhu_col));
                } else {
                    // 否则取下一行
                    tempList.add(jsonArray.getJSONArray(i + 1).getString(rizhu_col));
                }

                all_res.add(tempList);
                break;
            }
        }

        // ==============================日支的病理================================
        // 流年地支对应的列，找不到时沿用上面的列
        for (int j = 0; j < BaziTables.DI_ZHI.length; j++) {
            if (BaziTables.DI_ZHI[j].equals(dayBranch)) {
                rizhu_col = j + 2;
                break;
            }
        }

        // The branch table keys its rows by the branch of pillar index 2 and reads the year-branch
        // column.
        JSONArray jsonArrayDizhi = bingliJson.getJSONArray("八字地支病理");

        for (int i = 0; i < jsonArrayDizhi.length(); i++) {
            if (rizhu_dizhi.equals(jsonArrayDizhi.getJSONArray(i).getString(0))) {
                ArrayList<String> tempList = new ArrayList<>();
                tempList.add("八字地支病理");

                if (qiying.equals("身强")) {
                    tempList.add(jsonArrayDizhi.getJSONArray(i).getString(rizhu_col));
                } else {
                    // 否则取下一行
                    tempList.add(jsonArrayDizhi.getJSONArray(i + 1).getString(rizhu_col));
                }
                all_res.add(tempList);

                break;
            }
        }

        // ==============================十神的病理================================
        JSONArray jsonArraySS = bingliJson.getJSONArray("八字十神病理");

        // 流年天干十神
        String liunianShishen = getGanZhiShishen(dayStem, dayBranch).substring(0, 1);
        Logger.logInfo("流年干liuniangan", liunianShishen + "|||");

        for (int i = 0; i < jsonArraySS.length(); i++) {

            if (liunianShishen.equals(jsonArraySS.getJSONArray(i).getString(0))) {
                ArrayList<String> tempList = new ArrayList<>();
                tempList.add("八字十神病理");

                if (qiying.equals("身强")) {
                    tempList.add(jsonArraySS.getJSONArray(i).getString(2));
                } else {
                    // 否则取下一行
                    tempList.add(jsonArraySS.getJSONArray(i + 1).getString(2));
                }

                Logger.logInfo("流年干liuniangan1111", tempList.toString() + "|||");
                all_res.add(tempList);
                break;
            }
        }

        // Up to three [title, text] entries, one per table that matched; showResults reads them
        // back by title.
        return all_res;
    }

    // 按标题取病理文字，缺少该项时返回空串
    private String getIllnessText(ArrayList<ArrayList<String>> illnessList, String title) {
        // Returns the text of the first entry whose title matches, or an empty string when that
        // table found no row.
        for (ArrayList<String> item : illnessList) {
            if (item.get(0).equals(title)) {
                return item.get(1);
            }
        }
        return "";
    }
}
