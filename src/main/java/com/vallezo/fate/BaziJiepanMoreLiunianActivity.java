/*
 * Builds the annual fortune page for one chart. onCreate sets the current year's stem and branch,
 * and getShiShenGanZhi turns them into a ten-god pair against the natal day stem. That pair, a
 * strength label (natal or current-luck), the day stem's element and gender then select rows from
 * the JSON tables that loadJsonData reads from assets. showResults runs each lookup in turn,
 * builds HTML from fixed row columns and list positions, and writes it into TextViews; each
 * section has its own JSONException catch, so one failure leaves only its view untouched. Monthly
 * notes, wealth trigger months and month labels all match against the twelve ten-god pairs from
 * getMonthGanZhiList.
 */
package com.vallezo.fate;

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
import app.bazi.star.Almanac;
import app.bazi.star.Logger;
import app.almanac.core.star.StrengthUtils;
import app.bazi.star.SolarTermUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides loadJsonData, showResults and getIllnessList of BaziJiepanMoreActivity and reads the
 * inherited chart, htmlFormatter, zhiyeJson and bingliJson; the annual stem and branch fields
 * below feed nearly every lookup, so they must be set before showResults runs.
 */
public class BaziJiepanMoreLiunianActivity extends BaziJiepanMoreActivity {
    // 流年专属数据文件
    public JSONObject maleLiunianJson;       // 男命流年数据
    public JSONObject femaleLiunianJson;     // 女命流年数据
    public JSONObject caifuYixiangJson;      // 财富意象数据
    public JSONObject yinyuanJson;           // 姻缘数据

    /**
     * Same key and row layout as the annual objects, but the monthly lookup fills column 1 with
     * the natal strength label rather than the current-luck label.
     */
    public JSONObject maleYuepiJson;         // 男命流月数据
    public JSONObject femaleYuepiJson;       // 女命流月数据
    public JSONObject buyiJson;              // 补益数据
    public JSONObject huajieJson;            // 化解数据
    public JSONObject chengweiJson;          // 流月类型注释数据

    // 流年干支（在onCreate中按当前流年初始化）
    public String dayStem = "辛";             // 流年天干
    public String dayBranch = "丑";           // 流年地支

    public int currentYear = 2021;            // 流年年份

    /**
     * 获取流年补益数据
     */
    public ArrayList<String> getLiunianSummary() throws JSONException {
        // Returns 15 strings in fixed positions. Index 0 is the strength label. Indexes 1 and 2
        // are the notes for the first and second yongshen. Indexes 3–14 are (month type, note)
        // pairs: two 宜逢 pairs, then four 次宜 pairs. showResults reads them by index, so the order
        // must not change. When no row matches, the type slots keep their placeholder text and the
        // notes stay empty.
        ArrayList<String> buyisList = new ArrayList<>();
        // The three sheets are read before any matching, so a missing key throws JSONException at
        // once and showResults then leaves the 补益 view as it was.
        JSONArray originalArray = buyiJson.getJSONArray("原局用神分类表");
        JSONArray caseArray = buyiJson.getJSONArray("用神天干转化表");
        JSONArray caseNotesArray = buyiJson.getJSONArray("用神释义");
        // BaziPageFortune supplies only the label stored at index 0; the yongshen lookups below
        // match on getDayMasterStrength instead, so the two can differ.
        BaziPageFortune ba = new BaziPageFortune(this, chart, getStrongestPillar());
        String strengthLabel = ba.getStrengthLabel();
        String dayStrength = getDayMasterStrength();
        // Only the stem half of the annual pair is used as a key: for the pair "官财", tianshen is
        // "官".
        String dayStemDayBranch = getShiShenGanZhi(this.dayStem, this.dayBranch);
        String tianshen = dayStemDayBranch.substring(0, 1);
        String yongshenName = "";
        String yongshenName2 = "";
        String yiliuyue1 = "宜逢流月";
        String yiliuyue1Note = "";
        String yiliuyue2 = "宜逢流月";
        String yiliuyue2Note = "";
        String ciliuyue1 = "次宜流月";
        String ciliuyue1Note = "";
        String ciliuyue2 = "次宜流月";
        String ciliuyue2Note = "";
        String ciliuyue3 = "次宜流月";
        String ciliuyue3Note = "";
        String ciliuyue4 = "次宜流月";
        String ciliuyue4Note = "";
        String yongshenType = "";
        String yongshen2Type = "";
        String yongshenNote = "";
        String yongshen2Note = "";
        // The first row whose column 0 is the natal strength label and column 1 the annual stem's
        // ten-god wins; columns 2 and 3 name the first and second yongshen and columns 4 to 15
        // fill the eight month slots in order, type before note.
        for (int i = 0; i < originalArray.length(); i++) {
            // 按日主强弱和流年十神天干匹配
            if (originalArray.getJSONArray(i).getString(0).equals(dayStrength) && originalArray.getJSONArray(i).getString(1).equals(tianshen)) {
                yongshenName = originalArray.getJSONArray(i).getString(2);
                yongshenName2 = originalArray.getJSONArray(i).getString(3);
                yiliuyue1 = originalArray.getJSONArray(i).getString(4);
                yiliuyue1Note = originalArray.getJSONArray(i).getString(5);
                yiliuyue2 = originalArray.getJSONArray(i).getString(6);
                yiliuyue2Note = originalArray.getJSONArray(i).getString(7);
                ciliuyue1 = originalArray.getJSONArray(i).getString(8);
                ciliuyue1Note = originalArray.getJSONArray(i).getString(9);
                ciliuyue2 = originalArray.getJSONArray(i).getString(10);
                ciliuyue2Note = originalArray.getJSONArray(i).getString(11);
                ciliuyue3 = originalArray.getJSONArray(i).getString(12);
                ciliuyue3Note = originalArray.getJSONArray(i).getString(13);
                ciliuyue4 = originalArray.getJSONArray(i).getString(14);
                ciliuyue4Note = originalArray.getJSONArray(i).getString(15);
                break;
            }
        }

        // The transform table has the yongshen name in column 0 and one column per heavenly stem
        // after it, so the natal day stem picks the column: the stem at TIAN_GAN index j is read
        // from column j + 1, e.g. index 3 reads column 4.
        String tianshengan = this.chart.getPillars()[2].substring(0, 1);
        // 转化表按释义表的行数遍历
        for (int k = 0; k < caseNotesArray.length(); k++) {

            // The loop bound comes from the notes table while rows come from caseArray, so
            // caseArray needs at least as many rows as the notes table for every index k to
            // resolve without a JSONException.
            if (caseArray.getJSONArray(k).getString(0).equals(yongshenName)) {

                for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {

                    if (BaziTables.TIAN_GAN[j].equals(tianshengan)) {

                        // 按日干取转化后的用神
                        yongshenType = caseArray.getJSONArray(k).getString(j + 1);
                        break;
                    }

                }
                // The search stops at the first row with this yongshen name even if no stem column
                // matched, leaving yongshenType empty and the first note empty.
                break;
            }

        }

        // The second yongshen is optional; an empty name skips its transform, keeps yongshen2Type
        // empty and so leaves index 2 of the result empty.
        if (!yongshenName2.equals("")) {

            for (int k = 0; k < caseNotesArray.length(); k++) {

                if (caseArray.getJSONArray(k).getString(0).equals(yongshenName2)) {

                    for (int j = 0; j < BaziTables.TIAN_GAN.length; j++) {

                        if (BaziTables.TIAN_GAN[j].equals(tianshengan)) {

                            // 按日干取转化后的用神
                            yongshen2Type = caseArray.getJSONArray(k).getString(j + 1);
                            break;
                        }

                    }
                    break;
                }

            }
        }

        // The notes table maps a transformed yongshen in column 0 to its explanation in column 1,
        // and the first matching row supplies the text.
        for (int i = 0; i < caseNotesArray.length(); i++) {
            if (caseNotesArray.getJSONArray(i).getString(0).equals(yongshenType)) {
                yongshenNote = caseNotesArray.getJSONArray(i).getString(1);
                break;
            }

        }

        // Same lookup for the second transformed yongshen, skipped entirely when it is empty so no
        // row can be matched by accident.
        if (!yongshen2Type.equals("")) {
            for (int i = 0; i < caseNotesArray.length(); i++) {
                if (caseNotesArray.getJSONArray(i).getString(0).equals(yongshen2Type)) {
                    yongshen2Note = caseNotesArray.getJSONArray(i).getString(1);
                    break;
                }

            }
        }

        Logger.logDebug("流年yongshen", yongshenName + "|" + yongshenName2);
        Logger.logDebug("流年yongshen_zhuanhuan", yongshenType + "|" + yongshen2Type);

        // showResults shows 化解补益 only when index 1 is non-empty, and shows the second yongshen
        // only when index 2 is non-empty.
        buyisList.add(strengthLabel);
        buyisList.add(yongshenNote);
        buyisList.add(yongshen2Note);
        // Each month type is added directly before its note, so a type at index n always has its
        // note at n + 1; showResults tests the note and passes the type to getMonthShiShenText.
        buyisList.add(yiliuyue1);
        buyisList.add(yiliuyue1Note);
        buyisList.add(yiliuyue2);
        buyisList.add(yiliuyue2Note);
        buyisList.add(ciliuyue1);
        buyisList.add(ciliuyue1Note);
        buyisList.add(ciliuyue2);
        buyisList.add(ciliuyue2Note);
        buyisList.add(ciliuyue3);
        buyisList.add(ciliuyue3Note);
        buyisList.add(ciliuyue4);
        buyisList.add(ciliuyue4Note);

        return buyisList;
    }

    /**
     * 加载JSON数据文件
     */
    @Override
    public void loadJsonData() {
        // Fills the fields this class declares and also zhiyeJson and bingliJson from
        // BaziJiepanMoreActivity, which getCareerIntent and getIllnessList read; every lookup
        // dereferences these objects, so this must have run before showResults.
        maleLiunianJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_m.json");
        femaleLiunianJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_f.json");
        zhiyeJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_zhiye.json"); // 事业机会意象
        caifuYixiangJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_caifuyixiang.json"); // 财富意象
        yinyuanJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_yinyuan.json"); // 姻缘
        bingliJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_bingli.json"); // 病理
        maleYuepiJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_yuepi_m.json"); // 男命月批
        femaleYuepiJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_yuepi_f.json"); // 女命月批
        buyiJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_buyi.json"); // 补益数据
        huajieJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_huajie.json"); // 化解数据
        // chengweiJson feeds getLiuyueTypeNotes, while getTriggerMonths reads a sheet of the same
        // name from caifuYixiangJson instead.
        chengweiJson = BaziUtil.loadJsonAsset(this, "bazi/ln/bz_xj_ln_chengwei.json");
    }

    /**
     * 获取流年财富意象数据
     */
    public final JSONArray findCaifuYixiang() throws JSONException {
        // The row key is the annual ten-god pair, e.g. "官财". Returns null when no row matches, and
        // showResults then shows a generic wealth sentence.
        JSONArray caifuArray = caifuYixiangJson.getJSONArray("财富意象");
        // The key is the annual pillar measured against the natal day stem, the same pair format
        // the career and annual tables use.
        String caifuGanZhi = getShiShenGanZhi(dayStem, dayBranch);

        // Linear scan; the first row with an equal key is returned whole, so a later row with the
        // same key is never reached.
        for (int i = 0; i < caifuArray.length(); i++) {
            JSONArray row = caifuArray.getJSONArray(i);
            if (row.getString(0).equals(caifuGanZhi)) {
                return row;
            }
        }
        return null;
    }

    /**
     * 获取犯太岁避星化解数据
     */
    public final ArrayList<String> getSuiTaiAvoidance() throws JSONException {
        ArrayList<String> suiTaiList = new ArrayList<>();
        JSONArray jieshaJson = huajieJson.getJSONArray("犯太岁避星化解法");
        JSONArray xingfuJson = huajieJson.getJSONArray("犯太岁避星忌讳");
        // Character 1 of the natal year pillar is its branch, which is compared against the annual
        // branch's relation columns below.
        String nian = this.chart.getPillars()[0];

        String xianNian = nian.substring(1, 2);
        // nianIndex is the natal year branch's position among the first twelve DI_ZHI entries and
        // selects the row of the 忌讳 sheet read when a relation is found.
        int nianIndex = -1;
        for (int i = 0; i < 12; i++) {
            if (xianNian.equals(BaziTables.DI_ZHI[i])) {

                nianIndex = i;
                break;

            }
        }

        // The 化解法 sheet has one row per annual branch in column 0; columns 1 to 4 map to the
        // labels 冲, 刑, 害 and 破太岁, and the first column equal to the natal year branch decides the
        // label. Example: a match in column 3 starts the list with "害太岁".
        for (int i = 0; i < jieshaJson.length(); i++) {

            if (dayBranch.equals(jieshaJson.getJSONArray(i).getString(0))) {
                JSONArray suiTai = jieshaJson.getJSONArray(i);
                for (int j = 1; j < suiTai.length(); j++) {

                    if (xianNian.equals(suiTai.getString(j))) {
                        if (j == 1) {
                            suiTaiList.add("冲太岁");
                        } else {
                            if (j == 2) {
                                suiTaiList.add("刑太岁");
                            } else {
                                if (j == 3) {

                                    suiTaiList.add("害太岁");
                                } else {
                                    if (j == 4) {

                                        suiTaiList.add("破太岁");
                                    }
                                }
                            }
                        }
                        // After the label, positions 1 to 3 hold columns 5 to 7 of the
                        // annual-branch row and positions 4 and 5 hold columns 2 and 3 of the
                        // natal-branch row of the 忌讳 sheet; showResults reads positions 1 to 5 in
                        // that order.
                        suiTaiList.add(suiTai.getString(5));
                        suiTaiList.add(suiTai.getString(6));
                        suiTaiList.add(suiTai.getString(7));
                        suiTaiList.add(xingfuJson.getJSONArray(nianIndex).getString(2));
                        suiTaiList.add(xingfuJson.getJSONArray(nianIndex).getString(3));
                        return suiTaiList;
                    }
                }
                // Returns null as soon as the annual branch's row has no matching relation, so a
                // later row with the same branch key is never checked; showResults then omits the
                // folk method section.
                return null;
            }


        }
        return null;


    }

    /**
     * 获取年运不吉秘传避星法数据
     */
    public final JSONArray getAvoidStarMethod() throws JSONException {
        // Matches the full two-character natal year pillar against column 0. Returns the whole
        // row, or null. showResults reads columns 2–7.
        JSONArray jsonArray = huajieJson.getJSONArray("年运不吉秘传避星法");
        JSONArray suiTaiJson = null;

        String nian = this.chart.getPillars()[0];

        for (int i = 0; i < jsonArray.length(); i++) {
            // The row is stored and the loop broken rather than returned directly, so null comes
            // back only when no row's column 0 equals the whole pillar.
            if (nian.equals(jsonArray.getJSONArray(i).getString(0))) {
                suiTaiJson = jsonArray.getJSONArray(i);

                break;
            }
        }

        return suiTaiJson;

    }

    /**
     * 获取犯太岁方位化解法
     */
    public final ArrayList<String> getSuiTaiDirectionRemedy() throws JSONException {
        ArrayList<String> suiTaiFangweiList = new ArrayList<>();
        JSONArray jsonArray = huajieJson.getJSONArray("犯太岁方位化解法");
        JSONArray suiTaiJson = null;

        // Only the natal year branch is compared here, unlike getAvoidStarMethod, which needs the
        // full two-character pillar.
        String xianNian = this.chart.getPillars()[0].substring(1, 2);

        for (int i = 0; i < jsonArray.length(); i++) {
            // Same row layout as getSuiTaiAvoidance: column 0 is the annual branch and columns 1
            // to 4 map to the four relation labels in the same order.
            if (dayBranch.equals(jsonArray.getJSONArray(i).getString(0))) {
                suiTaiJson = jsonArray.getJSONArray(i);
                // 检查年支与流年地支是否有冲刑害破
                for (int j = 1; j < suiTaiJson.length(); j++) {
                    String xingChongPoHaiZhi = suiTaiJson.getString(j);
                    if (xianNian.equals(xingChongPoHaiZhi)) {
                        if (j == 1) {
                            suiTaiFangweiList.add("冲太岁");
                        } else {
                            if (j == 2) {
                                suiTaiFangweiList.add("刑太岁");
                            } else {
                                if (j == 3) {

                                    suiTaiFangweiList.add("害太岁");
                                } else {
                                    if (j == 4) {

                                        suiTaiFangweiList.add("破太岁");
                                    }
                                }
                            }
                        }
                        // showResults prints index 3, then 2, then 1, so the text reads column
                        // 5, column 7, column 6.
                        suiTaiFangweiList.add(suiTaiJson.getString(6));
                        suiTaiFangweiList.add(suiTaiJson.getString(7));
                        suiTaiFangweiList.add(suiTaiJson.getString(5));

                        return suiTaiFangweiList;
                    }
                }
                // A found row with no matching branch ends the search with null, so showResults
                // leaves tv_text2 hidden.
                return null;
            }
        }
        return null;
    }

    /**
     * 获取十神干支
     */
    public final String getShiShenGanZhi(String tianGan, String diZhi) {

        // Two tables in one JSON literal: each row starts with a ten-god label and then holds, per
        // day stem in TIAN_GAN order, the stem (first table) or branches (second table) standing
        // in that relation; some branch cells list two branches joined by "、".
        String jsonString = "{"
                + "\"十神天干\": ["
                + "[\"官\", \"辛\", \"庚\", \"癸\", \"壬\", \"乙\", \"甲\", \"丁\", \"丙\", \"己\", \"戊\"],"
                + "[\"杀\", \"庚\", \"辛\", \"壬\", \"癸\", \"甲\", \"乙\", \"丙\", \"丁\", \"戊\", \"己\"],"
                + "[\"印\", \"癸\", \"壬\", \"乙\", \"甲\", \"丁\", \"丙\", \"己\", \"戊\", \"辛\", \"庚\"],"
                + "[\"枭\", \"壬\", \"癸\", \"甲\", \"乙\", \"丙\", \"丁\", \"戊\", \"己\", \"庚\", \"辛\"],"
                + "[\"财\", \"己\", \"戊\", \"辛\", \"庚\", \"癸\", \"壬\", \"乙\", \"甲\", \"丁\", \"丙\"],"
                + "[\"才\", \"戊\", \"己\", \"庚\", \"辛\", \"壬\", \"癸\", \"甲\", \"乙\", \"丙\", \"丁\"],"
                + "[\"食\", \"丙\", \"丁\", \"戊\", \"己\", \"庚\", \"辛\", \"壬\", \"癸\", \"甲\", \"乙\"],"
                + "[\"伤\", \"丁\", \"丙\", \"己\", \"戊\", \"辛\", \"庚\", \"癸\", \"壬\", \"乙\", \"甲\"],"
                + "[\"比\", \"甲\", \"乙\", \"丙\", \"丁\", \"戊\", \"己\", \"庚\", \"辛\", \"壬\", \"癸\"],"
                + "[\"劫\", \"乙\", \"甲\", \"丁\", \"丙\", \"己\", \"戊\", \"辛\", \"庚\", \"癸\", \"壬\"]"
                + "],"
                + "\"十神地支\": ["
                + "[\"官\", \"酉\", \"申\", \"子\", \"亥\", \"卯\", \"寅\", \"午\", \"巳\", \"丑、未\", \"辰、戌\"],"
                + "[\"杀\", \"申\", \"酉\", \"亥\", \"子\", \"寅\", \"卯\", \"巳\", \"午\", \"辰、戌\", \"丑、未\"],"
                + "[\"印\", \"子\", \"亥\", \"卯\", \"寅\", \"午\", \"巳\", \"丑、未\", \"辰、戌\", \"酉\", \"申\"],"
                + "[\"枭\", \"亥\", \"子\", \"寅\", \"卯\", \"巳\", \"午\", \"辰、戌\", \"丑、未\", \"申\", \"酉\"],"
                + "[\"财\", \"丑、未\", \"辰、戌\", \"酉\", \"申\", \"子\", \"亥\", \"卯\", \"寅\", \"午\", \"巳\"],"
                + "[\"才\", \"辰、戌\", \"丑、未\", \"申\", \"酉\", \"亥\", \"子\", \"寅\", \"卯\", \"巳\", \"午\"],"
                + "[\"食\", \"巳\", \"午\", \"辰、戌\", \"丑、未\", \"申\", \"酉\", \"亥\", \"子\", \"寅\", \"卯\"],"
                + "[\"伤\", \"午\", \"巳\", \"丑、未\", \"辰、戌\", \"酉\", \"申\", \"子\", \"亥\", \"卯\", \"寅\"],"
                + "[\"比\", \"寅\", \"卯\", \"巳\", \"午\", \"辰、戌\", \"丑、未\", \"申\", \"酉\", \"亥\", \"子\"],"
                + "[\"劫\", \"卯\", \"寅\", \"午\", \"巳\", \"丑、未\", \"辰、戌\", \"酉\", \"申\", \"子\", \"亥\"]"
                + "]"
                + "}";

        // The literal is parsed on every call, and getMonthGanZhiList calls this method twelve
        // times for each list it builds.
        com.alibaba.fastjson.JSONObject rootObject = JSON.parseObject(jsonString);

        com.alibaba.fastjson.JSONArray jsonArray1 = rootObject.getJSONArray("十神天干");
        com.alibaba.fastjson.JSONArray jsonArray2 = rootObject.getJSONArray("十神地支");

        // nian holds the natal day stem (pillar index 2), which chooses the table column; the
        // year's stem and branch arrive as parameters.
        String nian = this.chart.getPillars()[2].substring(0, 1);
        String result1 = "";
        String result2 = "";
        //"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"
        int b = -1; // 日主位置
        for (int i = 0; i < BaziTables.TIAN_GAN.length; i++) {

            if (nian.equals(BaziTables.TIAN_GAN[i])) {

                b = i + 1;
                break;

            }
        }

        // Each stem cell holds one stem, so equals is enough. Example: day stem 甲 gives b = 1, and
        // annual stem 辛 equals column 1 of the 官 row, so result1 is "官".
        for (int i = 0; i < jsonArray1.size(); i++) {

            if (jsonArray1.getJSONArray(i).getString(b).equals(tianGan)) {

                result1 = jsonArray1.getJSONArray(i).getString(0);
                break;

            }
        }

        // Branch cells are matched with contains because some hold two branches: with b = 1 the
        // branch 丑 is found in the 财 row's "丑、未", so result2 is "财" and the method returns "官财". A
        // half that finds no row stays empty, and callers that take substring(0, 1) or
        // substring(1, 2) need both halves present.
        for (int i = 0; i < jsonArray2.size(); i++) {

            if (jsonArray2.getJSONArray(i).getString(b).contains(diZhi)) {

                result2 = jsonArray2.getJSONArray(i).getString(0);
                break;

            }
        }
        Logger.logInfo("流年十神干支-:", result1 + "|" + result2);
        return result1 + result2;
    }

    /**
     * 获取流年各月的十神干支
     */
    public ArrayList<String> getMonthGanZhiList() {
        // The Almanac instance supplies the stem and branch name arrays and the year-stem and
        // month-stem index helpers used below.
        Almanac gz = new Almanac();
        ArrayList<String> monthGanZhiList = new ArrayList<>();
        // 获取流年各节气时间
        String jieQiStr = SolarTermUtil.getTermSchedule(currentYear);

        Logger.logDebug(currentYear + "年的节气1", jieQiStr);
        // The schedule is a comma-separated list; each entry is split on ":" into two integers,
        // and getMonthIndex maps the entry to a month-branch index.
        String[] jieQiArr = jieQiStr.split(",");
        int yueZhu = 0; //月柱
        for (int i = 0; i < jieQiArr.length; i++) {

            // 节气时间分割为 时和分
            int hours = Integer.parseInt(jieQiArr[i].split(":")[0]);
            int minutes = Integer.parseInt(jieQiArr[i].split(":")[1]);
            // 获取月柱
            yueZhu = Almanac.getMonthIndex(jieQiStr, hours, minutes);

            int nian = currentYear;
            // Indexes 1 to 10 keep currentYear; index 11 keeps it unless the entry's second field
            // is below getCutoffDay; index 0 or any value outside 1 to 11 uses currentYear − 1, so
            // that month's stem follows the previous year's stem.
            if (yueZhu >= 1 && yueZhu < 12) {
                // 子月时刻之前的属上一年
                if (yueZhu == 11 && minutes < Almanac.getCutoffDay(jieQiStr)) {
                    nian = currentYear - 1;
                }
            } else {
                // 减年
                nian = currentYear - 1;
            }

            //获取年干
            int nianGan = gz.getYearStemIndex(nian);
            // The month stem depends on both the year stem index and the month index, while the
            // branch name is taken straight from branches[yueZhu].
            if (i % 2 == 0) {
                //获取月天干和月地支
                String gan = gz.stems[gz.getMonthStemIndex(nianGan, yueZhu)];
                String[] zhiNames = gz.branches;
                gz.getBranchIndex(yueZhu);

                monthGanZhiList.add(gan + zhiNames[yueZhu]);
            }

        }
        // 将流月干支转化为十神干支
        ArrayList<String> liyuexihege = new ArrayList<>();
        // Each pillar is split into its stem and branch characters and converted, so the returned
        // list holds ten-god pairs, not stem-branch pillars; position j stands for month name
        // MONTH_NAMES[j + 1] in every caller.
        for (int j = 0; j < 12; j++) {

            liyuexihege.add(getShiShenGanZhi(monthGanZhiList.get(j).substring(0, 1), monthGanZhiList.get(j).substring(1, 2)));

        }
        return liyuexihege;

    }

    /**
     * 计算当前大运下的日主强弱
     */
    public final String getCurrentLuckText() throws JSONException {

        // The luck label sums the natal day-master score, the decade hidden-stem score and the
        // DaYunScore total, with both decade parts left at 0 when getDecadeStem is empty.
        // getLiunianCangGanData repeats this computation inline, so the annual rows and the
        // marriage rows use the same label only while both copies stay in step.
        double jczfs = this.chart.getDayMasterStrength().getStrength(false);
        int[] qiyunYears = this.chart.getDaYunYears();
        int dayunIndex = qiyunYears.length - 1;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); // 获取当前时间年
        // The current period is the one before the first start year later than this year.
        // Example: start years [2003, 2013, 2023, 2033] in 2025 give index 2, the 2023 period,
        // and so does 2023 itself.
        for (int i = 0; i < qiyunYears.length; i++) {
            // When no start year is later than this year, the index stays at the last period; when
            // the first start year is already later, the index becomes -1 and is clamped to 0
            // below.
            if (year < qiyunYears[i]) {
                dayunIndex = i - 1;
                break;
            }
        }
        // 判断变量在安全范围内
        if (dayunIndex < 0) {
            dayunIndex = 0;
        }
        // The decade calculator is built for the start year of the chosen period, so a wrong index
        // would score the wrong decade pillar.
        DecadeLuckWangshuai dayunCalc = new DecadeLuckWangshuai(this, this.chart.getPillars(), this.chart, this.chart.getDecadeLuck().lunarDecades, qiyunYears[dayunIndex]);
        // 第二步计算藏干与大运藏干之间的分值
        double dyclfs = dayunCalc.getDecadeStem() == "" ? 0 : dayunCalc.getTotalScore(true);

        double shenshazhfs = 0;
        if (!dayunCalc.getDecadeStem().equals("")) {

            DaYunScore sschjsfs = new DaYunScore(this.chart.getPillars(), chart, dayunCalc.getDecadeStem(), dayunCalc.getDataJson());

            shenshazhfs = sschjsfs.getScore();

        }

        String hlzs = "";
        double zsfs = jczfs + dyclfs + shenshazhfs;

        // The label is read back through getExtraScore(false) after setExtraScore, not taken from
        // zsfs directly.
        dayunCalc.setExtraScore(zsfs);

        hlzs = StrengthUtils.getStrengthText(dayunCalc.getExtraScore(false));
        return hlzs;
    }

    /**
     * 获取原局日主强弱
     */
    public final String getDayMasterStrength() {

        // Natal strength only, with no decade adjustment; used by the yongshen, monthly, wealth
        // and illness lookups, while getCareerIntent computes the same expression inline.
        double jczfs = this.chart.getDayMasterStrength().getStrength(false);

        return StrengthUtils.getStrengthText(jczfs);

    }

    /**
     * 获取流年上下半年姻缘数据
     */
    public ArrayList<String> getYinyuanHalfYearList() throws JSONException {
        // Rows are keyed by the natal day stem together with the current luck label, not the natal
        // strength label.
        String dayGan = this.chart.getPillars()[2].substring(0, 1);
        String luckStrength = getCurrentLuckText();
        ArrayList<String> yinyuanList = new ArrayList<>();
        String userSex = this.chart.getGender();
        // Male sheets are the default, and only a gender of exactly "女" switches to the female
        // sheets, so any other value reads male rows.
        JSONArray shangbannianArray = yinyuanJson.getJSONArray("男上半年");
        JSONArray xiabannianArray = yinyuanJson.getJSONArray("男下半年");
        if (userSex.equals("女")) {
            shangbannianArray = yinyuanJson.getJSONArray("女上半年");
            xiabannianArray = yinyuanJson.getJSONArray("女下半年");
        }
        Logger.logInfo("jsonArray_shangbannian", shangbannianArray.toString());
        // 上半年按流年天干取列
        int column = -1;
        // Columns 0 and 1 hold the day stem and the luck label, so the annual stem at TIAN_GAN
        // index i is read from column i + 2, e.g. index 7 reads column 9.
        for (int i = 0; i < BaziTables.TIAN_GAN.length; i++) {
            if (BaziTables.TIAN_GAN[i].equals(dayStem)) {
                column = i + 2;
                break;
            }
        }
        // The first row matching both keys supplies the first-half text; with no match nothing is
        // added.
        for (int i = 0; i < shangbannianArray.length(); i++) {
            if (shangbannianArray.getJSONArray(i).getString(0).equals(dayGan)
                    && luckStrength.equals(shangbannianArray.getJSONArray(i).getString(1))) {
                yinyuanList.add(shangbannianArray.getJSONArray(i).getString(column));
                break;
            }
        }
        // 下半年按流年地支取列
        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {
            if (BaziTables.DI_ZHI[i].equals(dayBranch)) {
                column = i + 2;
                break;
            }
        }
        // The second half reads the branch column computed just above; if the annual branch is not
        // in DI_ZHI, column keeps the stem's value. The list holds one entry per half-year whose
        // row was found, first half first.
        for (int i = 0; i < xiabannianArray.length(); i++) {
            if (xiabannianArray.getJSONArray(i).getString(0).equals(dayGan)
                    && luckStrength.equals(xiabannianArray.getJSONArray(i).getString(1))) {
                yinyuanList.add(xiabannianArray.getJSONArray(i).getString(column));
                break;
            }
        }
        return yinyuanList;
    }

    /**
     * 获取事业机会意象
     */
    public ArrayList<String> getCareerIntent() throws JSONException {
        // Returns four texts from the matched row. showResults shows indexes 0, 1 and 3. The
        // list is empty when no row has this ten-god pair.
        ArrayList<String> reArray = new ArrayList<>();
        // Same pair key as the wealth table, e.g. "官财" for the example traced in getShiShenGanZhi.
        String mingshishen = getShiShenGanZhi(dayStem, dayBranch);
        JSONArray zhiye_m_array = null;

        // Only a gender of exactly "男" picks the male sheet; every other value reads the female
        // sheet, the opposite default from getYinyuanHalfYearList.
        if (this.chart.getGender().equals("男")) {

            zhiye_m_array = zhiyeJson.getJSONArray("十神职业意象男");

        } else {

            zhiye_m_array = zhiyeJson.getJSONArray("十神职业意相女");

        }

        // Natal strength label, the same text getDayMasterStrength returns.
        String shengqiangruo = StrengthUtils.getStrengthText(this.chart.getDayMasterStrength().getStrength(false));
        for (int i = 0; i < zhiye_m_array.length(); i++) {

            // Only the first row with this pair is examined: when its column 1 matches the natal
            // label it supplies columns 2 to 5, otherwise the row directly after it does without
            // any check of that row's labels, so rows for one pair must sit as adjacent strength
            // variants.
            if (zhiye_m_array.getJSONArray(i).getString(0).equals(mingshishen)) {
                if (zhiye_m_array.getJSONArray(i).getString(1).equals(shengqiangruo)) {
                    reArray.add(zhiye_m_array.getJSONArray(i).getString(2));
                    reArray.add(zhiye_m_array.getJSONArray(i).getString(3));
                    reArray.add(zhiye_m_array.getJSONArray(i).getString(4));
                    reArray.add(zhiye_m_array.getJSONArray(i).getString(5));
                    break;
                } else {
                    reArray.add(zhiye_m_array.getJSONArray(i + 1).getString(2));
                    reArray.add(zhiye_m_array.getJSONArray(i + 1).getString(3));
                    reArray.add(zhiye_m_array.getJSONArray(i + 1).getString(4));
                    reArray.add(zhiye_m_array.getJSONArray(i + 1).getString(5));
                    break;
                }

            }

        }
        return reArray;

    }

    /**
     * 获取流年藏干数据
     */
    public ArrayList<JSONArray> getLiunianCangGanData() throws JSONException {
        /*
         * [0] 流年十神干支数据
         * [1] [2] 流年地支藏干十神数据
         */
        // 用户性别
        String userSex = this.chart.getGender();

        // Position 0 is always the annual pair's row; positions 1 and 2, when present, are rows
        // for the pairs formed from the annual branch's hidden stems. Any position may hold null.
        ArrayList<JSONArray> liunianList = new ArrayList<>();

        // Same luck-label computation as getCurrentLuckText, repeated inline; hlzs is the column 1
        // key for every row this method looks up.
        double jczfs = this.chart.getDayMasterStrength().getStrength(false);
        int[] qiyunYears = this.chart.getDaYunYears();
        Logger.logInfo("流年-起运年", Arrays.toString(qiyunYears));
        int dayunIndex = qiyunYears.length - 1;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); // 获取当前时间年
        for (int i = 0; i < qiyunYears.length; i++) {
            if (year < qiyunYears[i]) {
                dayunIndex = i - 1;
                break;
            }
        }

        // 判断变量在安全范围内
        if (dayunIndex < 0) {
            dayunIndex = 0;
        }
        DecadeLuckWangshuai dayunCalc = new DecadeLuckWangshuai(this, this.chart.getPillars(), this.chart, this.chart.getDecadeLuck().lunarDecades, qiyunYears[dayunIndex]);
        // 第二步计算藏干与大运藏干之间的分值
        double dyclfs = dayunCalc.getDecadeStem() == "" ? 0 : dayunCalc.getTotalScore(true);

        double shenshazhfs = 0;
        if (!dayunCalc.getDecadeStem().equals("")) {

            DaYunScore sschjsfs = new DaYunScore(this.chart.getPillars(), chart, dayunCalc.getDecadeStem(), dayunCalc.getDataJson());

            shenshazhfs = sschjsfs.getScore();

        }

        String hlzs = "";
        double zsfs = jczfs + dyclfs + shenshazhfs;

        dayunCalc.setExtraScore(zsfs);

        hlzs = StrengthUtils.getStrengthText(dayunCalc.getExtraScore(false));

        JSONArray jsonArray = null;
        // The day stem's element is compared with column 2 of each row.
        String tianshengan = BaziUtil.getStemElement(this.chart.getPillars()[2].substring(0, 1));

        String dayStemDayBranch = getShiShenGanZhi(this.dayStem, this.dayBranch);

        // tianshen selects the array within the gendered object, and the full pair must then match
        // column 0.
        String tianshen = dayStemDayBranch.substring(0, 1);

        String dizhi = dayStemDayBranch.substring(1, 2);

        Logger.logInfo("流年十神干支:", tianshen + "|" + dizhi);

        Logger.logInfo("目前在第几个大运:", dayunIndex + "|");

        JSONArray liunianJson = new JSONArray();

        // Only a gender of exactly "男" reads the male object; every other value reads the female
        // one.
        if (userSex.equals("男")) {

            liunianJson = maleLiunianJson.getJSONArray(tianshen);

            for (int i = 0; i < liunianJson.length(); i++) {

                // A row must match the pair, the luck label and the element; the first such row
                // wins, and with no match null is still added so position 0 always exists.
                if (liunianJson.getJSONArray(i).getString(0).equals(tianshen + dizhi)
                        && liunianJson.getJSONArray(i).getString(1).equals(hlzs)
                        && liunianJson.getJSONArray(i).getString(2).equals(tianshengan)) {
                    jsonArray = liunianJson.getJSONArray(i);

                    break;

                }

            }

        } else {

            liunianJson = femaleLiunianJson.getJSONArray(tianshen);
            // 干支在一起不分开
            for (int i = 0; i < liunianJson.length(); i++) {

                if (liunianJson.getJSONArray(i).getString(0).equals(tianshen + dizhi)
                        && liunianJson.getJSONArray(i).getString(1).equals(hlzs)
                        && liunianJson.getJSONArray(i).getString(2).equals(tianshengan)) {
                    jsonArray = liunianJson.getJSONArray(i);

                    break;

                }

            }

        }

        // 添加进数据

        liunianList.add(jsonArray);
        Logger.logInfo("最终数据：", liunianList.toString());

        // 先拆流年地支藏干，再分别查十神

        String hiddenStemZhi = BaziUtil.getHiddenStems(this.dayBranch); // 藏干
        Logger.logDebug("流年地支藏干", hiddenStemZhi);
        String hiddenStemNotes = "";   // 藏干十神

        char[] hiddenStemZhiArray = new char[hiddenStemZhi.toCharArray().length];
        for (int i = 0; i < hiddenStemZhiArray.length; i++) {

            // 以日干查藏干十神
            hiddenStemZhiArray[i] = hiddenStemZhi.toCharArray()[i];
            // One relation is appended per hidden stem; the substrings taken below assume each
            // relation is a single character.
            hiddenStemNotes += BaziUtil.getStemRelation(this.chart.getPillars()[2].substring(0, 1), Character.toString(hiddenStemZhiArray[i]));

        }
        Logger.logDebug("流年藏干十神", hiddenStemNotes);

        // With three hidden stems two overlapping pairs are built: relations "ABC" give cwj1 "AB"
        // and cwj2 "BC", which showResults labels 下半年前期 and 下半年后期. With two stems only "AB" is
        // looked up and labelled 下半年; with one, nothing is added.
        if (hiddenStemZhi.length() == 3) {

            String cwj1 = hiddenStemNotes.substring(0, 2);
            jsonArray = null;
            if (userSex.equals("男")) {

                // The array key is the first character of the hidden-stem pair, mirroring the
                // annual lookup above.
                liunianJson = maleLiunianJson.getJSONArray(cwj1.substring(0, 1));

                for (int j = 0; j < liunianJson.length(); j++) {

                    if (liunianJson.getJSONArray(j).getString(0).equals(cwj1)
                            && liunianJson.getJSONArray(j).getString(1).equals(hlzs)
                            && liunianJson.getJSONArray(j).getString(2).equals(tianshengan)) {

                        jsonArray = liunianJson.getJSONArray(j);

                        break;

                    }

                }

            } else {

                liunianJson = femaleLiunianJson.getJSONArray(cwj1.substring(0, 1));

                for (int j = 0; j < liunianJson.length(); j++) {

                    if (liunianJson.getJSONArray(j).getString(0).equals(cwj1)
                            && liunianJson.getJSONArray(j).getString(1).equals(hlzs)
                            && liunianJson.getJSONArray(j).getString(2).equals(tianshengan)) {

                        jsonArray = liunianJson.getJSONArray(j);

                        break;

                    }

                }

            }

            // 添加进数据

            liunianList.add(jsonArray);

            // cwj2 overlaps cwj1 by one relation, so the middle hidden stem takes part in both
            // pairs.
            String cwj2 = hiddenStemNotes.substring(1, 3);
            jsonArray = null;

            if (userSex.equals("男")) {

                liunianJson = maleLiunianJson.getJSONArray(cwj2.substring(0, 1));

                for (int j = 0; j < liunianJson.length(); j++) {

                    if (liunianJson.getJSONArray(j).getString(0).equals(cwj2)
                            && liunianJson.getJSONArray(j).getString(1).equals(hlzs)
                            && liunianJson.getJSONArray(j).getString(2).equals(tianshengan)) {

                        jsonArray = liunianJson.getJSONArray(j);

                        break;

                    }

                }

            } else {

                liunianJson = femaleLiunianJson.getJSONArray(cwj2.substring(0, 1));

                for (int j = 0; j < liunianJson.length(); j++) {

                    if (liunianJson.getJSONArray(j).getString(0).equals(cwj2)
                            && liunianJson.getJSONArray(j).getString(1).equals(hlzs)
                            && liunianJson.getJSONArray(j).getString(2).equals(tianshengan)) {

                        jsonArray = liunianJson.getJSONArray(j);

                        break;

                    }

                }

            }
            // 添加进数据

            liunianList.add(jsonArray);
            Logger.logDebug("流年藏干十神1111", cwj1 + "|" + cwj2);

        } else if (hiddenStemZhi.length() == 2) {

            String cwj1 = hiddenStemNotes.substring(0, 2);
            jsonArray = null;
            if (userSex.equals("男")) {

                liunianJson = maleLiunianJson.getJSONArray(cwj1.substring(0, 1));

                for (int j = 0; j < liunianJson.length(); j++) {

                    if (liunianJson.getJSONArray(j).getString(0).equals(cwj1)
                            && liunianJson.getJSONArray(j).getString(1).equals(hlzs)
                            && liunianJson.getJSONArray(j).getString(2).equals(tianshengan)) {

                        jsonArray = liunianJson.getJSONArray(j);

                        break;

                    }

                }

            } else {

                liunianJson = femaleLiunianJson.getJSONArray(cwj1.substring(0, 1));

                for (int j = 0; j < liunianJson.length(); j++) {

                    if (liunianJson.getJSONArray(j).getString(0).equals(cwj1)
                            && liunianJson.getJSONArray(j).getString(1).equals(hlzs)
                            && liunianJson.getJSONArray(j).getString(2).equals(tianshengan)) {

                        jsonArray = liunianJson.getJSONArray(j);

                        break;

                    }

                }

            }

            // 添加进数据

            liunianList.add(jsonArray);

        }


        return liunianList;

    }

    /**
     * 获取流月数据
     */
    public ArrayList<JSONArray> getMonthlyLiunianData() throws JSONException {
        // 用户性别
        String userSex = this.chart.getGender();

        ArrayList<JSONArray> yueliuList = new ArrayList<>();

        int[] qiyunYears = this.chart.getDaYunYears();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); // 获取当前时间年
        for (int i = 0; i < qiyunYears.length && year > qiyunYears[i]; i++) {
        }

        //日主强弱参数
        String dayStrength = getDayMasterStrength();
        String tianshengan = BaziUtil.getStemElement(this.chart.getPillars()[2].substring(0, 1));

        JSONArray liunianJson;
        // 获取流月干支
        ArrayList<String> liuyuegz = getMonthGanZhiList();
        // One entry per month; a null row is kept so position k still lines up with month name
        // MONTH_NAMES[k + 1] in showResults.
        for (int j = 0; j < liuyuegz.size(); j++) {

            liunianJson = new JSONArray();

            //  按用户性别，取男女流月数据
            if (userSex.equals("男")) {

                // The array key is the first character of the month's ten-god pair, the same
                // keying the annual objects use.
                liunianJson = maleYuepiJson.getJSONArray(liuyuegz.get(j).substring(0, 1));

            } else {

                liunianJson = femaleYuepiJson.getJSONArray(liuyuegz.get(j).substring(0, 1));

            }
            JSONArray jsonArray = null;
            for (int i = 0; i < liunianJson.length(); i++) {

                if (liunianJson.getJSONArray(i).getString(0).equals(liuyuegz.get(j))
                        && liunianJson.getJSONArray(i).getString(1).equals(dayStrength)
                        && liunianJson.getJSONArray(i).getString(2).equals(tianshengan)) {
                    jsonArray = liunianJson.getJSONArray(i);

                    break;

                }

            }

            // 添加进数据
            yueliuList.add(jsonArray);

        }
        Logger.logInfo("最终数据流月：", yueliuList.toString());

        return yueliuList;

    }

    /**
     * 获取财富触发的月份
     */
    public final String getTriggerMonths(String shishen, String liunianganzhi) throws JSONException {

        // Two separate lists are built: copy is filtered to the qualifying pairs, while final
        // keeps all twelve positions so matches can be mapped back to month names.
        ArrayList<String> liuyuegz_copy = getMonthGanZhiList();
        ArrayList<String> liuyuegz_final = getMonthGanZhiList();
        ArrayList<String> sanhequling = new ArrayList<>();
        // Rows of this sheet hold a month pair in column 0, a label in column 1 and four fragments
        // in columns 2 to 5 that are searched for inside the shishen text.
        JSONArray caifusanheguling = caifuYixiangJson.getJSONArray("流月类型注释");

        // 以十神和日主强弱查表
        for (int j = 0; j < caifusanheguling.length(); j++) {

            // Column 1 must equal the second argument (showResults passes the current luck
            // label). A row qualifies when the shishen text contains any of columns 2–5, and
            // column 0 gives the qualifying month pair.
            if (caifusanheguling.getJSONArray(j).getString(1).equals(liunianganzhi)) {
                // A fragment counts when the shishen text contains it, so a single qualifying
                // fragment among the four is enough, and several rows may add the same pair.
                if (shishen.contains(caifusanheguling.getJSONArray(j).getString(2)) || shishen.contains(caifusanheguling.getJSONArray(j).getString(3))
                        || shishen.contains(caifusanheguling.getJSONArray(j).getString(4)) || shishen.contains(caifusanheguling.getJSONArray(j).getString(5))) {

                    sanhequling.add(caifusanheguling.getJSONArray(j).getString(0));

                }

            }

        }

        // 删除不符合的流月
        liuyuegz_copy.retainAll(sanhequling);

        //  1~12月
        ArrayList<String> houji_shaofu = new ArrayList<>();

        // The positions in final are month numbers: j maps to MONTH_NAMES[j + 1] + "月".
        for (int j = 0; j < liuyuegz_final.size(); j++) {

            for (int i = 0; i < liuyuegz_copy.size(); i++) {
                if (liuyuegz_final.get(j).equals(liuyuegz_copy.get(i))) {

                    houji_shaofu.add(BaziTables.MONTH_NAMES[j + 1] + "月");

                }

            }

        }

        // 以逗号连接月份
        String buzhengyuex = "";

        // Joined with commas and no trailing comma, and an empty list gives "". Example: matches
        // at j = 2 and j = 5 give MONTH_NAMES[3] + "月," + MONTH_NAMES[6] + "月".
        for (int j = 0; j < houji_shaofu.size(); j++) {

            buzhengyuex += houji_shaofu.get(j);
            if (j < houji_shaofu.size() - 1) {
                buzhengyuex += ",";
            }

        }

        return buzhengyuex;

    }

    /**
     * 展示流年数据
     */
    @Override
    public void showResults() {
        // The application context, cast to Data, supplies the username; "admin" adds raw pairs,
        // raw month types and empty illness headings below.
        Data d = (Data) getApplicationContext();

        // 日柱天干
        String dayGanZhiGan = this.chart.getPillars()[2].substring(0, 1);

        try {
            // Sections run in a fixed order, each in its own try, so an exception in one leaves
            // that view unset while later sections still render.
            ArrayList<JSONArray> cangganList = getLiunianCangGanData();
            String cangganText = "";

            for (int k = 0; k < cangganList.size(); k++) {

                JSONArray cangganRow = cangganList.get(k);
                if (cangganRow != null) {

                    // The list size, which counts null entries, decides the labels: size 3 labels
                    // position 1 下半年前期 and position 2 下半年后期, size 2 labels position 1 下半年, and
                    // position 0 gets no label.
                    if (cangganList.size() > 2) {
                        // 下半年前期
                        if (k == 1) {

                            cangganText += ("<span style='font-weight:bold;'>下半年前期：</span>");

                        } else if (k == 2) {
                            // 下半年后期
                            cangganText += ("<span style='font-weight:bold;'>下半年后期：</span>");

                        }
                    } else if (cangganList.size() > 1 && k == 1) {
                        // 下半年
                        cangganText += ("<span style='font-weight:bold;'>下半年：</span>");

                    }

                    // Column 3 is the main text; column 8 is appended as advice only when
                    // non-empty.
                    cangganText += cangganRow.get(3) + "<br>";

                    if (!cangganRow.get(8).equals("")) {
                        // 命理建议
                        cangganText += ("<span style='font-weight:bold;'>命理建议:</span>");
                        cangganText += (cangganRow.get(8) + "<br>");
                    }
                }
            }

            TextView lnTextView = (TextView) findViewById(R.id.tv_ln_text1);
            // The trailing "<br>" is removed with DateUtils.replaceLast before the text is
            // rendered as HTML.
            lnTextView.setText(htmlFormatter.fromHtml(DateUtils.replaceLast(cangganText, "<br>", "")));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 职业
        String zhiye_wcy = "";

        // The three headings are always written, and their texts only when the list is non-empty,
        // so an unmatched pair shows bare headings.
        zhiye_wcy += ("<span style='font-weight:bold;'>发挥自身潜质：</span>");
        ArrayList<String> mingshuStrList = new ArrayList<>();
        try {
            mingshuStrList = getCareerIntent();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mingshuStrList != null && !mingshuStrList.isEmpty()) {
            zhiye_wcy += (mingshuStrList.get(0) + "<br>");

        }
        zhiye_wcy += ("<span style='font-weight:bold;'>事业机会意象：</span>");
        if (mingshuStrList != null && !mingshuStrList.isEmpty()) {
            zhiye_wcy += (mingshuStrList.get(1) + "<br>");
        }
        zhiye_wcy += ("<span style='font-weight:bold;'>职位目标：</span>");

        if (mingshuStrList != null && !mingshuStrList.isEmpty()) {
            zhiye_wcy += (mingshuStrList.get(3));
        }

        TextView careerTextView = (TextView) findViewById(R.id.tv_ln_content9);
        careerTextView.setText(htmlFormatter.fromHtml(zhiye_wcy));

        // 财富
        try {

            JSONArray caifu_m_array = findCaifuYixiang();
            Logger.logInfo("流年财富", String.valueOf(caifu_m_array));
            // sv_chartype picks a group of four columns: 1 for any natal label other than "身弱", 5
            // for "身弱". Columns sv to sv + 3 are heading, text, the shishen text for
            // getTriggerMonths, and trailing text, so "身弱" reads columns 5 to 8.
            int sv_chartype = 1;

            if (getDayMasterStrength().equals("身弱")) {

                sv_chartype = 5;

            }

            if (caifu_m_array != null) {
                String str_cf = "";
                str_cf += ("<span style='font-weight:bold;'>" + caifu_m_array.getString(sv_chartype) + "：</span>");

                str_cf += caifu_m_array.get(sv_chartype + 1);

                str_cf += ("<br><span style='font-weight:bold;'>触发时间：</span>");

                // Trigger months use the current-luck label, while sv_chartype above uses the
                // natal label; getTriggerMonths rebuilds the month list twice per call.
                str_cf += getTriggerMonths(caifu_m_array.getString(sv_chartype + 2), getCurrentLuckText());

                str_cf += caifu_m_array.getString(sv_chartype + 3);
                TextView wealthTextView = (TextView) findViewById(R.id.tv_ln_cf_content1);
                wealthTextView.setText(htmlFormatter.fromHtml(str_cf));
            } else {
                TextView wealthTextView = (TextView) findViewById(R.id.tv_ln_cf_content1);
                wealthTextView.setText(htmlFormatter.fromHtml("请关注大运流年带来的财富机会，把握好运，财源滚滚。"));

            }


        } catch (JSONException e) {
            e.printStackTrace();

        }

        // 姻缘
        try {

            ArrayList<String> yinyuan_m_array = getYinyuanHalfYearList();
            Logger.logInfo("yinyuanyinyuan", yinyuan_m_array.toString());
            // The view is set only when at least one half-year text was found; the second text is
            // appended only when the list has two entries.
            if (yinyuan_m_array != null && yinyuan_m_array.size() > 0) {
                String str_yy = "";
                str_yy += ("<span style='font-weight:bold;'>上半年：</span>");

                str_yy += yinyuan_m_array.get(0) + "<br>";

                str_yy += ("<span style='font-weight:bold;'>下半年：</span>");

                if (yinyuan_m_array.size() > 1) {
                    str_yy += yinyuan_m_array.get(1);
                }
                TextView yinyuanTextView = (TextView) findViewById(R.id.tv_ln_yy_content1);
                yinyuanTextView.setText(htmlFormatter.fromHtml(str_yy));

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }


        // 病情
        try {

            ArrayList<ArrayList<String>> anArrayArray = getIllnessList();
            if (anArrayArray != null) {
                // 包括日干 日支 十神干支
                String strBj = "";

                // getIllnessText returns "" both for a missing row and for an empty text, and
                // either case drops the heading unless the user is "admin".
                if (getIllnessText(anArrayArray, "八字日干病理").equals("") && !d.getUserName().equals("admin")) {

                    strBj += ("");

                } else {
                    strBj += ("<span style='font-weight:bold;'>八字日干病理：</span>");

                    strBj += (getIllnessText(anArrayArray, "八字日干病理") + "<br>");
                }

                if (getIllnessText(anArrayArray, "八字地支病理").equals("") && !d.getUserName().equals("admin")) {

                    strBj += ("");

                } else {
                    strBj += ("<span style='font-weight:bold;'>八字地支病理：</span>");

                    strBj += (getIllnessText(anArrayArray, "八字地支病理") + "<br>");
                }
                if (getIllnessText(anArrayArray, "八字十神病理").equals("") && !d.getUserName().equals("admin")) {

                    strBj += ("");

                } else {
                    strBj += ("<span style='font-weight:bold;'>八字十神病理：</span>");

                    strBj += (getIllnessText(anArrayArray, "八字十神病理"));
                }
                TextView illnessTextView = (TextView) findViewById(R.id.tv_ln_bl_content1);
                illnessTextView.setText(htmlFormatter.fromHtml(strBj));

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // 月批
        try {

            // Every entry gets a month heading even when its row is null; the continue skips only
            // that month's text. The "<br><br>" separator precedes entries 1 to 11.
            ArrayList<JSONArray> yuepilist = getMonthlyLiunianData();
            String yuepistr = "";
            TextView liuyueTextView = (TextView) findViewById(R.id.tv_liuyue);
            for (int k = 0; k < yuepilist.size(); k++) {

                if (k > 0 && k < 12) {
                    yuepistr += "<br><br>";

                }
                yuepistr += ("<span style='font-weight:bold;'>" + BaziTables.MONTH_NAMES[k + 1] + "月：</span>");

                if (yuepilist.get(k) == null) {
                    continue;
                }
                yuepistr += yuepilist.get(k).getString(3);

                // 管理员显示流月干支
                if (d.getUserName().equals("admin")) {

                    // For "admin", column 0 of the month row, the ten-god pair, is shown in
                    // brackets after the text.
                    yuepistr += ("[" + yuepilist.get(k).getString(0) + "]");
                }
                if (!yuepilist.get(k).getString(8).equals("")) {
                    // 命理建议
                    yuepistr += ("<br>");
                    yuepistr += ("<span style='font-weight:bold;'>命理建议：</span>");
                    yuepistr += (yuepilist.get(k).getString(8));
                }


            }
            liuyueTextView.setText(htmlFormatter.fromHtml(yuepistr));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 补益
        try {

            ArrayList<String> buyilist = getLiunianSummary();
            Logger.logInfo("八字补益数据", buyilist.toString());
            TextView buyiTextView = (TextView) findViewById(R.id.tv_ly);

            String buyistr = "";

            // A slot is shown only when its note is non-empty and getMonthShiShenText finds at
            // least one month for its type; that method runs twice for each shown slot, and each
            // run rebuilds the month lists.
            if (!buyilist.get(4).equals("") && !getMonthShiShenText(buyilist.get(3)).equals("")) {
                buyistr += ("<span style='font-weight:bold;'>宜逢流月：</span>");
                if (d.getUserName().equals("admin")) {
                    buyistr += getMonthShiShenText(buyilist.get(3)) + buyilist.get(3) + "<br>";

                } else {
                    buyistr += getMonthShiShenText(buyilist.get(3)) + "<br>";


                }
                buyistr += buyilist.get(4) + "<br>";
            }
            if (!buyilist.get(6).equals("") && !getMonthShiShenText(buyilist.get(5)).equals("")) {
                buyistr += ("<span style='font-weight:bold;'>宜逢流月：</span>");
                if (d.getUserName().equals("admin")) {
                    buyistr += getMonthShiShenText(buyilist.get(5)) + buyilist.get(5) + "<br>";

                } else {
                    buyistr += getMonthShiShenText(buyilist.get(5)) + "<br>";


                }
                buyistr += buyilist.get(6) + "<br>";
            }
            if (!buyilist.get(8).equals("") && !getMonthShiShenText(buyilist.get(7)).equals("")) {

                buyistr += ("<span style='font-weight:bold;'>次宜流月：</span>");
                if (d.getUserName().equals("admin")) {
                    buyistr += getMonthShiShenText(buyilist.get(7)) + buyilist.get(7) + "<br>";

                } else {
                    buyistr += getMonthShiShenText(buyilist.get(7)) + "<br>";


                }
                buyistr += buyilist.get(8) + "<br>";
            }
            if (!buyilist.get(10).equals("") && !getMonthShiShenText(buyilist.get(9)).equals("")) {

                buyistr += ("<span style='font-weight:bold;'>次宜流月：</span>");
                if (d.getUserName().equals("admin")) {
                    buyistr += getMonthShiShenText(buyilist.get(9)) + buyilist.get(9) + "<br>";

                } else {
                    buyistr += getMonthShiShenText(buyilist.get(9)) + "<br>";


                }
                buyistr += buyilist.get(10) + "<br>";
            }
            if (!buyilist.get(12).equals("") && !getMonthShiShenText(buyilist.get(11)).equals("")) {

                buyistr += ("<span style='font-weight:bold;'>次宜流月：</span>");
                if (d.getUserName().equals("admin")) {
                    buyistr += getMonthShiShenText(buyilist.get(11)) + buyilist.get(11) + "<br>";

                } else {
                    buyistr += getMonthShiShenText(buyilist.get(11)) + "<br>";


                }
                buyistr += buyilist.get(12) + "<br>";
            }
            if (!buyilist.get(14).equals("") && !getMonthShiShenText(buyilist.get(13)).equals("")) {

                buyistr += ("<span style='font-weight:bold;'>次宜流月：</span>");
                if (d.getUserName().equals("admin")) {
                    buyistr += getMonthShiShenText(buyilist.get(13)) + buyilist.get(13) + "<br>";

                } else {
                    buyistr += getMonthShiShenText(buyilist.get(13)) + "<br>";


                }
                buyistr += buyilist.get(14) + "<br>";
            }
            // 化解补益
            if (!buyilist.get(1).equals("")) {
                // The blank line separates the remedy block from the month slots above it.
                buyistr += "<br>";
                buyistr += ("<span style='font-weight:bold;'>化解补益：</span>");
                buyistr += "第一用神：" + buyilist.get(1);

                if (!buyilist.get(2).equals("")) {
                    buyistr += ("<br>");
                    buyistr += "第二用神：" + buyilist.get(2);
                }


                buyistr += ("<br>");


            }
            buyiTextView.setText(htmlFormatter.fromHtml(buyistr));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageView xingAnalyze_part2 = (ImageView) findViewById(R.id.xinging_iv_viewMore2);
        TextView xinging_tv_text2 = (TextView) findViewById(R.id.xinging_tv_text2);
        // The direction text starts hidden and becomes visible together with its icon only when a
        // relation to the annual branch is found.
        xinging_tv_text2.setVisibility(View.GONE);


        // 太岁避凶
        try {

            ArrayList<String> suitailist = getSuiTaiDirectionRemedy();
            if (suitailist != null) {
                String tsbxg = "";

                // Position 0 is the relation label; the remaining positions are read in the order
                // 3, 2, 1.
                tsbxg += "<span style='font-weight:bold;'>您今年" + suitailist.get(0) + "：</span>";
                tsbxg += "宜在" + suitailist.get(3) + suitailist.get(2);

                tsbxg += suitailist.get(1);
                xinging_tv_text2.setText(htmlFormatter.fromHtml(tsbxg));
                xinging_tv_text2.setVisibility(View.VISIBLE);
                xingAnalyze_part2.setVisibility(View.VISIBLE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView xing_tv_text3 = (TextView) findViewById(R.id.xinging_tv_text3);

        // Both avoidance parts go into one string; each has its own try, so a failure in the first
        // still lets the second append, and setText always runs, with "" when neither part
        // produced a row.
        String suitaiziqi = "";

        try {

            ArrayList<String> taisuilist = getSuiTaiAvoidance();

            if (taisuilist != null) {
                suitaiziqi += "<span style='font-weight:bold;'>民间避星秘法：</span>";
                // Positions 1 to 5 follow the layout built in getSuiTaiAvoidance: three
                // annual-branch columns, then two natal-branch columns from the 忌讳 sheet.
                suitaiziqi += "可在：立春当日" + taisuilist.get(1) + "<br>";
                suitaiziqi += "或：除夕当日" + taisuilist.get(2) + "<br>";

                suitaiziqi += taisuilist.get(3) + "<br>";
                suitaiziqi += "<span style='font-weight:bold;'>当日注意：</span>" + taisuilist.get(4) + "<br>";
                suitaiziqi += "<span style='font-weight:bold;'>特别注意：</span>" + taisuilist.get(5) + "<br>";

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            JSONArray avoidStarArray = getAvoidStarMethod();

            if (avoidStarArray != null) {

                suitaiziqi += "<span style='font-weight:bold;'>如果您觉得今年的运势批断不是很顺意，可选取如下民间秘传避星秘法。</span><br>";
                // Columns 2 to 7 of the natal year pillar's row from getAvoidStarMethod.
                suitaiziqi += "根据您的八字，宜选取" + avoidStarArray.getString(2) + "，" + avoidStarArray.getString(3) + "<br>";
                suitaiziqi += avoidStarArray.getString(4) + "<br>";
                suitaiziqi += "独处时面向" + avoidStarArray.getString(5) + "位<br>";
                suitaiziqi += "<span style='font-weight:bold;'>当日注意：</span>" + avoidStarArray.getString(6) + "<br>";
                suitaiziqi += "<span style='font-weight:bold;'>特别注意：</span>" + avoidStarArray.getString(7) + "<br>";

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        xing_tv_text3.setText(htmlFormatter.fromHtml(suitaiziqi));

    }

    /**
     * 获取病理数据
     */
    @Override
    public ArrayList<ArrayList<String>> getIllnessList() throws JSONException {
        // 日柱天干地支

        String dayganzhiGan = this.chart.getPillars()[2].substring(0, 1);
        // Returns up to three [title, text] rows in the order stem, branch, ten-god. showResults
        // reads all three by position.
        String dayganzhiZhi = this.chart.getPillars()[2].substring(1, 2);
        ArrayList<ArrayList<String>> illnessList = new ArrayList<>();
        // The three sheets are read in turn, and each adds at most one [title, text] row, so the
        // list has zero to three entries and is never null.
        JSONArray bingliArray = bingliJson.getJSONArray("八字日干病理");
        // 按流年天干取列
        int cb = -1;
        // Columns 0 and 1 precede the stem columns, so the annual stem at TIAN_GAN index i is read
        // from column i + 2.
        for (int i = 0; i < BaziTables.TIAN_GAN.length; i++) {

            if (BaziTables.TIAN_GAN[i].equals(dayStem)) {

                cb = i + 2;
                break;

            }

        }
        // Rows come in pairs per day stem: the matched row is used when the natal label is "身强",
        // and the row after it for any other label.
        for (int i = 0; i < bingliArray.length(); i++) {
            // 日干 判断
            if (dayganzhiGan.equals(bingliArray.getJSONArray(i).getString(0))) {
                ArrayList<String> banci = new ArrayList<>();
                banci.add("八字日干病理");
                if (getDayMasterStrength().equals("身强")) {

                    String bingliText = bingliArray.getJSONArray(i).getString(cb);
                    banci.add(bingliText);


                } else {

                    String bingliText = bingliArray.getJSONArray(i + 1).getString(cb);
                    banci.add(bingliText);

                }


                illnessList.add(banci);

                break;
            }
        }

        // 按流年地支取列，未找到时沿用天干的列
        for (int i = 0; i < BaziTables.DI_ZHI.length; i++) {

            if (BaziTables.DI_ZHI[i].equals(dayBranch)) {

                cb = i + 2;
                break;

            }

        }
        // Branch rows are keyed by the natal day branch and read the column just computed from the
        // annual branch.
        JSONArray bjc_array = bingliJson.getJSONArray("八字地支病理");
        for (int i = 0; i < bjc_array.length(); i++) {
            // 日支 判断
            if (dayganzhiZhi.equals(bjc_array.getJSONArray(i).getString(0))) {
                ArrayList<String> banci = new ArrayList<>();
                banci.add("八字地支病理");
                if (getDayMasterStrength().equals("身强")) {

                    String bingliText = bjc_array.getJSONArray(i).getString(cb);
                    banci.add(bingliText);


                } else {

                    String bingliText = bjc_array.getJSONArray(i + 1).getString(cb);
                    banci.add(bingliText);

                }


                illnessList.add(banci);

                break;
            }
        }

        JSONArray bingli2Array = bingliJson.getJSONArray("八字十神病理");
        // 取流年十神天干
        String daygan = getShiShenGanZhi(dayStem, dayBranch).substring(0, 1);
        Logger.logInfo("流年干liuniangan", daygan + "|||");
        for (int i = 0; i < bingli2Array.length(); i++) {
            if (daygan.equals(bingli2Array.getJSONArray(i).getString(0))) {
                ArrayList<String> banci = new ArrayList<>();
                banci.add("八字十神病理");
                if (getDayMasterStrength().equals("身强")) {

                    String bingliText = bingli2Array.getJSONArray(i).getString(2);
                    banci.add(bingliText);


                } else {

                    String bingliText = bingli2Array.getJSONArray(i + 1).getString(2);
                    banci.add(bingliText);

                }

                Logger.logInfo("流年干liuniangan1111", banci.toString() + "|||");

                illnessList.add(banci);

                break;
            }
        }
        return illnessList;

    }

    /**
     * Returns the text of the first row whose title matches, or "" when no row has that title.
     */
    private String getIllnessText(ArrayList<ArrayList<String>> illnessList, String title) {
        for (ArrayList<String> row : illnessList) {
            if (row.get(0).equals(title)) {
                return row.get(1);
            }
        }
        return "";
    }

    /**
     * 获取流月类型对应的月份
     */
    public String getMonthShiShenText(String pinliuyueshishen) {
        Data app = (Data) getApplicationContext();
        // An empty type gives "" at once, and showResults then skips that slot.
        if (pinliuyueshishen.equals("")) {


            return pinliuyueshishen;

        } else {

            // Each entry is [first character + "月", month pair], one for every table row that
            // matched the type.
            ArrayList<ArrayList<String>> tianganArray = getLiuyueTypeNotes(pinliuyueshishen);
            Logger.logDebug("月干支数--", pinliuyueshishen + ":" + tianganArray.size());
            ArrayList<String> monthList = new ArrayList<>();
            ArrayList<String> ganZhiList = new ArrayList<>();
            for (int i = 0; i < tianganArray.size(); i++) {

                ArrayList<String> noteRow = tianganArray.get(i);

                // getMonthLabel maps the pair to the first month of this year with the same
                // ten-god pair; pairs found in no month give "" and are dropped.
                String monthLabel = getMonthLabel(noteRow.get(1));

                Logger.logDebug("月十神干支", pinliuyueshishen + ":" + i + tianganArray.get(i).toString() + monthLabel);


                if (!monthLabel.equals("")) {
                    monthList.add(monthLabel);
                    ganZhiList.add(noteRow.get(1));
                }



            }
            String monthText = "";

            // ArrayList.toString formats the result as "[a, b]"; for "admin" the matching pair
            // list is appended in the same format.
            if (monthList.size() > 0) {
                if (app.getUserName().equals("admin")) {

                    monthText = monthList.toString() + ganZhiList.toString();

                } else {

                    monthText = monthList.toString();

                }
                return monthText;
            } else {

                return "";

            }

        }



    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bazi_jiepan_more_liunian);
        // The annual stem and branch are characters 0 and 1 of the current year's pillar, and
        // currentYear sets the solar-term schedule used by getMonthGanZhiList.
        dayStem = BaziUtil.getCurrentYearGanZhi().substring(0, 1);
        dayBranch = BaziUtil.getCurrentYearGanZhi().substring(1, 2);
        currentYear = BaziUtil.getCurrentYear();
    }

    /**
     * 按流月类型查流月干支
     */
    public ArrayList<ArrayList<String>> getLiuyueTypeNotes(String pinliuyueshishen) {

        if (pinliuyueshishen != null && !pinliuyueshishen.equals("")) {
            try {

                ArrayList<ArrayList<String>> purple = new ArrayList<>();

                JSONArray typeNotesArray = chengweiJson.getJSONArray("流月类型注释");
                String dayStrength = getDayMasterStrength();

                // The whole string is trimmed and then split on "、", so a value such as "A、B" is
                // looked up as two separate types.
                String[] bArray = pinliuyueshishen.trim().split("、");
                int cb = -1;
                for (int b = 0; b < bArray.length; b++) {
                    String ts = bArray[b];

                    // 按类型字数确定查表列
                    cb = getBaziLengthIndex(ts);
                    // 循环查表录入数据
                    for (int k = 0; k < typeNotesArray.length(); k++) {
                        ArrayList<String> sb = new ArrayList<String>();
                        // A row needs the natal label in column 1 and, in column cb, the type's
                        // first character followed by "月"; every matching row across all types is
                        // collected, so one type can add several entries.
                        if (typeNotesArray.getJSONArray(k).getString(1).equals(dayStrength) && typeNotesArray.getJSONArray(k).getString(cb).equals(ts.substring(0, 1) + "月")) {

                            sb.add(ts.substring(0, 1) + "月");
                            sb.add(typeNotesArray.getJSONArray(k).getString(0));
                            purple.add(sb);

                        }
                    }

                }

                return purple;
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * 按流月类型字数取查表列
     */
    public int getBaziLengthIndex(String bazi) {

        // Length 2 reads column 2 and length 4 reads column 5; a length-3 type reads column 3 when
        // it appears in the five listed names and column 4 otherwise, so "生身月" gives 3.
        if (bazi.length() == 2) {

            return 2;

        } else if (bazi.length() == 4) {

            return 5;

        } else if (bazi.length() == 3) {

            String tg = "克身月、生身月、耗身月、助身月、泄身月";

            if (tg.contains(bazi)) {

                return 3;

            } else {

                return 4;

            }

        }
        return -1;

    }

    /**
     * 获取十神干支所在的月份
     */
    public final String getMonthLabel(String bazi) {
        // The twelve-month list is rebuilt on every call; the first position whose pair equals the
        // argument gives the month name, and no match gives "".
        ArrayList<String> liuyuegm = getMonthGanZhiList();
        for (int i = 0; i < liuyuegm.size(); i++) {
            // 流月干支 判断
            if (liuyuegm.get(i).equals(bazi)) {

                return BaziTables.MONTH_NAMES[i + 1] + "月";

            }

        }
        return "";

    }

}
