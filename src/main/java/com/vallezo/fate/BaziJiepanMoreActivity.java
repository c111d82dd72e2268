/*
 * Builds a full written reading of a birth chart and fills the sections of one screen with it.
 * loadChart computes the chart, keeps it in almanacInfo and the application's Data object, and
 * loads fourteen JSON table assets. It then calls setupViews and showResults. showResults calls
 * the lookup methods section by section: pattern, personality, career, wealth, marriage, illness,
 * ten-god analysis, childhood and decade luck, and useful gods. Each lookup derives keys from the
 * chart's stem ten gods, hidden-stem ten gods, day-stem polarity and day-master strength text,
 * then scans JSON row arrays for matching rows. getElementScores must run before getIllnessList
 * because it fills the shared elementScores array, and each section catches its own JSONException
 * so the other sections are still filled.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.almanac.data.GeoLocation;
import app.almanac.data.TimeSlot;
import app.bazi.combo.DaYunScore;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.ScoreBase;
import app.almanac.core.data.fortune.BaziPageFortune;
import app.bazi.model.DetailInfo;
import app.bazi.model.PillarInfo;
import app.bazi.model.TextTriple;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import app.almanac.core.star.StrengthUtils;
import ui.text.html.HtmlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaziJiepanActivity and overrides onCreate, loadChart, showResults and onBackPressed. The
 * inherited baziInfo field gets the same chart object as almanacInfo, chart and baziChart.
 */
public class BaziJiepanMoreActivity extends BaziJiepanActivity {
	/**
	 * Hidden in onCreate; when clicked it starts BaziJiepanActivity.
	 */
	public Button jumpButton;
	public TextView hintView2;
	/**
	 * Each JSONObject table field is set by loadJsonData from one asset and is read only through
	 * getJSONArray by a table name. Any lookup that runs before loadJsonData finds the field null.
	 * patternData holds the "普通格局" and "格局身强身弱简批免费" tables.
	 */
	public JSONObject patternData;
	/**
	 * Holds "内在性格", "性格小表现" and one array per ten-god name, which getOuterPersonality selects by
	 * the strongest stem god.
	 */
	public JSONObject personalityData;
	public JSONObject careerData;
	public JSONObject wealthData;
	public JSONObject spouseData;
	public JSONObject illnessData;
	/**
	 * Childhood tables: "幼年1-3运干支分论男" for the first three bands, one array per ten-god character
	 * for two-god keys, and "纯本气十神" for branches that hide a single god. childLuckFemaleData uses
	 * the same names with the female heading.
	 */
	public JSONObject childLuckMaleData;
	public JSONObject childLuckFemaleData;
	/**
	 * Read by getTenGodAnalysis under the names "十神旺衰释义" and "十神吉煞星释义", each followed by the
	 * gender text.
	 */
	public JSONObject tenGodDayData;
	/**
	 * Decade-luck tables, chosen by gender in getDaYunList: one table for the first two steps,
	 * then arrays named after a god character, plus "纯本气十神".
	 */
	public JSONObject luckMaleData;
	public JSONObject luckFemaleData;
	/**
	 * Holds "流年称谓" and "大运称谓", which parseYearTitles uses to turn a title such as a year or luck
	 * label into its stem-branch category.
	 */
	public JSONObject yearTitleData;
	/**
	 * getYongShenMeaning converts a useful god through this table; getYongShenList uses
	 * mamageMapData instead, which has tables with the same names.
	 */
	public JSONObject supplementMapData;
	public JSONObject mamageMapData;
	/**
	 * Five element totals in the order 金, 木, 水, 火, 土. getElementScores writes them and
	 * getIllnessList reads them. They stay 0.0 until getElementScores has run.
	 */
	public double[] elementScores = new double[5];
	/**
	 * Turns the HTML strings built in showResults (bold spans, color spans, <br>) into text for
	 * the TextViews.
	 */
	public HtmlParser htmlFormatter = new HtmlParser();
	/** the chart of baziInfo, under the names the subclasses of other versions use */
	public AlmanacInfo almanacInfo, chart, baziChart;
	/** tables the yearly and decade variants load for themselves */
	public JSONObject bingliJson, zhiyeJson;

	/**
	 * Sorts by getSortKey and drops items whose sort key equals that of an item already added.
	 * TreeSet.add keeps the first such item and discards later ones. For example, three items with
	 * keys "b", "a", "b" come back as the "a" item followed by the first "b" item. An empty input
	 * gives an empty list.
	 */
	public static ArrayList<PillarInfo> sortAndDistinct(ArrayList<PillarInfo> list) {
		Comparator<PillarInfo> comparator = new Comparator<PillarInfo>() {

			@Override
			public int compare(PillarInfo o1, PillarInfo o2) {
				return o1.getSortKey().compareTo(o2.getSortKey());
			}

		};
		Set<PillarInfo> set = new TreeSet<PillarInfo>(comparator);
		set.addAll(list);
		return new ArrayList<>(set);
	}

	/**
	 * Ends the activity; onBackPressed routes here instead of calling the superclass handler.
	 */
	private void closePage() {
		finish();
	}

	/**
	 * 从命主十神和能量值获取命主职业意象
	 */
	public final ArrayList<String> getCareerInfo() throws JSONException {
		// Returns four strings taken from columns 2 to 5 of one career-table row. showResults
		// prints them as 职场基因, 职业取向, 煞神刑罪 and 职位意相 (positions 0, 1, 2 and 3). The list is empty
		// when no row has the pillar key.
		ArrayList<String> list = new ArrayList<>();
		// 获取命主十神
		String[] godNames = almanacInfo.getStemTenGods();
		Logger.logVerbose("命主十神", Arrays.toString(godNames));

		// 获取能量值
		double[] cValue = almanacInfo.getTenGodStrength().tenGodScores;
		Logger.logVerbose("命主十神积分", Arrays.toString(cValue));

		// 查找最大能量值
		double maxNum = -1;
		int index = -1;
		// The strict greater-than means the first of several equal maxima wins. For example,
		// scores {3.2, 5.0, 5.0} select index 1, the month god.
		for(int i=0;i<cValue.length;i++){
			if(cValue[i]>maxNum){
				maxNum = cValue[i];
				index = i;
			}
		}

		Logger.logVerbose("最强十神", godNames[index]);
		String[] hiddenGods = almanacInfo.getHiddenStemTenGods();
		Logger.logVerbose("命主藏干十神", Arrays.toString(hiddenGods));
		String pillarKey;
		String strongestGod = godNames[index];
		// getStemTenGods() holds year, month and hour gods, while getHiddenStemTenGods() holds year, month,
		// day and hour hidden gods. So the hour god at index 2 pairs with hidden-god index 3,
		// skipping the day.
		if(index<=1) {
			// year or month
			pillarKey = strongestGod + hiddenGods[index].substring(0,1);
		}else{
			// hour
			pillarKey = strongestGod + hiddenGods[index+1].substring(0,1);
		}
		// Example: a strongest god "X" at the hour (index 2) and hour hidden gods "YZ" give the
		// key "XY".
		Logger.logVerbose("十神柱", pillarKey);
		// 获取十神职业意相
		JSONArray jsonArr;
		// The male table is used only when the gender text is exactly "男"; any other value selects
		// the female table.
		if(almanacInfo.getGender().equals("男")){
			jsonArr = careerData.getJSONArray("十神职业意象男");
		}else{
			jsonArr = careerData.getJSONArray("十神职业意相女");
		}
		// 获取命主身强身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);

		// Only the first row whose column 0 equals the key is considered. If its column 1 matches
		// the strength text, that row is used. Otherwise the next row (i+1) is used without
		// checking it, so the table must keep the two strength variants of each key on adjacent
		// rows. If the key is absent, the list stays empty.
		for(int i=0;i<jsonArr.length();i++){
			if(jsonArr.getJSONArray(i).getString(0).equals(pillarKey)){
				if(jsonArr.getJSONArray(i).getString(1).equals(dayMasterText)){
					list.add(jsonArr.getJSONArray(i).getString(2));
					list.add(jsonArr.getJSONArray(i).getString(3));
					list.add(jsonArr.getJSONArray(i).getString(4));
					list.add(jsonArr.getJSONArray(i).getString(5));
					break;
				}else{
					list.add(jsonArr.getJSONArray(i+1).getString(2));
					list.add(jsonArr.getJSONArray(i+1).getString(3));
					list.add(jsonArr.getJSONArray(i+1).getString(4));
					list.add(jsonArr.getJSONArray(i+1).getString(5));
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Two-step lookup. First, find the row in 用神天干转化表 whose column 0 is useGod and take column
	 * j+1, where j is the day stem's position in BaziTables.STEMS. For example, a stem at index 3
	 * reads column 4. Second, look that key up in 用神释义 and return its column 1 followed by
	 * "(useGod)". A miss at either step returns "".
	 */
	public final String getYongShenMeaning(String useGod, String dayGan) throws JSONException {
		if(useGod.equals("")) return "";
		JSONArray jsonArr1 = supplementMapData.getJSONArray("用神天干转化表");
		JSONArray jsonArr2 = supplementMapData.getJSONArray("用神释义");
		String meaningKey = "";
		for(int i=0; i<jsonArr1.length(); i++) {
			if (jsonArr1.getJSONArray(i).getString(0).equals(useGod)) {
				for (int j = 0; j < BaziTables.STEMS.length; j++) {
					if (BaziTables.STEMS[j].equals(dayGan)) {
						meaningKey = jsonArr1.getJSONArray(i).getString(j + 1);
						break;
					}
				}
				// The search stops at the first useGod row even when dayGan is not in STEMS,
				// leaving meaningKey empty so the method returns "".
				break;
			}
		}

		if (meaningKey.equals("")) return "";

		for(int i=0; i<jsonArr2.length(); i++) {
			if (jsonArr2.getJSONArray(i).getString(0).equals(meaningKey)) {
				return jsonArr2.getJSONArray(i).getString(1) + "(" + useGod + ")";
			}
		}
		return "";
	}

	/**
	 * 获取命主用神列表
	 *
	 * @return 运势摘要、两个用神释义及各宜逢大运的称谓和解释
	 */
	public final ArrayList<String> getYongShenList() throws JSONException {
		// Returns exactly fifteen entries in a fixed order: [0] summary, [1] first and [2] second
		// useful-god meaning, then six pairs of title list and explanation at 3/4, 5/6, 7/8, 9/10,
		// 11/12 and 13/14. showResults reads these by position, so the order must not change.
		ArrayList<String> list = new ArrayList<>();
		// 原局用神分类表
		JSONArray jsonArr3 = mamageMapData.getJSONArray("原局用神分类表");
		// 用神天干转化表
		JSONArray jsonArr4 = mamageMapData.getJSONArray("用神天干转化表");
		// 用神释义表
		JSONArray jsonArr5 = mamageMapData.getJSONArray("用神释义");

		// The fortune summary is built from the pillar that holds the highest ten-god score, as
		// picked by getStrongestPillar.
		BaziPageFortune cm = new BaziPageFortune(this, almanacInfo, getStrongestPillar());
		String summary = cm.getSummary();
		// 身强身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		// 最旺干神
		String strongestGod = getStrongestDayGod();

		// 第一用神，第二用神，以及六组大运称谓和解释
		String firstYongShen = "", secondYongShen = "";
		// These defaults remain when no classification row matches. The explanations stay "", and
		// showResults then skips every pair.
		String luckYears1 = "宜逢大运", luckText1 = "";
		String luckYears2 = "宜逢大运", luckText2 = "";
		String luckYears3 = "次宜大运", luckText3 = "";
		String luckYears4 = "次宜大运", luckText4 = "";
		String luckYears5 = "次宜大运", luckText5 = "";
		String luckYears6 = "次宜大运", luckText6 = "";
		// A row must match both the strength text in column 0 and getStrongestDayGod()'s result
		// (the god name plus "旺") in column 1. The first such row wins.
		for (int i = 0; i < jsonArr3.length(); i++) {
			if (jsonArr3.getJSONArray(i).getString(0).equals(dayMasterText) && jsonArr3.getJSONArray(i).getString(1).equals(strongestGod)) {
				firstYongShen = jsonArr3.getJSONArray(i).getString(2);
				secondYongShen = jsonArr3.getJSONArray(i).getString(3);
				luckYears1 = jsonArr3.getJSONArray(i).getString(4);
				luckText1 = jsonArr3.getJSONArray(i).getString(5);
				luckYears2 = jsonArr3.getJSONArray(i).getString(6);
				luckText2 = jsonArr3.getJSONArray(i).getString(7);
				luckYears3 = jsonArr3.getJSONArray(i).getString(8);
				luckText3 = jsonArr3.getJSONArray(i).getString(9);
				luckYears4 = jsonArr3.getJSONArray(i).getString(10);
				luckText4 = jsonArr3.getJSONArray(i).getString(11);
				luckYears5 = jsonArr3.getJSONArray(i).getString(12);
				luckText5 = jsonArr3.getJSONArray(i).getString(13);
				luckYears6 = jsonArr3.getJSONArray(i).getString(14);
				luckText6 = jsonArr3.getJSONArray(i).getString(15);
				break;
			}
		}

		String dayGan = almanacInfo.getPillars()[2].substring(0, 1);
		// 按日干转化第一用神
		String firstKey = "";
		// Same conversion as getYongShenMeaning, but on mamageMapData's table, and the meaning is
		// returned without the "(god)" suffix.
		for (int i = 0; i < jsonArr4.length(); i++) {
			if (jsonArr4.getJSONArray(i).getString(0).equals(firstYongShen)) {
				for (int j = 0; j < BaziTables.STEMS.length; j++) {
					if (BaziTables.STEMS[j].equals(dayGan)) {
						firstKey = jsonArr4.getJSONArray(i).getString(j + 1);
						break;
					}
				}
				break;
			}
		}

		// 按日干转化第二用神
		String secondKey = "";
		// When the row has no second useful god, secondKey stays "", so secondMeaning also stays
		// "". showResults then prints only the first.
		if (!secondYongShen.equals("")) {
			for (int i = 0; i < jsonArr4.length(); i++) {
				if (jsonArr4.getJSONArray(i).getString(0).equals(secondYongShen)) {
					for (int j = 0; j < BaziTables.STEMS.length; j++) {
						if (BaziTables.STEMS[j].equals(dayGan)) {
							secondKey = jsonArr4.getJSONArray(i).getString(j + 1);
							break;
						}
					}
					break;
				}
			}
		}

		String firstMeaning = "";
		for (int i = 0; i < jsonArr5.length(); i++) {
			if (jsonArr5.getJSONArray(i).getString(0).equals(firstKey)) {
				firstMeaning = jsonArr5.getJSONArray(i).getString(1);
				break;
			}
		}

		String secondMeaning = "";
		if (!secondKey.equals("")) {
			for (int i = 0; i < jsonArr5.length(); i++) {
				if (jsonArr5.getJSONArray(i).getString(0).equals(secondKey)) {
					secondMeaning = jsonArr5.getJSONArray(i).getString(1);
					break;
				}
			}
		}
		Logger.logVerbose("yongshen", firstYongShen + "|" + secondYongShen);
		Logger.logVerbose("yongshen_zhuanhuan", firstKey + "|" + secondKey);

		// The add order below defines the positions that showResults reads.
		list.add(summary);
		list.add(firstMeaning);
		list.add(secondMeaning);
		list.add(luckYears1);
		list.add(luckText1);
		list.add(luckYears2);
		list.add(luckText2);
		list.add(luckYears3);
		list.add(luckText3);
		list.add(luckYears4);
		list.add(luckText4);
		list.add(luckYears5);
		list.add(luckText5);
		list.add(luckYears6);
		list.add(luckText6);
		return list;
	}

	/**
	 * Replaces every table field with a freshly loaded asset. loadChart calls it after the chart
	 * exists and before showResults, because every lookup reads these fields.
	 */
	public void loadJsonData() {
		this.patternData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_1.json");
		this.personalityData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_2.json");
		this.careerData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_3.json");
		this.wealthData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_4.json");
		this.spouseData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_5.json");
		this.illnessData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_6.json");
		this.childLuckMaleData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_7.json");
		this.childLuckFemaleData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_8.json");
		this.tenGodDayData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_9.json");
		this.luckMaleData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_10.json");
		this.luckFemaleData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_11.json");
		this.yearTitleData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_12.json");
		this.supplementMapData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_xj_buyi.json");
		this.mamageMapData = BaziUtil.loadJsonAsset(this, "bazi/xj/bz_buyi_tongyong.json");
	}

	/**
	 * 获取命主童限
	 *
	 * @return 各年龄段的童限分析
	 */
	public final ArrayList<ArrayList<String>> getChildhoodLuck() throws JSONException {
		// Returns one list per age band: 0-8, 9-16, 17-24, 25-32, an optional 29-32, 33-48, 49-56,
		// 57-64 and an optional 61-64. A fully matched band holds eight strings: label,
		// description, favorable years, favorable note, unfavorable years, unfavorable note,
		// advice, useful-god meaning. Both passes append for every matching row, so the tables
		// need one row per key, polarity and strength. Otherwise positions 6 and 7, which
		// showResults reads, no longer line up.
		ArrayList<ArrayList<String>> list = new ArrayList<>();

		String gender = almanacInfo.getGender();
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		// The strength text derived from this decade-luck score selects the year and remedy rows.
		// The day-master text selects only the descriptions.
		double luckScore = almanacInfo.getDecadeLuck().getExtraScore(false);
		// 获取身强身弱值对应文字
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		String luckScoreText = StrengthUtils.getStrengthText(luckScore);
		// 获取十神及藏干十神
		String[] tenGods = almanacInfo.getStemTenGods();
		// tenGods holds the year, month and hour gods. hiddenGods holds the hidden gods of the year,
		// month, day and hour branches, so index 2 of hiddenGods is the day and index 3 the hour.
		String[] hiddenGods = almanacInfo.getHiddenStemTenGods();
		// 获取日干及其大类
		String dayStem = almanacInfo.getPillars()[2].substring(0, 1);
		String dayStemPolarity = BaziUtil.getStemPolarity(dayStem);

		// The first three bands share one table. Its columns 3, 4 and 5 hold the descriptions for
		// 0-8, 9-16 and 17-24, and columns 6 to 11 hold the years, notes, advice and useful god.
		JSONArray jsonArr;
		if (gender.equals("男")) {
			jsonArr = childLuckMaleData.getJSONArray("幼年1-3运干支分论男");
		} else {
			jsonArr = childLuckFemaleData.getJSONArray("幼年1-3运干支分论女");
		}

		almanacInfo.getDaYunAges();
		Integer.parseInt(almanacInfo.getLunarDate().split(" ")[0].split("-")[0]);

		// 0-8岁
		ArrayList<String> list1 = new ArrayList<>();
		// Descriptions match on natal strength (dayMasterText), while the year and remedy rows below match
		// on luck strength (luckScoreText). So a band can receive one part without the other.
		for (int i = 0; i < jsonArr.length(); i++) {
			if (tenGods[0].equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add("0-8");
				list1.add(jsonArr.getJSONArray(i).getString(3));
			}
		}
		for (int i = 0; i < jsonArr.length(); i++) {
			if (tenGods[0].equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
				// The year range "0-8" limits the listed years to ages 0 through 8 inclusive; see
				// getMatchingYears.
				list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(6), "0-8"));
				list1.add(jsonArr.getJSONArray(i).getString(7));
				list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(8), "0-8"));
				list1.add(jsonArr.getJSONArray(i).getString(9));
				list1.add(jsonArr.getJSONArray(i).getString(10));
				Logger.logVerbose("化解不易", jsonArr.getJSONArray(i).getString(11) + dayStem);
				list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(11), dayStem));
			}
		}
		list.add(list1);

		// 9-16岁
		list1 = new ArrayList<>();
		for (int i = 0; i < jsonArr.length(); i++) {
			// Only the first hidden god of the year branch is used for the 9-16 band.
			if (hiddenGods[0].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add("9-16");
				list1.add(jsonArr.getJSONArray(i).getString(4));
			}
		}
		for (int i = 0; i < jsonArr.length(); i++) {
			if (hiddenGods[0].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(6), "9-16"));
				list1.add(jsonArr.getJSONArray(i).getString(7));
				list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(8), "9-16"));
				list1.add(jsonArr.getJSONArray(i).getString(9));
				list1.add(jsonArr.getJSONArray(i).getString(10));
				list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(11), dayStem));
			}
		}
		list.add(list1);

		// 17-24岁
		list1 = new ArrayList<>();
		for (int i = 0; i < jsonArr.length(); i++) {
			if (tenGods[1].equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add("17-24");
				list1.add(jsonArr.getJSONArray(i).getString(5));
			}
		}
		for (int i = 0; i < jsonArr.length(); i++) {
			if (tenGods[1].equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(6), "17-24"));
				list1.add(jsonArr.getJSONArray(i).getString(7));
				list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(8), "17-24"));
				list1.add(jsonArr.getJSONArray(i).getString(9));
				list1.add(jsonArr.getJSONArray(i).getString(10));
				list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(11), dayStem));
			}
		}
		list.add(list1);

		// 25-32岁
		list1 = new ArrayList<>();
		// A month branch with two or more hidden gods is looked up in the array named after the
		// first god, keyed by its first two characters. Those rows use columns 3 to 9. A single
		// hidden god is looked up in "纯本气十神" by that one character.
		if (hiddenGods[1].length() > 1) {
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray(hiddenGods[1].substring(0, 1));
			} else {
				jsonArr = childLuckFemaleData.getJSONArray(hiddenGods[1].substring(0, 1));
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[1].substring(0, 1) + hiddenGods[1].substring(1, 2)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("25-32");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[1].substring(0, 1) + hiddenGods[1].substring(1, 2)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "25-32"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "25-32"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}
		} else {
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray("纯本气十神");
			} else {
				jsonArr = childLuckFemaleData.getJSONArray("纯本气十神");
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if (hiddenGods[1].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("25-32");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if (hiddenGods[1].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "25-32"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "25-32"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}
		}
		list.add(list1);

		// 29-32岁，月支藏干中第二、三个十神
		if (hiddenGods[1].length() > 2) {
			list1 = new ArrayList<>();
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray(hiddenGods[1].substring(0, 1));
			} else {
				jsonArr = childLuckFemaleData.getJSONArray(hiddenGods[1].substring(0, 1));
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[1].substring(1, 2) + hiddenGods[1].substring(2, 3)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("29-32");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[1].substring(1, 2) + hiddenGods[1].substring(2, 3)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "29-32"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "29-32"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}

			list.add(list1);
		}

		// 33-48岁
		list1 = new ArrayList<>();
		// Bands from here on use the day branch's hidden gods (index 2) and then the hour's (index
		// 3), following the layout described above.
		if (hiddenGods[2].length() > 1) {
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray(hiddenGods[2].substring(0, 1));
			} else {
				jsonArr = childLuckFemaleData.getJSONArray(hiddenGods[2].substring(0, 1));
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[2].substring(0, 1) + hiddenGods[2].substring(1, 2)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("33-48");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[2].substring(0, 1) + hiddenGods[2].substring(1, 2)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "33-48"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "33-48"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}
		} else {
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray("纯本气十神");
			} else {
				jsonArr = childLuckFemaleData.getJSONArray("纯本气十神");
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if (hiddenGods[2].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("33-48");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if (hiddenGods[2].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "33-48"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "33-48"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}
		}
		list.add(list1);

		// 49-56岁
		list1 = new ArrayList<>();
		// The 49-56 band reads the array named after the hour stem god and keys it by that god
		// plus the first hour hidden god. For example, "X" with hidden gods "YZ" gives "XY".
		if (gender.equals("男")) {
			jsonArr = childLuckMaleData.getJSONArray(tenGods[2]);
		} else {
			jsonArr = childLuckFemaleData.getJSONArray(tenGods[2]);
		}

		for (int i = 0; i < jsonArr.length(); i++) {
			if ((tenGods[2] + hiddenGods[3].substring(0, 1)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add("49-56");
				list1.add(jsonArr.getJSONArray(i).getString(3));
			}
		}

		for (int i = 0; i < jsonArr.length(); i++) {
			if ((tenGods[2] + hiddenGods[3].substring(0, 1)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
				list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "49-56"));
				list1.add(jsonArr.getJSONArray(i).getString(5));
				list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "49-56"));
				list1.add(jsonArr.getJSONArray(i).getString(7));
				list1.add(jsonArr.getJSONArray(i).getString(8));
				list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
			}
		}
		list.add(list1);

		// 57-64岁
		list1 = new ArrayList<>();
		if (hiddenGods[3].length() > 1) {
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray(hiddenGods[3].substring(0, 1));
			} else {
				jsonArr = childLuckFemaleData.getJSONArray(hiddenGods[3].substring(0, 1));
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[3].substring(0, 1) + hiddenGods[3].substring(1, 2)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("57-64");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[3].substring(0, 1) + hiddenGods[3].substring(1, 2)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "57-64"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "57-64"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}
		} else {
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray("纯本气十神");
			} else {
				jsonArr = childLuckFemaleData.getJSONArray("纯本气十神");
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if (hiddenGods[3].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("57-64");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if (hiddenGods[3].substring(0, 1).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "57-64"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "57-64"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}
		}
		list.add(list1);

		// 61-64岁，时支藏干中第二、三个十神
		if (hiddenGods[3].length() > 2) {
			list1 = new ArrayList<>();
			if (gender.equals("男")) {
				jsonArr = childLuckMaleData.getJSONArray(hiddenGods[3].substring(0, 1));
			} else {
				jsonArr = childLuckFemaleData.getJSONArray(hiddenGods[3].substring(0, 1));
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[3].substring(1, 2) + hiddenGods[3].substring(2, 3)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add("61-64");
					list1.add(jsonArr.getJSONArray(i).getString(3));
				}
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				if ((hiddenGods[3].substring(1, 2) + hiddenGods[3].substring(2, 3)).equals(jsonArr.getJSONArray(i).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i).getString(1))) {
					list1.add(getFavorableYears(jsonArr.getJSONArray(i).getString(4), "61-64"));
					list1.add(jsonArr.getJSONArray(i).getString(5));
					list1.add(getUnfavorableYears(jsonArr.getJSONArray(i).getString(6), "61-64"));
					list1.add(jsonArr.getJSONArray(i).getString(7));
					list1.add(jsonArr.getJSONArray(i).getString(8));
					list1.add(getYongShenMeaning(jsonArr.getJSONArray(i).getString(9), dayStem));
				}
			}

			list.add(list1);
		}
		return list;
	}

	@Override
	public void showResults() {
		// Fills the screen's sections in a fixed order. Each section that calls a throwing lookup
		// has its own try block, so a JSONException leaves that section blank or partial and the
		// rest still run.
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("命主【" + almanacInfo.getName() + "】八字解析");
		titleView.setVisibility(View.GONE);
		// 获取日主
		String dayStem = almanacInfo.getPillars()[2].substring(0, 1);
		TextView textView = (TextView) findViewById(R.id.tv_item13);
		// Shows "命元" followed by the day stem and its element.
		textView.setText("命元" + dayStem + BaziUtil.getStemElement(dayStem));
		// 获取身强身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		Logger.logVerbose("八字详批强弱",dayMasterScore+"");
		textView = (TextView) findViewById(R.id.strengthAndweak_value);
		textView.setText(DateUtils.formatScore(Double.valueOf(dayMasterScore)) + "");
		// 获取记分文字
		String levelText = StrengthUtils.getLevelText(dayMasterScore);
		textView = (TextView) findViewById(R.id.tv_item17);
		textView.setText(levelText);
		// 获取五行积分
		ArrayList<GeoLocation> list2 = getElementScores();
		for (int i = 0; i < list2.size(); i++) {
			GeoLocation elementScore = list2.get(i);
		}

		// The list comes back in the order 金, 木, 水, 火, 土, so index 0 goes to tv_item9 and index 4
		// to tv_item12. The second group of views shows the level text for each element.
		if (list2 != null) {
			TextView metalView = (TextView) findViewById(R.id.tv_item9);
			TextView woodView = (TextView) findViewById(R.id.tv_item10);
			TextView waterView = (TextView) findViewById(R.id.tv_item11);
			TextView fireView = (TextView) findViewById(R.id.tv_item8);
			TextView earthView = (TextView) findViewById(R.id.tv_item12);
			metalView.setText(DateUtils.formatScore(list2.get(0).getScore()) + "");
			woodView.setText(DateUtils.formatScore(list2.get(1).getScore()) + "");
			waterView.setText(DateUtils.formatScore(list2.get(2).getScore()) + "");
			fireView.setText(DateUtils.formatScore(list2.get(3).getScore()) + "");
			earthView.setText(DateUtils.formatScore(list2.get(4).getScore()) + "");
			metalView = (TextView) findViewById(R.id.tv_item14);
			woodView = (TextView) findViewById(R.id.tv_item15);
			waterView = (TextView) findViewById(R.id.tv_item16);
			fireView = (TextView) findViewById(R.id.tv_item13_4);
			earthView = (TextView) findViewById(R.id.tv_item15_5);
			metalView.setText(list2.get(0).getLevel());
			woodView.setText(list2.get(1).getLevel());
			waterView.setText(list2.get(2).getLevel());
			fireView.setText(list2.get(3).getLevel());
			earthView.setText(list2.get(4).getLevel());
		}

		// 获取命主格局
		String patternName=getPatternName();

		// 获取命主格局性格简介
		String patternSummary = "";
		// The pattern name is shown in bold in front of its summary; getPatternName returns ""
		// when no pattern was found.
		try {
			patternSummary = getPatternSummary(patternName);
			textView = (TextView) findViewById(R.id.tv_item20);
			textView.setText((htmlFormatter.parse("<span style='font-weight:bold;'>"+patternName+"：</span>"+patternSummary)));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 获取命主外在性格
		String outer_personality_hint = "<span style='font-weight:bold;'>外在性格：</span>";
		// The three personality parts are appended in sequence. A failure in one part leaves its
		// bold header with no text, and the next part is still appended.
		try {
			outer_personality_hint+=	getOuterPersonality()+"<br>";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		outer_personality_hint+=	"<span style='font-weight:bold;'>内在性格：</span>";
		try {
			outer_personality_hint+=	getInnerPersonality();
			outer_personality_hint+="<br>";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		outer_personality_hint+=	"<span style='font-weight:bold;'>性格细节：</span>";
		try {
			outer_personality_hint+=	getPersonalityDetail();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((TextView)findViewById(R.id.tv_item29)).setText(htmlFormatter.parse(outer_personality_hint));
		// 获取命主职业发展
		String outerCareerHint = "<span style='font-weight:bold;'>职场基因：</span>";
		 ArrayList<String> careerInfo = new ArrayList<>();
		try {
			careerInfo = getCareerInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The size check covers the empty list that getCareerInfo returns when no row matched. In
		// that case only the bold headers are printed.
		if (careerInfo != null && careerInfo.size() > 3) {
			outerCareerHint +=	(careerInfo.get(0) + "<br>");
		}

		outerCareerHint += "<span style='font-weight:bold;'>职业取向：</span>";
		if(careerInfo!=null && careerInfo.size() > 3) {
			outerCareerHint +=	(careerInfo.get(1) + "<br>");
		}
		outerCareerHint += "<span style='font-weight:bold;'>职位意相：</span>";
		if(careerInfo!=null && careerInfo.size() > 3) {
			outerCareerHint +=	(careerInfo.get(3));
		}

		// 煞神刑罪 (entry 2) is printed last, after 职位意相 (entry 3), and only when it is non-empty.
		if(careerInfo != null && careerInfo.size() > 3 && !careerInfo.get(2).equals("")) {
			outerCareerHint += "<br><span style='font-weight:bold;'>煞神刑罪：</span>";
			if (careerInfo != null) {
				outerCareerHint +=	(careerInfo.get(2));
			}
		}
		((TextView)findViewById(R.id.tv_item38)).setText(htmlFormatter.parse(outerCareerHint));

		// 获取命主财富机会
		ArrayList<PillarInfo> wealthList = new ArrayList<>();
		try {
			String wealthHint = "";
			// The application context is cast to Data to read the user name. When it equals
			// "admin", the raw year text is printed before the luck periods.
			Data mData = (Data)getApplicationContext();
			wealthList = getWealthList();
			if(wealthList!=null && wealthList.size() > 0){
				for (int i=0; i<wealthList.size(); i++){

					wealthHint += "<span style='font-weight:bold;'>" + wealthList.get(i).getTitle() + "：</span>";
					wealthHint += wealthList.get(i).getContent();
					// The extra period and advice text is added only when both the years and the
					// luck periods are non-empty; otherwise only title and content are shown.
					if(!wealthList.get(i).getYears().equals("") && !wealthList.get(i).getLuckPeriods().equals("")){
						if (mData.getUserName().equals("admin")){
							wealthHint += wealthList.get(i).getYears() + wealthList.get(i).getLuckPeriods()
									+ wealthList.get(i).getAdvice();
						}else{
							wealthHint += wealthList.get(i).getLuckPeriods() + wealthList.get(i).getAdvice();
						}
					}
					// Puts "<br>" between entries but not after the last one.
					if(i<wealthList.size() - 1) {
						wealthHint += "<br>";
					}
				}
				textView = (TextView) findViewById(R.id.tv_item45);
				textView.setText(htmlFormatter.parse(wealthHint));
			}else{
				textView = (TextView) findViewById(R.id.tv_item45);
				textView.setText(htmlFormatter.parse("请关注大运流年带来的财富机会，把握好运，财源滚滚。"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 获取命主婚姻
		ArrayList<String> marriage = new ArrayList<>();
		try {
			marriage = getSpouseInfo();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String marriageHint = "";
		// Entry 0 is the spouse-palace text and entry 1 the relationship text, from the two steps
		// of getSpouseInfo.
		if(marriage!=null && marriage.size() > 0) {
			marriageHint += ("<span style='font-weight:bold;'>夫妻宫：</span>");
			marriageHint += (marriage.get(0) + "<br>");
			marriageHint += ("<span style='font-weight:bold;'>婚恋关系：</span>");
			marriageHint += (marriage.get(1));
			textView = (TextView) findViewById(R.id.tv_item57);
			textView.setText(htmlFormatter.parse(marriageHint));
		}

		// 获取命主病理
		ArrayList<ArrayList<String>> illness = new ArrayList<>();
		try {
			illness = getIllnessList();
			if(illness!=null) {
				String illnessHint = "";
				illnessHint += "<span style='font-weight:bold;'>命元病理：</span>";
				// The first entry is the day-stem entry [category, text] when its row was found. Element
				// entries are [category, element, text, 旺/弱] and print as, for example, "木旺：text".
				// Ten-god entries print column 2 only.
				if (!illness.isEmpty() && illness.get(0).get(0).equals("八字日干病理")) illnessHint += illness.get(0).get(1) + "<br>";
				String elementIllnessHint = "";
				// Every element entry is printed. For example, an entry ["八字五行病理", "木", text, "旺"]
				// produces "木旺：text<br>".
				for(int WX_index=0;WX_index<illness.size();WX_index++) {
					if(illness.get(WX_index).get(0).equals("八字五行病理")) {
						elementIllnessHint += illness.get(WX_index).get(1) + illness.get(WX_index).get(3) + "：";
						elementIllnessHint += illness.get(WX_index).get(2) + "<br>";
					}
				}
				if(!elementIllnessHint.equals("")) {
					illnessHint += "<span style='font-weight:bold;'>五行病理：</span>";
					illnessHint += elementIllnessHint;
				}
				String tenGodIllnessHint = "";
				// Ten-god texts are joined with no separator of their own, so any line break must
				// come from the table text.
				for (int WX_index=0;WX_index<illness.size();WX_index++) {
					if (illness.get(WX_index).get(0).equals("八字十神病理") && !illness.get(WX_index).get(2).equals("")) {
						tenGodIllnessHint += illness.get(WX_index).get(2);
					}
				}
				if (!tenGodIllnessHint.equals("")) {
					illnessHint += "<span style='font-weight:bold;'>十神病理：</span>";
					illnessHint += tenGodIllnessHint;
				}
				illnessHint = DateUtils.replaceLast(illnessHint, "<br>", "");
				textView = (TextView) findViewById(R.id.tv_item64);
				textView.setText(htmlFormatter.parse(illnessHint));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		//添加性格表
		String tenGodHint = "";
		try {
			ArrayList<TextTriple> tenGodAnalysis = getTenGodAnalysis();
			// Entries labeled 平和 are skipped. Entries labeled 衰弱 are not printed here; the inner
			// loop only overwrites their label and text from another entry of the same god that
			// reads 平和 or 强旺. Every other label (强旺, 多, 少, 多旺, star or stage names) is printed as
			// "god+label：text" when its text is non-empty.
			for(int i=0;i<tenGodAnalysis.size();i++){
				TextTriple tmp = tenGodAnalysis.get(i);
				if(!tmp.getSecond().equals("平和")) {
					if(tmp.getSecond().equals("衰弱")){
						for(int j=0;j<tenGodAnalysis.size();j++){
							TextTriple tmp2 = tenGodAnalysis.get(j);
							if(tmp.getFirst().equals(tmp2.getFirst())){
								if(tmp2.getSecond().equals("平和")){
									tmp.setSecond("平和");
									tmp.setThird("");
								}else if(tmp2.getSecond().equals("强旺")){
									tmp.setSecond("强旺");
									tmp.setThird(tmp2.getThird());
								}
							}
						}
					}else if (!tmp.getThird().equals("")) {
						tenGodHint += "<span style='font-weight:bold;'>"+tmp.getFirst() + tmp.getSecond()+"：</span>";
						tenGodHint += tmp.getThird() + "<br>";
					}
				}
			}
			tenGodHint = DateUtils.replaceLast(tenGodHint, "<br>", "");
			textView = (TextView) findViewById(R.id.tv_item1006);
			textView.setText(htmlFormatter.parse(tenGodHint));
		}catch (JSONException e2){
			e2.printStackTrace();
		}

		// 获取命主童限
		ArrayList<ArrayList<String>> childhoodLuck = new ArrayList<ArrayList<String>>();
		try {
			// Only bands holding more than seven entries are rendered, using label, description,
			// advice (entry 6) and useful god (entry 7). The resulting view, its title text and
			// its image are then hidden.
			childhoodLuck = getChildhoodLuck();
			String childhoodHint = "";
			for (int i = 0; i < childhoodLuck.size(); i++) {
				if (childhoodLuck.get(i).size() > 7) {
					childhoodHint += "<span style='font-weight:bold;'>" + childhoodLuck.get(i).get(0) + "：</span>";
					childhoodHint += childhoodLuck.get(i).get(1) + "<br>";
					if (!childhoodLuck.get(i).get(6).equals("")) {
						childhoodHint += "<span style='font-weight:bold;'>命理建议:</span>";
						childhoodHint += childhoodLuck.get(i).get(6) + "<br>";
					}
					if (!childhoodLuck.get(i).get(7).equals("")) {
						childhoodHint += "<span style='font-weight:bold;'>化解补益:</span>";
						childhoodHint += childhoodLuck.get(i).get(7) + "<br>";
					}
				}
			}
			TextView cx_tv = (TextView) findViewById(R.id.tv_item60);
			cx_tv.setText(htmlFormatter.parse(childhoodHint));
			cx_tv.setVisibility(View.GONE);
			((TextView)findViewById(R.id.textviewc5)).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.imageviewc5)).setVisibility(View.GONE);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 显示命主大运流年
		ArrayList<DetailInfo> daYunList = new ArrayList<DetailInfo>();
		try {
			// Entries whose age range is empty (no description row matched) are skipped. So are
			// entries whose start age is 90 or more; for example "92岁~96岁" parses to 92. A label
			// that fails to parse gives -1 and stays.
			daYunList = getDaYunList();
			int daYunCount = daYunList.size();
			String daYunHint = "";
			for (int i=0; i<daYunCount; i++){
				DetailInfo tempIoa = daYunList.get(i);
				if(tempIoa!=null && !tempIoa.getAgeRange().equals("")) {
					if(parseStartAge(tempIoa.getAgeRange())>=90) continue;
					daYunHint += "<span style='font-weight:bold;'>" + tempIoa.getAgeRange() + "：</span>";
					daYunHint += tempIoa.getDescription() + "<br>";
					if(!tempIoa.getAdvice().equals("")) {
						daYunHint += "<span style='font-weight:bold;'>命理建议:</span>";
						daYunHint += tempIoa.getAdvice() + "<br>";
					}
				}
			}
			textView = (TextView) findViewById(R.id.tv_item46);
			daYunHint = DateUtils.replaceLast(daYunHint, "<br>", "");
			textView.setText(htmlFormatter.parse(daYunHint));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 获取命主的用神

		try {
			// Pairs sit at positions 3/4 and 5/6 (宜逢大运) and at 7/8 through 13/14 (次宜大运). A pair is
			// printed only when its explanation is non-empty and getSuitableLuck finds at least
			// one luck step starting between ages 20 and 80. For "admin" the raw title list
			// follows the periods.
			ArrayList<String> yongShenData = getYongShenList();
			textView = (TextView) findViewById(R.id.tv_item42);
			Data mData = (Data)getApplicationContext();
			String yongShenHint = "";
			if(!yongShenData.get(4).equals("") && !getSuitableLuck(yongShenData.get(3)).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>宜逢大运：</span>";
				if(mData.getUserName().equals("admin")){
					yongShenHint += getSuitableLuck(yongShenData.get(3)) + yongShenData.get(3) + "<br>" + yongShenData.get(4) + "<br>";
				}else{
					yongShenHint += getSuitableLuck(yongShenData.get(3)) + "<br>" + yongShenData.get(4) + "<br>";
				}
			}

			if(!yongShenData.get(6).equals("") && !getSuitableLuck(yongShenData.get(5)).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>宜逢大运：</span>";
				if (mData.getUserName().equals("admin")) {
					yongShenHint += getSuitableLuck(yongShenData.get(5)) + yongShenData.get(5) + "<br>" + yongShenData.get(6) + "<br>";
				} else {
					yongShenHint += getSuitableLuck(yongShenData.get(5)) + "<br>" + yongShenData.get(6) + "<br>";
				}
			}
			if(!yongShenData.get(8).equals("") && !getSuitableLuck(yongShenData.get(7)).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>次宜大运：</span>";
				if (mData.getUserName().equals("admin")) {
					yongShenHint += getSuitableLuck(yongShenData.get(7)) + yongShenData.get(7) + "<br>" + yongShenData.get(8) + "<br>";
				} else {
					yongShenHint += getSuitableLuck(yongShenData.get(7)) + "<br>" + yongShenData.get(8) + "<br>";
				}
			}
			if(!yongShenData.get(10).equals("") && !getSuitableLuck(yongShenData.get(9)).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>次宜大运：</span>";
				if (mData.getUserName().equals("admin")) {
					yongShenHint += getSuitableLuck(yongShenData.get(9)) + yongShenData.get(9) + "<br>" + yongShenData.get(10) + "<br>";
				} else {
					yongShenHint += getSuitableLuck(yongShenData.get(9)) + "<br>" + yongShenData.get(10) + "<br>";
				}
			}
			if(!yongShenData.get(12).equals("") && !getSuitableLuck(yongShenData.get(11)).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>次宜大运：</span>";
				if (mData.getUserName().equals("admin")) {
					yongShenHint += getSuitableLuck(yongShenData.get(11)) + yongShenData.get(11) + "<br>" + yongShenData.get(12) + "<br>";
				} else {
					yongShenHint += getSuitableLuck(yongShenData.get(11)) + "<br>" + yongShenData.get(12) + "<br>";
				}
			}
			if(!yongShenData.get(14).equals("") && !getSuitableLuck(yongShenData.get(13)).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>次宜大运：</span>";
				if (mData.getUserName().equals("admin")) {
					yongShenHint += getSuitableLuck(yongShenData.get(13)) + yongShenData.get(13) + "<br>" + yongShenData.get(14) + "<br>";
				} else {
					yongShenHint += getSuitableLuck(yongShenData.get(13)) + "<br>" + yongShenData.get(14) + "<br>";
				}
			}


			// The second useful god is printed only together with the first, because the outer
			// check needs entry 1 to be non-empty.
			if(!yongShenData.get(1).equals("")) {
				yongShenHint += "<span style='font-weight:bold;'>化解补益：</span>";
				yongShenHint += "第一用神：" + yongShenData.get(1);
				if(!yongShenData.get(2).equals("")) {
					yongShenHint += "<br>";
					yongShenHint += "第二用神：" + yongShenData.get(2);
				}
				yongShenHint += "<br>";
			}

			// A fixed closing note is appended in grey, with the color resource converted to a hex
			// string for the span style.
			yongShenHint += "<br><span style='color:" + BaziUtil.colorToHex(R.color.huise, this) + "'>八字的补益是潜移默化的转换力量，见效有快有慢、有明有暗，但可以肯定的是：坚持的遵循五行力量的合化，一定会有趋吉避凶的效果。<br>通过风水、改名也会有很好的效果，示例书院未来会有相关的工具研发。<br>此外，心存善念、布施仁德必能积福而祸远，示例书院有相关的文章论述积福之法，久持必得福报。</span>";

			textView.setText(htmlFormatter.parse(yongShenHint));


		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Logger.logVerbose("大运批命结束","大运批命结束");

	}

	@Override
	public void loadChart() {
		// Order matters: build the chart, publish it, load the tables, run the setupViews hook,
		// then showResults. Every lookup used by showResults needs both the chart and the tables.
		Data mData = (Data) getApplicationContext();
		Logger.logVerbose("baziData__", mData.getSettings().getBirthTime());
		Logger.logVerbose("baziData__", mData.getSettings().getBirthTimeReal());
		Logger.logVerbose("baziData__", mData.getSettings().getBirthTimeRealSolar());
		// The chained assignment makes baziInfo, almanacInfo, chart and baziChart refer to the
		// same chart object.
		baziInfo = almanacInfo = chart = baziChart = new BaziCalculator("paipan").buildChart(this);
		Logger.logVerbose("baziDatabaziData", almanacInfo.getLunarDate());
		mData.setAlmanac(almanacInfo);
		this.loadJsonData();
		this.setupViews();
		this.showResults();
	}

	/**
	 * 获取大运流年
	 *
	 * @return 各大运年龄段的分析
	 * @throws JSONException
	 */
	public final ArrayList<DetailInfo> getDaYunList() throws JSONException {
		// Returns decade-luck entries in this order: step 0 stem, step 0 branch, step 1 stem, step
		// 1 branch, then for steps 2 to 9 a stem entry, a branch entry and an optional third
		// entry. The first two steps use the early-life table with single-god keys and columns 3/4
		// for the descriptions and 7 to 12 for the rest. Later steps use arrays named after a god,
		// with two-god keys and columns 3 to 9.
		ArrayList<DetailInfo> list = new ArrayList<DetailInfo>();
		// 获取命主性别和身强身弱
		String gender = almanacInfo.getGender();
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		// 获取身强身弱值对应文字
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		// 获取日干及其大类
		String dayStem = almanacInfo.getPillars()[2].substring(0, 1);
		String dayStemPolarity = BaziUtil.getStemPolarity(dayStem);

		// 获取大运十神
		String[] daYunTenGods = almanacInfo.getDaYunStemTenGods();
		Logger.logVerbose("获取大运十神", Arrays.toString(daYunTenGods));
		String[] daYunPillars = almanacInfo.getDaYunPillars();
		// The second character of each luck pillar is its branch; its hidden stems become a string
		// of one to several characters.
		String[] daYunHiddenStems = new String[daYunPillars.length];
		for (int i = 0; i < daYunPillars.length; i++) {
			daYunHiddenStems[i] = BaziUtil.getHiddenStems(daYunPillars[i].substring(1, 2));
		}
		Logger.logVerbose("大运藏干", Arrays.toString(daYunHiddenStems));
		String[] daYunHiddenGods= new String[daYunPillars.length];
		// Each hidden-stem character is converted to its ten god relative to the day stem, and the
		// gods are concatenated. For example, hidden stems "ab" might give the god string "XY",
		// one character per stem.
		for (int i = 0; i < daYunHiddenStems.length; i++) {
			//获取十神
			StringBuilder sb = new StringBuilder();
			char cs[] = daYunHiddenStems[i].toCharArray();
			for (int j = 0; j < cs.length; j++) {
				String tenGod = BaziUtil.getStemRelation(almanacInfo.getPillars()[2].substring(0, 1), Character.toString(cs[j]));
				sb.append(tenGod);
			}
			daYunHiddenGods[i] = sb.toString();
		}
		Logger.logVerbose("大运藏干十神", Arrays.toString(daYunHiddenGods));

		// ageColors holds the step start ages used for labels and year ranges. The values from
		// getDaYunYears() are the ones passed to DecadeLuckWangshuai.
		int[] ageColors = almanacInfo.getDaYunAges();
		int[] daYunYears = almanacInfo.getDaYunYears();

		// 获取幼年期大运对照集合
		JSONArray jsonArr;
		if (gender.equals("男")) {
			jsonArr = luckMaleData.getJSONArray("幼年1-2大运干支分论男");
		} else {
			jsonArr = luckFemaleData.getJSONArray("幼年1-2大运干支分论女");
		}

		// 第一步大运天干
		DecadeLuckWangshuai m = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[0]);
		// Each half-step gets its own strength. The extra score is the day-master score plus the
		// decade total (when a decade stem exists) plus the DaYunScore. For example, 3.0 + 1.2 -
		// 0.5 gives 3.7, read back through getExtraScore(false) and turned into text.
		double f_497;
		if (m.getDecadeStem() != "") {
			f_497 = m.getTotalScore(true);
		} else {
			f_497 = 0;
		}
		double wuxingHepan;
		if (!m.getDecadeStem().equals("")) {
			wuxingHepan = new DaYunScore(almanacInfo.getPillars(), almanacInfo, m.getDecadeStem(), m.getDataJson()).getScore();
		} else {
			wuxingHepan = 0;
		}
		m.setExtraScore(f_497 + dayMasterScore + wuxingHepan);

		String luckScoreText = StrengthUtils.getStrengthText(m.getExtraScore(false));
		// Example: a first step starting at age 6 gives the year range "6-10" and the label
		// "6岁~10岁" for the stem half.
		String ageS = ageColors[0] + "-" + (ageColors[0] + 4);
		DetailInfo detail = new DetailInfo();
		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunTenGods[0].equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setAgeRange(ageColors[0] + "岁~" + (ageColors[0] + 4) + "岁");
				detail.setDescription(jsonArr.getJSONArray(i1).getString(3));
			}
		}

		// This lookup uses luckScoreText, the strength text from the adjusted score, so it can pick a
		// different row than the description above.
		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunTenGods[0].equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(7), ageS));
				detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(8));
				detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(9), ageS));
				detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(10));
				detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(11));
				detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(12), dayStem));
			}
		}
		list.add(detail);

		// 第一步大运地支
		DecadeLuckWangshuai m1 = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[0] + 5);
		m1.setExtraScore(dayMasterScore + (m1.getDecadeStem() != "" ? m1.getTotalScore(true) : 0.0)
				+ (!m1.getDecadeStem().equals("") ? new DaYunScore(almanacInfo.getPillars(), almanacInfo, m1.getDecadeStem(), m1.getDataJson()).getScore() : 0.0));
		luckScoreText = StrengthUtils.getStrengthText(m1.getExtraScore(false));
		Logger.logVerbose("大运强弱", luckScoreText);
		// The int additions run before the string concatenation. With step starts 6 and 16, this
		// gives "11-15", from the start plus 5 to one year before the next step.
		ageS = ageColors[0] + 5 + "-" + (ageColors[1] - 1);
		detail = new DetailInfo();

		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunHiddenGods[0].substring(0, 1).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setAgeRange(ageColors[0] + 5 + "岁~" + (ageColors[1] - 1) + "岁");
				detail.setDescription(jsonArr.getJSONArray(i1).getString(4));
			}
		}

		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunHiddenGods[0].substring(0, 1).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(7), ageS));
				detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(8));
				detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(9), ageS));
				detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(10));
				detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(11));
				detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(12), dayStem));
			}
		}
		list.add(detail);

		// 第二步大运天干
		m1 = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[1]);
		m1.setExtraScore(dayMasterScore + (m1.getDecadeStem() != "" ? m1.getTotalScore(true) : 0.0)
				+ (!m1.getDecadeStem().equals("") ? new DaYunScore(almanacInfo.getPillars(), almanacInfo, m1.getDecadeStem(), m1.getDataJson()).getScore() : 0.0));
		luckScoreText = StrengthUtils.getStrengthText(m1.getExtraScore(false));
		ageS = ageColors[1] + "-" + (ageColors[1] + 4);
		detail = new DetailInfo();

		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunTenGods[1].equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setAgeRange(ageColors[1] + "岁~" + (ageColors[1] + 4) + "岁");
				detail.setDescription(jsonArr.getJSONArray(i1).getString(3));
			}
		}

		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunTenGods[1].equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(7), ageS));
				detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(8));
				detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(9), ageS));
				detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(10));
				detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(11));
				detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(12), dayStem));
			}
		}
		list.add(detail);

		// 第二步大运地支
		m1 = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[1] + 5);
		double f_490;
		if (m1.getDecadeStem() != "") {
			f_490 = m1.getTotalScore(true);
		} else {
			f_490 = 0.0;
		}
		m1.setExtraScore(dayMasterScore + f_490 + (!m1.getDecadeStem().equals("") ? new DaYunScore(almanacInfo.getPillars(), almanacInfo, m1.getDecadeStem(), m1.getDataJson()).getScore() : 0.0));
		luckScoreText = StrengthUtils.getStrengthText(m1.getExtraScore(false));
		ageS = ageColors[1] + 5 + "-" + (ageColors[2] - 1);
		detail = new DetailInfo();

		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunHiddenGods[1].substring(0, 1).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setAgeRange(ageColors[1] + 5 + "岁~" + (ageColors[2] - 1) + "岁");
				detail.setDescription(jsonArr.getJSONArray(i1).getString(4));
			}
		}

		for (int i1 = 0; i1 < jsonArr.length(); i1++) {
			if (daYunHiddenGods[1].substring(0, 1).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
				detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(7), ageS));
				detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(8));
				detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(9), ageS));
				detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(10));
				detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(11));
				detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(12), dayStem));
			}
		}
		list.add(detail);

		// Steps 2 to 9 each produce a stem entry, a branch entry and, when the branch hides three
		// gods, a third entry. This needs at least ten entries in getDaYunStemTenGods(), getDaYunPillars(),
		// getDaYunAges() and getDaYunYears().
		for (int k = 2; k < 10; k++) {
			// 大运天干
			DecadeLuckWangshuai m2 = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[k]);
			double f_4901;
			if (m2.getDecadeStem() != "") {
				f_4901 = m2.getTotalScore(true);
			} else {
				f_4901 = 0.0;
			}
			double f_491;
			if (!m2.getDecadeStem().equals("")) {
				f_491 = new DaYunScore(almanacInfo.getPillars(), almanacInfo, m2.getDecadeStem(), m2.getDataJson()).getScore();
			} else {
				f_491 = 0.0;
			}
			m2.setExtraScore(dayMasterScore + f_4901 + f_491);

			luckScoreText = StrengthUtils.getStrengthText(m2.getExtraScore(false));
			Logger.logVerbose("大运旺衰强弱ori" + k, m2.getTotalScore(false) + "");
			Logger.logVerbose("大运旺衰强弱" + k, luckScoreText + m2.getExtraScore(false) + "|" + daYunYears[k]);

			// From step 2 on, the stem half spans the start age to start+4 and the branch half
			// spans start+5 to start+9. These ranges follow from the start age alone, not from the
			// next step's start.
			ageS = ageColors[k] + "-" + (ageColors[k] + 4);
			detail = new DetailInfo();

			if (gender.equals("男")) {
				// The stem entry reads the array named after the step's stem god, keyed by that
				// god plus the first hidden god of its branch.
				jsonArr = luckMaleData.getJSONArray(daYunTenGods[k]);
			} else {
				jsonArr = luckFemaleData.getJSONArray(daYunTenGods[k]);
			}
			for (int i1 = 0; i1 < jsonArr.length(); i1++) {
				if ((daYunTenGods[k] + daYunHiddenGods[k].substring(0, 1)).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
					detail.setAgeRange(ageColors[k] + "岁~" + (ageColors[k] + 4) + "岁");
					detail.setDescription(jsonArr.getJSONArray(i1).getString(3));
				}
			}

			for (int i1 = 0; i1 < jsonArr.length(); i1++) {
				if ((daYunTenGods[k] + daYunHiddenGods[k].substring(0, 1)).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
					detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(4), ageS));
					detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(5));
					detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(6), ageS));
					detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(7));
					detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(8));
					detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(9), dayStem));
				}
			}
			list.add(detail);

			// 大运地支
			m2 = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[k] + 5);
			m2.setExtraScore(dayMasterScore + (m2.getDecadeStem() != "" ? m2.getTotalScore(true) : 0.0)
					+ (!m2.getDecadeStem().equals("") ? new DaYunScore(almanacInfo.getPillars(), almanacInfo, m2.getDecadeStem(), m2.getDataJson()).getScore() : 0.0));
			luckScoreText = StrengthUtils.getStrengthText(m2.getExtraScore(false));
			ageS = ageColors[k] + 5 + "-" + (ageColors[k] + 9);

			detail = new DetailInfo();

			// A branch with several hidden gods reads the array named after its first god, keyed
			// by the first two. A single hidden god reads "纯本气十神".
			if (daYunHiddenGods[k].length() > 1) {
				if (gender.equals("男")) {
					jsonArr = luckMaleData.getJSONArray(daYunHiddenGods[k].substring(0, 1));
				} else {
					jsonArr = luckFemaleData.getJSONArray(daYunHiddenGods[k].substring(0, 1));
				}

				for (int i1 = 0; i1 < jsonArr.length(); i1++) {
					if ((daYunHiddenGods[k].substring(0, 1) + daYunHiddenGods[k].substring(1, 2)).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
						detail.setAgeRange(ageColors[k] + 5 + "岁~" + (ageColors[k] + 9) + "岁");
						detail.setDescription(jsonArr.getJSONArray(i1).getString(3));
					}
				}

				for (int i1 = 0; i1 < jsonArr.length(); i1++) {
					if ((daYunHiddenGods[k].substring(0, 1) + daYunHiddenGods[k].substring(1, 2)).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
						detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(4), ageS));
						detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(5));
						detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(6), ageS));
						detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(7));
						detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(8));
						detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(9), dayStem));
					}
				}
			} else {
				if (gender.equals("男")) {
					jsonArr = luckMaleData.getJSONArray("纯本气十神");
				} else {
					jsonArr = luckFemaleData.getJSONArray("纯本气十神");
				}

				for (int i1 = 0; i1 < jsonArr.length(); i1++) {
					if (daYunHiddenGods[k].substring(0, 1).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
						detail.setAgeRange(ageColors[k] + 5 + "岁~" + (ageColors[k] + 9) + "岁");
						detail.setDescription(jsonArr.getJSONArray(i1).getString(3));
					}
				}

				for (int i1 = 0; i1 < jsonArr.length(); i1++) {
					if (daYunHiddenGods[k].substring(0, 1).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
						detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(4), ageS));
						detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(5));
						detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(6), ageS));
						detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(7));
						detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(8));
						detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(9), dayStem));
					}
				}
			}
			list.add(detail);

			// 大运地支藏干中第二、三个十神
			m2 = new DecadeLuckWangshuai(this, almanacInfo.getPillars(), almanacInfo, almanacInfo.getDecadeLuck().lunarDecades, daYunYears[k]);
			double d1 = m2.getDecadeStem() != "" ? m2.getTotalScore(true) : 0.0;
			double l2;
			if (!m2.getDecadeStem().equals("")) {
				l2 = new DaYunScore(almanacInfo.getPillars(), almanacInfo, m2.getDecadeStem(), m2.getDataJson()).getScore();
			} else {
				l2 = 0.0;
			}
			m2.setExtraScore(dayMasterScore + d1 + l2);
			luckScoreText = StrengthUtils.getStrengthText(m2.getExtraScore(false));

			int yr1 = ageColors[k];

			int yr2 = ageColors[k] +  4;

			ageS = yr1 + "-" + yr2;

			if (daYunHiddenGods[k].length() > 2) {
				detail = new DetailInfo();

				if (gender.equals("男")) {
					jsonArr = luckMaleData.getJSONArray(daYunHiddenGods[k].substring(0, 1));
				} else {
					jsonArr = luckFemaleData.getJSONArray(daYunHiddenGods[k].substring(0, 1));
				}

				for (int i1 = 0; i1 < jsonArr.length(); i1++) {
					if ((daYunHiddenGods[k].substring(1, 2) + daYunHiddenGods[k].substring(2, 3)).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && dayMasterText.equals(jsonArr.getJSONArray(i1).getString(1))) {
						detail.setAgeRange(ageColors[k] + "岁~" + (ageColors[k] + 4) + "岁");
						detail.setDescription(jsonArr.getJSONArray(i1).getString(3));
					}
				}

				for (int i1 = 0; i1 < jsonArr.length(); i1++) {
					if ((daYunHiddenGods[k].substring(1, 2) + daYunHiddenGods[k].substring(2, 3)).equals(jsonArr.getJSONArray(i1).getString(0)) && dayStemPolarity.equals(jsonArr.getJSONArray(i1).getString(2)) && luckScoreText.equals(jsonArr.getJSONArray(i1).getString(1))) {
						detail.setFavorableYears(getFavorableYears(jsonArr.getJSONArray(i1).getString(4), ageS));
						detail.setFavorableNote(jsonArr.getJSONArray(i1).getString(5));
						detail.setUnfavorableYears(getUnfavorableYears(jsonArr.getJSONArray(i1).getString(6), ageS));
						detail.setUnfavorableNote(jsonArr.getJSONArray(i1).getString(7));
						detail.setRemedyNote(jsonArr.getJSONArray(i1).getString(8));
						detail.setYongShen(getYongShenMeaning(jsonArr.getJSONArray(i1).getString(9), dayStem));
					}
				}
				list.add(detail);
			}
		}

		return list;
	}

	/**
	 * 将连续相同的十神分组并累加得分
	 *
	 * @param zhuBranGod 十神集合
	 * @return 各组十神及其总得分
	 */
	public ArrayList<GodScore> groupShenScores(String[] zhuBranGod) {
		// Groups runs of equal adjacent names and sums their scores by position in tenGodScores.
		// For example, names ["A", "A", "B"] with scores [2, 1.5, 3] give A: 3.5 and B: 3. Equal
		// names that are not adjacent form separate groups. The names array must not be longer
		// than the score array.
		double[] zbgCvalue = almanacInfo.getTenGodStrength().tenGodScores;
		ArrayList<GodScore> list = new ArrayList<>();
		int z = 0;
		while (z < zhuBranGod.length) {
			GodScore s = new GodScore();
			s.name = zhuBranGod[z];

			ArrayList<String> nl = new ArrayList<>();
			ArrayList<Integer> il = new ArrayList<>();
			ArrayList<Double> sl = new ArrayList<>();

			for (; z < zhuBranGod.length; z++) {
				String sz = zhuBranGod[z];
				if (!s.name.equals(sz)) {
					break;
				}
				nl.add(sz + "@" + z);
				il.add(z);
				sl.add(zbgCvalue[z]);

				// 累加总得分
				s.score += zbgCvalue[z];
			}
			list.add(s);
		}

		return list;
	}

	/**
	 * 解析开始年龄
	 *
	 * @param age 年龄范围(如16岁~19岁)
	 * @return 年龄范围中开始的年龄, 如16岁~19岁返回16
	 */
	public final int parseStartAge(String age) {
		// Splits on "~" and drops the last character of the first part. For example, "16岁~19岁"
		// gives "16岁", then 16. Any parse or index exception returns -1.
		try {
			String list[] = age.split("~");
			return Integer.parseInt(list[0].substring(0, list[0].length() - 1));
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 获取命主病理
	 */
	public ArrayList<ArrayList<String>> getIllnessList() throws JSONException {
		// 获取日干，查《八字日干病理》
		String dayStem = almanacInfo.getPillars()[2].substring(0, 1);

		// 获取命主身强，身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		// The result starts with at most one day-stem entry ["八字日干病理", text], then the element
		// entries, then the ten-god entries. showResults relies on that order to find the day-stem
		// entry at position 0.
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		ArrayList<ArrayList<String>> listTitle = new ArrayList<>();

		// 获取日干病理表
		JSONArray jsonArr = illnessData.getJSONArray("八字日干病理");
		for (int i = 0; i < jsonArr.length(); i++) {
			// For the first row whose column 0 is the day stem: "身强" reads column 2 of that row,
			// and any other strength reads column 2 of the following row.
			if (dayStem.equals(jsonArr.getJSONArray(i).getString(0))) {
				ArrayList<String> listTemp = new ArrayList<>();
				listTemp.add("八字日干病理");
				if (dayMasterText.equals("身强")) {
					listTemp.add(jsonArr.getJSONArray(i).getString(2));
				} else {
					listTemp.add(jsonArr.getJSONArray(i + 1).getString(2));
				}
				listTitle.add(listTemp);
				break;
			}
		}

		// 获取五行病理
		jsonArr = illnessData.getJSONArray("八字五行病理");
		Logger.logVerbose("八字五行病理分数", Arrays.toString(elementScores));
		for (int i = 0; i < elementScores.length; i++) {
			// An element counts as strong above 4.5 and weak below 1. Strong matches rows whose
			// column 2 is exactly 4.5, and weak matches rows whose column 2 is 1. A score between
			// 1 and 4.5 inclusive adds nothing. Every matching row adds an entry; for example, a
			// score of 5.2 adds each 旺 row of that element.
			if (elementScores[i] > 4.5 || elementScores[i] < 1) {
				String str = BaziUtil.fiveElements[i];
				// 得分大于4.5为旺，小于1为弱
				if (elementScores[i] > 4.5) {
					for (int j = 0; j < jsonArr.length(); j++) {
						if (str.equals(jsonArr.getJSONArray(j).getString(0)) && jsonArr.getJSONArray(j).getDouble(2)==4.5) {
							ArrayList<String> list2 = new ArrayList<>();
							list2.add("八字五行病理");
							list2.add(str);
							list2.add(jsonArr.getJSONArray(j).getString(3));
							list2.add("旺");
							listTitle.add(list2);
						}
					}
				} else {
					for (int j = 0; j < jsonArr.length(); j++) {
						if (str.equals(jsonArr.getJSONArray(j).getString(0)) && jsonArr.getJSONArray(j).getDouble(2)==1) {
							ArrayList<String> list2 = new ArrayList<>();
							list2.add("八字五行病理");
							list2.add(str);
							list2.add(jsonArr.getJSONArray(j).getString(3));
							list2.add("弱");
							listTitle.add(list2);
						}
					}
				}
			}
		}

		// 获取十神病理
		jsonArr = illnessData.getJSONArray("八字十神病理");
		ScoreBase scores = almanacInfo.getTenGodStrength();
		Logger.logVerbose("八字十神病理-综合",Arrays.toString(scores.tenGodScores));
		for (int i = 0; i < scores.tenGodNames.length; i++) {
			// These ten-god bounds are inclusive, unlike the element bounds. For example, a score
			// of exactly 4.5 picks ">=" rows, and a score of exactly 1.0 picks "<=" rows. Rows
			// with an empty text are skipped.
			if (scores.tenGodScores[i] >= 4.5) {
				for (int j = 0; j < jsonArr.length(); j++) {
					if (scores.tenGodNames[i].equals(jsonArr.getJSONArray(j).getString(0))
							&& jsonArr.getJSONArray(j).getString(1).equals(">=")
							&& !jsonArr.getJSONArray(j).getString(3).equals("")) {
						ArrayList<String> list2 = new ArrayList<>();
						list2.add("八字十神病理");
						list2.add(scores.tenGodNames[i]);
						list2.add(jsonArr.getJSONArray(j).getString(3));
						listTitle.add(list2);
					}
				}
			}
			if (scores.tenGodScores[i] <= 1.0) {
				Logger.logVerbose("八字十神病理-综合-", scores.tenGodNames[i] + scores.tenGodScores[i]);
				for (int j = 0; j < jsonArr.length(); j++) {
					if (scores.tenGodNames[i].equals(jsonArr.getJSONArray(j).getString(0))
							&& jsonArr.getJSONArray(j).getString(1).equals("<=")
							&& !jsonArr.getJSONArray(j).getString(3).equals("")) {
						ArrayList<String> list2 = new ArrayList<>();
						list2.add("八字十神病理");
						list2.add(scores.tenGodNames[i]);
						list2.add(jsonArr.getJSONArray(j).getString(3));
						listTitle.add(list2);
					}
				}
			}
		}
		return listTitle;
	}

	/**
	 * 获取命主财富机会（财富财运）
	 *
	 * @return 命主财富机会
	 */
	public final ArrayList<PillarInfo> getWealthList() throws JSONException {
		// 获取命主十神
		String[] tenGods = almanacInfo.getStemTenGods();

		// 获取藏干十神
		String[] hiddenGods = almanacInfo.getHiddenStemTenGods();

		// Builds three keys, one each for the year, month and hour pillars, from the stem god plus
		// the first hidden god of the same pillar. The stem-god array must therefore have no more
		// than three entries.
		ArrayList<String> pillarKeys = new ArrayList<>();

		// Only the year, month and hour hidden gods are taken, index 2 being the day. This lines
		// them up with getStemTenGods(), which holds those three pillars.
		String[] pillarHiddenGods = {hiddenGods[0], hiddenGods[1], hiddenGods[3]};

		// 组合“十神 + 同柱藏干十神首字”（年、月、时柱）
		for (int i = 0; i < tenGods.length; i++) {
			pillarKeys.add(tenGods[i] + pillarHiddenGods[i].substring(0, 1));
		}

		// 获取财富基因表
		JSONArray jsonArr = wealthData.getJSONArray("财富基因");
		// 确定身强身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);

		ArrayList<PillarInfo> wealthList = new ArrayList<>();
		// Every table row matching any key adds one item. "身弱" reads columns 5 to 8 for title,
		// content, year list and advice; any other strength reads columns 1 to 4.
		for (int i = 0; i < pillarKeys.size(); i++) {
			for (int j = 0; j < jsonArr.length(); j++) {
				if (jsonArr.getJSONArray(j).getString(0).equals(pillarKeys.get(i))) {
					int startColumn = 0;
					// 确定是身强还是身弱
					if (dayMasterText.equals("身弱")) {
						startColumn = 5; // 第5列开始
					} else {
						startColumn = 1; // 第1列开始
					}
					PillarInfo m = new PillarInfo();
					m.setName(jsonArr.getJSONArray(j).getString(0));
					m.setTitle(jsonArr.getJSONArray(j).getString(startColumn+0));
					m.setContent(jsonArr.getJSONArray(j).getString(startColumn+1));

					String yList = jsonArr.getJSONArray(j).getString(startColumn+2);
					ArrayList<ArrayList<String>> jMap = parseYearTitles(yList);
					// Day matching runs only when the year list parsed. The luck periods are
					// computed regardless and are "" for an empty or unparsable list.
					if (jMap!=null) {
						m.matchDays(yList, jMap, almanacInfo);
					}
					m.setLuckPeriods(getSuitableLuck(yList));

					m.setAdvice(jsonArr.getJSONArray(j).getString(startColumn+3));
					wealthList.add(m);
				}
			}
		}
		// Duplicate sort keys keep only the first item; the result is ordered by sort key.
		return sortAndDistinct(wealthList);
	}

	/**
	 * 获取称谓对应的20至80岁之间的大运年龄段
	 *
	 * @param yearList 称谓列表
	 * @return 年龄段列表文字，没有时为空串
	 */
	public final String getSuitableLuck(String yearList) {
		// Turns a title list into the luck-step age periods it points to. Each parsed title's
		// category gives a list of stem-branch pairs for the day stem. Each luck pillar equal to
		// one of them, and starting between ages 20 and 80 inclusive, gives "start~(next start -
		// 1)", or "start~" for the last step. The loop over titles stops at the first category for
		// which getGanzhiList returns null.
		String result = "";
		if(yearList.equals("")) return result;
		ArrayList<ArrayList<String>> jMap = parseYearTitles(yearList);

		if (jMap == null) return result;
		Logger.logVerbose("大运干支数", yearList + ":" + jMap.size());

		String[] daYunPillars = this.almanacInfo.getDaYunPillars();
		int[] daYunAges = almanacInfo.getDaYunAges();
		ArrayList < String > periods = new ArrayList<>();
		for (int j = 0; j < jMap.size(); j++) {
			ArrayList<String> ganzhiList = BaziUtil.getGanzhiList(jMap.get(j).get(1), almanacInfo.getPillars()[2].substring(0, 1));
			if (ganzhiList == null) {
				Logger.logVerbose("getChengwei1", jMap.toString());
				break;
			}
			for (int k = 0; k < daYunPillars.length; k++) {
				for (int l = 0; l < ganzhiList.size(); l++) {
					if (daYunPillars[k].equals(ganzhiList.get(l))) {
						if(daYunAges[k]>=20 && daYunAges[k]<=80) {
							if (k < daYunAges.length - 1) {
								periods.add(daYunAges[k] + "~" + (daYunAges[k + 1] - 1));
							} else {
								periods.add(daYunAges[k] + "~");
							}
						}
					}
				}
			}
		}
		// Sorts as strings. Since the start ages are 20 to 80, all two digits, this matches
		// numeric order. For example, "30~39" sorts before "50~59", and the result prints as
		// "[30~39, 50~59]". A step matched by two titles appears twice.
		Collections.sort(periods, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		if (periods.size() > 0) {
			result = periods.toString();
		}
		return result;
	}

	/**
	 * 获取命主格局名称
	 */
	public final String getPatternName() {
		// The row is the one whose column 0 is the day stem, and the column comes from
		// findPatternIndex. Both must be greater than 0, because row 0 and column 0 of the table
		// are headers. Any exception, including findPatternIndex finding no candidate column, is
		// caught and leaves "".
		String patternName = "";
		Logger.logVerbose("命主格局", "开始");
		try {
			String dayStem = almanacInfo.getPillars()[2].substring(0, 1);
			// 匹配普通格局表得到命主格局名称
			int rowIndex = -1;
			int columnIndex = -1;
			JSONArray jsonArr = this.patternData.getJSONArray("普通格局");
			for (int i = 0; i < jsonArr.length(); i++) {
				if (jsonArr.getJSONArray(i).get(0).equals(dayStem)) {
					rowIndex = i;
					columnIndex = findPatternIndex();
					break;
				}
			}
			Logger.logVerbose("命主格局-索引", "" + rowIndex + "|" + columnIndex);
			// 索引有效时读取普通格局表
			if (rowIndex > 0 && columnIndex > 0) {
				patternName = jsonArr.getJSONArray(rowIndex).getString(columnIndex);
			} else {
				Logger.logVerbose("日干月支不中", "日干月支不中");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return patternName.trim();
	}

	/**
	 * 获取命主格局简批
	 */
	public final String getPatternSummary(String patternName) throws JSONException {
		// Matches column 1 against the pattern name. "身强" reads column 3 of that row, and any
		// other strength reads column 3 of the next row. An unknown name returns "".
		String summary = "";
		JSONArray jsonArr = this.patternData.getJSONArray("格局身强身弱简批免费");
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		for (int z = 0; z < jsonArr.length(); z++) {
			if (patternName.equals(jsonArr.getJSONArray(z).getString(1))) {
				if (dayMasterText.equals("身强")) {
					summary = jsonArr.getJSONArray(z).getString(3);
					break;
				} else {
					summary = jsonArr.getJSONArray(z+1).getString(3);
					break;
				}
			}
		}
		return summary;
	}

	/**
	 * 获取忌逢流年
	 *
	 * @param yearList 称谓列表
	 * @param gyAge    年龄范围，如 0-8
	 * @return 称谓及其对应流年
	 */
	public final String getUnfavorableYears(String yearList, String gyAge) {
		// Produces text such as "T([1992, 2001])," for each title that has at least one year in
		// the age range. Every part, the last included, ends in a comma. Titles with no year in
		// range are left out, and an unparsable list or any exception gives "".
		try {
			StringBuilder sb = new StringBuilder();
			ArrayList<ArrayList<String>> jMap = parseYearTitles(yearList);
			if(jMap==null) return "";

			for (int sz = 0; sz < jMap.size(); sz++) {
				if (jMap.get(sz).size() > 1) {
					ArrayList < String > matchingYears = getMatchingYears(jMap.get(sz).get(1), gyAge);
					if (matchingYears.size() > 0) {
						Logger.logVerbose("忌逢流年" + gyAge, jMap.get(sz).get(0) + jMap.get(sz).get(1));
						sb.append(jMap.get(sz).get(0));
						sb.append("(");
						sb.append(matchingYears.toString());
						sb.append(")");
						sb.append(",");
					}
				}
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 解析称谓列表
	 *
	 * @param strFortune 以“、”分隔的称谓
	 * @return 每个匹配称谓及其干支类别，出错或为空时返回 null
	 */
	public final ArrayList<ArrayList<String>> parseYearTitles(String strFortune) {
		// Splits the list on "、". A title ending in "年" is looked up in 流年称谓; any other title is
		// looked up in 大运称谓, in the column chosen by getTitleType. A row matches when column 1 is
		// the strength text and that column equals the title. Each match adds [title, column 0
		// category], so one title can add several entries. Null or empty input returns null, and
		// so does any exception.
		if (strFortune != null && !strFortune.equals("")) {
			try {
				ArrayList<ArrayList<String>> list = new ArrayList<>();
				JSONArray moreJson = yearTitleData.getJSONArray("流年称谓");
				JSONArray moreJsonD = yearTitleData.getJSONArray("大运称谓");
				// 获取命主身强身弱
				double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
				String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
				String[] titles = strFortune.trim().split("、");
				for (int i = 0; i < titles.length; i++) {
					String title = titles[i];
					JSONArray moreJson_tmp;
					int titleColumn = getTitleType(title);
					int titleLength = title.length();
					// A title that is an empty string, for example from two adjacent "、", makes
					// this substring throw, so the whole list returns null.
					if(title.substring(titleLength-1, titleLength).equals("年")) {
						moreJson_tmp = moreJson;
					}else {
						Logger.logVerbose("有大运吗",title);
						moreJson_tmp = moreJsonD;
					}
					for (int j = 0; j < moreJson_tmp.length(); j++) {
						ArrayList<String> entry = new ArrayList<>();
						if (moreJson_tmp.getJSONArray(j).getString(1).equals(dayMasterText)) {
							if (moreJson_tmp.getJSONArray(j).getString(titleColumn).equals(title)) {
								entry.add(title);
								entry.add(moreJson_tmp.getJSONArray(j).getString(0));
								list.add(entry);
							}
						}
					}
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * 按称谓长度确定其在称谓表中的列
	 *
	 * @param title 称谓
	 * @return 列序号，无法识别时为 -1
	 */
	public final int getTitleType(String title) {
		// Chooses the table column by title length: 2 characters gives 2, 4 gives 5, and 3 gives 3
		// when the title appears in the quoted list of 克身/生身/耗身/助身/泄身 titles, otherwise 4. Any
		// other length gives -1; reading column -1 then throws and parseYearTitles returns null.
		int column = -1;
		if (title.length() == 2) {
			column = 2;
		} else if (title.length() == 4) {
			column = 5;
		} else if (title.length() == 3) {
			if ("克身年、生身年、耗身年、助身年、泄身年、克身运、生身运、耗身运、助身运、泄身运".contains(title)) {
				column = 3;
			} else {
				column = 4;
			}
		}
		return column;
	}

	/**
	 * 十神旺衰及吉煞星分析
	 */
	public final ArrayList<TextTriple> getTenGodAnalysis() throws JSONException {
		// Builds (god, label, text) triples from the table "十神旺衰释义" plus the gender text. Stem
		// gods are rated by score: above 4 is 强旺 (column 2), below 2 is 衰弱 (column 3), and
		// otherwise 平和 (column 3). For example, 4.2 gives 强旺, while exactly 4 or exactly 2 gives
		// 平和. Further steps add 多, 少, 多旺, star, stage and missing-god entries, then remove
		// duplicates.
		ArrayList<TextTriple> list = new ArrayList<TextTriple>();
		String gender = almanacInfo.getGender();
		JSONArray arr = tenGodDayData.getJSONArray("十神旺衰释义"+gender);
		// 获取命主十神
		String[] tenGods = almanacInfo.getStemTenGods();
		ScoreBase scores = almanacInfo.getTenGodStrength();
		double[] tenGodScores = scores.tenGodScores;
		// 命主身强身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		List<String> aGods = scores.hiddenGods;
		Logger.logVerbose("十神旺衰释义,分数",Arrays.toString(tenGodScores));
		ArrayList<String> list_fw = new ArrayList<>();
		for(int i = 0; i < tenGods.length; i++){
			for(int j = 0; j < arr.length(); j++){
				if(tenGods[i].equals(arr.getJSONArray(j).getString(0)) && dayMasterText.equals(arr.getJSONArray(j).getString(1))){
					 list_fw = new ArrayList<>();
					if(tenGodScores[i]>4){
						list.add(new TextTriple(tenGods[i], "强旺",arr.getJSONArray(j).getString(2)));
					}else if(tenGodScores[i]<2){
						list.add(new TextTriple(tenGods[i], "衰弱",arr.getJSONArray(j).getString(3)));
					}else{
						list.add(new TextTriple(tenGods[i], "平和",arr.getJSONArray(j).getString(3)));
					}
				}
			}
		}
		//处理多的十神
		int zLen = tenGods.length + aGods.size();
		String[] allGods = new String[zLen];
		for (int i = 0; i < tenGods.length; i++) {
			allGods[i] = tenGods[i];
		}
		for (int i = 0; i < aGods.size(); i++) {
			allGods[i+tenGods.length] = aGods.get(i);
		}
		Map<String,Integer> m = new HashMap<String, Integer>();
		for(int i = 0; i < zLen; i++){
			String key = allGods[i];
			Integer times = m.get(key);
			m.put(key, times == null?1:times + 1);
		}
		for (Object key : m.keySet()) {
			if(m.get(key)>=3) {
				for (int j = 0; j < arr.length(); j++) {
					if (key.equals(arr.getJSONArray(j).getString(0)) && dayMasterText.equals(arr.getJSONArray(j).getString(1))) {
						list.add(new TextTriple(key + "", "多", arr.getJSONArray(j).getString(4)));
					}
				}
			}
		}
		//处理少的十神
		int aLen = aGods.size();
		String[] aGodall = new String[aLen];
		for(int i = 0; i < aGods.size(); i++){
			aGodall[i] = aGods.get(i);
		}
		m = new HashMap<String, Integer>();
		for(int i = 0; i < aLen; i++){
			String key = aGodall[i];
			Integer times = m.get(key);
			m.put(key, times == null?1:times + 1);
		}
		for (Object key : m.keySet()) {
			// Counts are at least 1, so below 2 means a hidden god seen exactly once. It gets a 少
			// entry from column 5 only when it is not also a stem god.
			if(m.get(key)<2) {
				System.out.println("十神少 "+key+" 出现次数 : " + m.get(key));
				for (int j = 0; j < arr.length(); j++){
					if (key.equals(arr.getJSONArray(j).getString(0)) && dayMasterText.equals(arr.getJSONArray(j).getString(1))) {
						//这个十神本身不存在才插入少的条目
						boolean found = false;
						for(int i = 0; i < tenGods.length; i++){
							if(tenGods[i].equals(key)) found = true;
						}
						if(!found)
							list.add(new TextTriple(key + "", "少", arr.getJSONArray(j).getString(5)));
					}
				}
			}
		}

		//多的十神再找有没有多旺的
		list_fw = new ArrayList<>();
		for (int i1 = 0; i1 < tenGods.length; i1++) {
			// A stem god scoring above 3 that already has a 多 entry also gets a 多旺 entry from
			// column 6.
			if (tenGodScores[i1] > 3) {
				list_fw.add(tenGods[i1]);
			}
		}
		//检查是否在list_fw里面
		for (int i1 = 0; i1 < list_fw.size(); i1++) {
			for (int z = 0; z < list.size(); z++) {
				if (list.get(z).getSecond().equals("多") && list_fw.get(i1).equals(list.get(z).getFirst())) {
					for (int j = 0; j < arr.length(); j++) {
						if (list_fw.get(i1).equals(arr.getJSONArray(j).getString(0)) && dayMasterText.equals(arr.getJSONArray(j).getString(1))) {
							list.add(new TextTriple(list_fw.get(i1), "多旺",arr.getJSONArray(j).getString(6)));
						}
					}
				}
			}
		}

		// 十神吉煞星表
		JSONArray arr2 = tenGodDayData.getJSONArray("十神吉煞星释义"+gender);
		// Each star label is split on newlines into star names. Row 0 of the star table is a
		// header naming the columns, and a star equal to header column k takes column k of the
		// god's row when that cell is non-empty.
		String[] starLabels = almanacInfo.getShenSha();
		ArrayList<String[]> pillarStars = new ArrayList<>();
		for(int i = 0; i < starLabels.length; i++){
			String MM = starLabels[i];
			String[] M = MM.split("\n");
			pillarStars.add(M);
		}

		String[] twelveStages = almanacInfo.getTwelveStages();
		// Picks the stages at indexes 0, 1 and 3 to line up with the three stem gods, skipping
		// index 2. Each stage is matched against the same header row as the stars.
		String[] pillarStages = new String[]{twelveStages[0], twelveStages[1], twelveStages[3]};

		Logger.logVerbose("地势aaa", Arrays.toString(pillarStages));

		for(int i = 0; i < tenGods.length; i++){
			for(int j = 0; j < arr2.length(); j++){
				if(tenGods[i].equals(arr2.getJSONArray(j).getString(0)) && dayMasterText.equals(arr2.getJSONArray(j).getString(1))){
					String[] stars = pillarStars.get(i);
					for(int z = 0; z < stars.length; z++){
						JSONArray arr3 = arr2.getJSONArray(0);
						for(int k = 0; k < arr3.length(); k++){
							if(stars[z].equals(arr3.getString(k))){

								if(!(arr2.getJSONArray(j).getString(k).equals("")))
									list.add(new TextTriple(tenGods[i], stars[z], arr2.getJSONArray(j).getString(k)));
							}
						}
					}
					// 特殊添加地势
					JSONArray arr4 = arr2.getJSONArray(0);
					for(int k = 0; k < arr4.length(); k++){
						if(pillarStages[i].equals(arr4.getString(k))){
							if(!(arr2.getJSONArray(j).getString(k).equals("")))
								list.add(new TextTriple(tenGods[i], pillarStages[i], arr2.getJSONArray(j).getString(k)));
						}
					}
					// Only the first row matching the god and the strength text adds star and
					// stage entries.
					break;
				}
			}
		}

		//缺少的十神
		ArrayList<String> nerang_list = new ArrayList<>();
		// Any of BaziUtil.tenGodNames with no entry at all in the list is added as 少 from column 5.
		for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
			nerang_list.add(BaziUtil.tenGodNames[i]);
		}
		ArrayList<String> nshen = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			nshen.add(list.get(i).getFirst());
		}
		List<String> result2 = DateUtils.difference(nerang_list, nshen);
		Logger.logVerbose("缺少的神仙", result2.toString());
		for (int i = 0; i < result2.size(); i++) {
			for (int j = 0; j < arr.length(); j++) {
				if (arr.getJSONArray(j).getString(0).equals(result2.get(i)) && arr.getJSONArray(j).getString(1).equals(dayMasterText)) {
					list.add(new TextTriple(result2.get(i), "少", arr.getJSONArray(j).getString(5)));

				}
			}
		}
		// 去除重复条目
		nshen = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			nshen.add(list.get(i).getFirst() + list.get(i).getSecond());
		}
		Logger.logVerbose("原始", nshen.toString());
		// Each duplicate string is split at its comma, and the number after it, minus one, is the
		// index removed. The subtraction yields an int, so list.remove(int) removes by position,
		// not by value.
		ArrayList<String> result = DateUtils.findDuplicates(nshen);

		if(result!=null&&result.size()>0){
			int zz = 0;
			while(zz<result.size()){
				list.remove((Integer.valueOf(result.get(zz).split(",")[1]) - 1));
				zz++;
			}
		}
		return list;
	}

	@Override
	public void onBackPressed() {
		// Closes the page through closePage, which calls finish() and does not call the superclass
		// handler.
		closePage();
	}

	/** Hook of the single-item variants (other versions): their own titles and sections. */
	public void setupViews() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets the layout and hides the jump button and the extra hint text. The listener still
		// opens BaziJiepanActivity if the button is made visible.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fateanalysis2);

		jumpButton = (Button)findViewById(R.id.jumpTo);
		jumpButton.setVisibility(View.GONE);
		hintView2 = (TextView)findViewById(R.id.text_more_content);
		hintView2.setVisibility(View.GONE);
		jumpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.jumpTo){
					Intent intent = new Intent();
					intent.setClass(BaziJiepanMoreActivity.this, BaziJiepanActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取命主最旺的干神
	 * @return 干神名加“旺”
	 */
	public final String getStrongestDayGod(){
		// 将命主十神按连续相同分组，再找总分最高的一组
		String[] tenGods = almanacInfo.getStemTenGods();
		// Groups adjacent equal stem gods and returns the name of the group with the highest
		// summed score, plus "旺". For example, ["A", "A", "B"] with scores [2, 1.5, 3] gives "A旺".
		// The comparison is strict and starts from 0, so ties keep the earlier group, and when
		// every sum is 0 or less the first group is returned.
		double[] tenGodScores = almanacInfo.getTenGodStrength().tenGodScores;
		ArrayList < GodScore > groups = groupShenScores(tenGods);
		double maxScore = 0;
		int maxIndex = 0;
		for(int i=0;i<groups.size();i++){
			Logger.logVerbose("dddddd",groups.get(i).toString());
			if(groups.get(i).score>maxScore){
				maxScore = groups.get(i).score;
				maxIndex = i;
			}
		}
		String strongestGod = groups.get(maxIndex).name;
		Logger.logVerbose("最旺干神", strongestGod);
		return strongestGod+"旺";
	}

	/**
	 * 获取十神积分最高的柱
	 * @return 柱的干支
	 */
	public final String getStrongestPillar(){
		// getYongShenList passes the result to BaziPageFortune.
		double[] tenGodScores = almanacInfo.getTenGodStrength().tenGodScores;
		double maxScore = 0;
		int maxIndex = 0;
		for(int i=0;i<tenGodScores.length;i++){
			if(tenGodScores[i]>maxScore){
				maxScore = tenGodScores[i];
				maxIndex = i;
			}
		}
		String pillar;
		// Score indexes 0 and 1 are the year and month. Index 2 is the hour, which is
		// getPillars()[3] because [2] is the day pillar. Ties keep the earlier pillar, and all
		// scores of 0 or less give the year pillar.
		if(maxIndex<2){
			pillar = almanacInfo.getPillars()[maxIndex];
		}else{
			pillar = almanacInfo.getPillars()[3];
		}

		return pillar;
	}

	/**
	 * 找到命主的格局,支干中那个与月支相同
	 * @return 格局所在列
	 */
	public final int findPatternIndex() throws JSONException {
		// The month branch is the second character of the month pillar.
		String monthBranch = almanacInfo.getPillars()[1].substring(1, 2);
		String[] fateDate = almanacInfo.getHiddenStems();
		JSONArray patternTable = patternData.getJSONArray("普通格局");
		JSONArray branchRow = patternTable.getJSONArray(0);
		JSONArray hiddenStemRow = patternTable.getJSONArray(1);
		ArrayList<Integer> m = new ArrayList<>();
		// Rows 0 and 1 of 普通格局 are header rows. Row 0 names a month branch per column; row 1 holds
		// the value compared against getHiddenStems(). Every column whose row 0 equals the month
		// branch becomes a candidate.
		for(int i = 0; i < branchRow.length(); i++){
			if(monthBranch.equals(branchRow.get(i))){
				m.add(i);
			}
		}
		int x = -1;
		// The inner break stops only at the first matching candidate. The outer loop continues, so
		// the last hidden stem with any match decides the column. For example, if both the first
		// and third hidden stems match, the third one's column wins. With no match the last
		// candidate column is used; with no candidate, m.get(-1) throws.
		for(int i = 0; i < fateDate.length; i++){
			for(int j = 0; j < m.size(); j++){
				if(fateDate[i].equals(hiddenStemRow.get(m.get(j)))){
					x = m.get(j);
					break;
				}
			}
		}
		if(x<0){
			x=m.get(m.size() - 1);
		}
		return x;
	}

	public final ArrayList<GeoLocation> getElementScores() {
		// Returns five entries in the order 金, 木, 水, 火, 土, using the city-name field to hold the
		// element name. Each entry carries a score and a level text, and each score is also stored
		// in elementScores.
		ArrayList<GeoLocation> list = new ArrayList<>();

		String dayStem = almanacInfo.getPillars()[2].substring(0, 1);
		// 获取日干五行
		String dayElement = BaziUtil.getStemElement(dayStem);
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		// 获取命主十神
		String[] tenGods = almanacInfo.getStemTenGods();
		List<String> aGods = almanacInfo.getTenGodStrength().hiddenGods;

		String[] elements = {"金", "木", "水", "火", "土"};
		String levelSummary = "";
		for (int i = 0; i < 5; i++) {
			GeoLocation elementScore = new GeoLocation();
			elementScore.setCityName(elements[i]);
			ArrayList < String > elementGods = BaziUtil.getTenGodsForStem(dayStem, elements[i]);
			double x = 0;
			boolean hasVisibleGod = false;
			// An element's score is the sum of the scores of the stem gods belonging to that
			// element relative to the day stem. Hidden-god scores are added only when no stem god
			// belongs to the element. The day's own element also gets the day-master score. For
			// example, with scores 1.5 and 2.0 for that element's stem gods and a day-master score
			// of 3.0 on the same element, the total is 6.5.
			for (int j = 0; j < tenGods.length; j++) {
				for (int k = 0; k < elementGods.size(); k++) {
					if (tenGods[j].equals(elementGods.get(k))) {
						x += almanacInfo.getTenGodStrength().tenGodScores[j];
						hasVisibleGod = true;
					}
				}
			}
			if(!hasVisibleGod) {
				for (int m = 0; m < aGods.size(); m++) {
					for (int k = 0; k < elementGods.size(); k++) {
						if (aGods.get(m).equals(elementGods.get(k))) {
							x += almanacInfo.getTenGodStrength().hiddenGodScores[m];
						}
					}
				}
			}
			if (dayElement.equals(elements[i])) {
				x += dayMasterScore;
			}

			elementScore.setScore(x);
			elementScore.setLevel(StrengthUtils.getLevelText(x));

			levelSummary += elements[i] + StrengthUtils.getLevelText(x);
			if (i <= 4) levelSummary += ",";
			elementScores[i] = x;
			list.add(elementScore);
		}
		return list;
	}

	/**
	 * 获取内在性格
	 */
	public final String getInnerPersonality() throws JSONException {
		// Uses the first hidden god of the month branch. For the first matching row, "身强" reads
		// column 2 and any other strength reads column 2 of the next row. No match gives "".
		String[] patternSet = almanacInfo.getHiddenStemTenGods();
		String monthHiddenGod = patternSet[1].substring(0, 1);
		String dayMasterText = StrengthUtils.getStrengthText(almanacInfo.getDayMasterStrength().getStrength(false));
		String detail = "";
		JSONArray jsonArr = personalityData.getJSONArray("内在性格");
		for (int i = 0; i < jsonArr.length(); i++) {
			if(jsonArr.getJSONArray(i).getString(0).equals(monthHiddenGod)) {
				if (dayMasterText.equals("身强")) {
					detail = jsonArr.getJSONArray(i).getString(2);
					break;
				} else {
					detail = jsonArr.getJSONArray(i+1).getString(2);
					break;
				}
			}
		}
		return detail;
	}

	/**
	 * 外在性格：按最强十神及其所在柱查表
	 * @return 外在性格描述，未找到时为空串
	 * @throws JSONException
	 */
	public final String getOuterPersonality() throws JSONException {
		// Picks the strongest stem god the same way as getCareerInfo and reads the array named
		// after that god. A row must match the pillar key, the strength text, and in column 2 the
		// polarity of that pillar's stem. The stem comes from getPillars()[index] for the year or
		// month, or getPillars()[3] for the hour. The first full match is returned, and otherwise
		// "".
		String[] patternSet = almanacInfo.getStemTenGods();
		Logger.logVerbose("命主十神", Arrays.toString(patternSet));
		double[] patternSetC = almanacInfo.getTenGodStrength().tenGodScores;
		Logger.logVerbose("命主十神积分", Arrays.toString(patternSetC));

		// 查找最大能量值
		double maxNum = -1;
		int index = -1;
		for(int i=0;i<patternSetC.length;i++){
			if(patternSetC[i]>maxNum){
				maxNum = patternSetC[i];
				index = i;
			}
		}

		Logger.logVerbose("最强十神", patternSet[index]);
		String[] hiddenGods = almanacInfo.getHiddenStemTenGods();
		Logger.logVerbose("命主藏干十神", Arrays.toString(hiddenGods));
		String pillarKey;
		String strongestGod = patternSet[index];
		if(index<=1) {
			// year or month
			pillarKey = strongestGod + hiddenGods[index].substring(0,1);
		}else{
			// hour
			pillarKey = strongestGod + hiddenGods[index+1].substring(0,1);
		}
		Logger.logVerbose("十神柱", pillarKey);

		JSONArray jsonArr = personalityData.getJSONArray(patternSet[index]);
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		for(int z = 0; z < jsonArr.length(); z++){
			if(jsonArr.getJSONArray(z).getString(0).equals(pillarKey) && jsonArr.getJSONArray(z).getString(1).equals(dayMasterText)){
				String qg = "";
				if(index<=1) {
					qg = almanacInfo.getPillars()[index].substring(0, 1);
				}else{
					qg = almanacInfo.getPillars()[index+1].substring(0, 1);
				}
				String qgg = BaziUtil.getStemPolarity(qg);
				if(jsonArr.getJSONArray(z).getString(2).equals(qgg)) {
					return jsonArr.getJSONArray(z).getString(3);
				}
			}
		}
		return "";
	}

	/**
	 * 获取性格细节简批
	 */
	public final String getPersonalityDetail() throws JSONException {
		// For the first row whose column 0 is the day stem, returns column 1, then "<br>关键词:",
		// then column 2. No match gives "".
		String[] patternSet = almanacInfo.getPillars();
		String dayStem = patternSet[2].substring(0, 1);
		String detail;
		JSONArray jsonArr = personalityData.getJSONArray("性格小表现");
		for(int i = 0; i < jsonArr.length(); i++){
			if(jsonArr.getJSONArray(i).getString(0).equals(dayStem)){
				// 日元性格
				detail = jsonArr.getJSONArray(i).getString(1);
				detail += "<br>关键词:";
				// 性格关键词
				detail += jsonArr.getJSONArray(i).getString(2);
				return detail;
			}
		}
		return "";
	}

	/**
	 * 获取年龄范围内匹配的流年
	 *
	 * @param monthLuck 称谓对应的干支类别
	 * @param gyAge     年龄范围，如 0-8
	 * @return 匹配的流年集合
	 */
	public final ArrayList<String> getMatchingYears(String monthLuck, String gyAge) {
		// Parses the range "a-b" into two inclusive bounds; for example, "9-16" gives 9 and 16.
		// The birth year is taken from the first space-separated token of the lunar date, up to
		// its first "-". For example, "1990-05-12 ..." gives 1990.
		String ageParts[] = gyAge.split("-");
		int ageBounds[] = new int[2];
		for (int i = 0; i < 2; i++) {
			ageBounds[i] = Integer.valueOf(ageParts[i]);
		}

		ArrayList<String> ganzhiList = BaziUtil.getGanzhiList(monthLuck, almanacInfo.getPillars()[2].substring(0, 1));

		ArrayList<String> years = new ArrayList<String>();
		ArrayList<TimeSlot> liuListYear = BaziUtil.getLuckCycles(Integer.parseInt(almanacInfo.getLunarDate().split(" ")[0].split("-")[0]), almanacInfo.getPillars()[2].substring(0, 1));
		// A cycle entry matches when its text equals one of the category's stem-branch pairs and
		// its minute field lies within the bounds; its hour field is then added. The results
		// follow the order of the pair list, then the cycle order, and are not sorted.
		for (int k = 0; k < ganzhiList.size(); k++) {
			for (int s = 0; s < liuListYear.size(); s++) {
				if (ganzhiList.get(k).equals(liuListYear.get(s).text) && liuListYear.get(s).minute >= ageBounds[0] && liuListYear.get(s).minute <= ageBounds[1]) {
					years.add(liuListYear.get(s).hour + "");
				}
			}
		}
		return years;
	}

	/**
	 * 获取宜逢流年
	 *
	 * @param yearList 称谓列表
	 * @param gyAge    年龄范围，如 0-8
	 * @return 称谓及其对应流年
	 */
	public final String getFavorableYears(String yearList, String gyAge) {
		// Same construction as getUnfavorableYears. For example, title "T" with years 1992 and
		// 2001 inside the range gives "T([1992, 2001]),". Titles with no year in range are
		// dropped, and a null parse or any exception gives "".
		try {
			StringBuilder sb = new StringBuilder();
			ArrayList<ArrayList<String>> jMap = parseYearTitles(yearList);
			if(jMap==null) return "";

			for (int sz = 0; sz < jMap.size(); sz++) {
				if (jMap.get(sz).size() > 1) {
					ArrayList<String> matchingYears = getMatchingYears(jMap.get(sz).get(1), gyAge);
					if (matchingYears.size() > 0) {
						Logger.logVerbose("宜逢流年" + gyAge, jMap.get(sz).get(0) + jMap.get(sz).get(1));
						sb.append(jMap.get(sz).get(0));
						sb.append("(");
						sb.append(matchingYears.toString());
						sb.append(")");
						sb.append(",");
					}
				}
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取命主婚姻
	 */
	public final ArrayList<String> getSpouseInfo() throws JSONException {
		// 获取日支
		String[] hiddenGods = almanacInfo.getHiddenStemTenGods();
		// The first step keys on the first hidden god of the day branch. The second step adds the
		// month branch's first hidden god. The female tables are used only when the gender text is
		// "女"; any other value keeps the male tables.
		Logger.logVerbose("命主藏干十神", Arrays.toString(hiddenGods));
		String dayHiddenGod = hiddenGods[2].substring(0, 1);
		String monthHiddenGod = hiddenGods[1].substring(0, 1);
		// 获取命主身强身弱
		double dayMasterScore = almanacInfo.getDayMasterStrength().getStrength(false);
		String dayMasterText = StrengthUtils.getStrengthText(dayMasterScore);
		ArrayList<String> list = new ArrayList<String>();
		String gender = almanacInfo.getGender();
		JSONArray arr = spouseData.getJSONArray("坐支夫妻释义男");
		JSONArray arr2 = spouseData.getJSONArray("夫妻纯理论关系男版");
		if(gender.equals("女")) {
			arr = spouseData.getJSONArray("坐支夫妻释义女");
			arr2 = spouseData.getJSONArray("夫妻纯理论关系女版");
		}
		// 第一步，查坐支
		for(int i = 0; i < arr.length(); i++){
			// The first row matching the day hidden god and the strength text supplies column 2.
			// The list therefore holds zero, one or two entries.
			if(arr.getJSONArray(i).getString(0).equals(dayHiddenGod) && dayMasterText.equals(arr.getJSONArray(i).getString(1))){
				list.add(arr.getJSONArray(i).getString(2));
				break;
			}
		}
		// 第二步，查纯理论关系
		for(int i = 0; i < arr2.length(); i++){
			if(arr2.getJSONArray(i).getString(0).equals(dayHiddenGod) && dayMasterText.equals(arr2.getJSONArray(i).getString(1))){
				// The column is j + 2, where j is the position of the month hidden god's first
				// character in BaziUtil.tenGodNames. If it is not found, nothing is added for this
				// step.
				outter:
				for(int j = 0; j < BaziUtil.tenGodNames.length; j++){
					if(monthHiddenGod.equals(BaziUtil.tenGodNames[j])){
						list.add(arr2.getJSONArray(i).getString(j + 2));
						break outter;
					}
				}
				break;
			}
		}
		Logger.logVerbose("姻缘数据", list.toString());
		return list;
	}

	/**
	 * Holds a god name with the summed score of one run of adjacent equal names from
	 * groupShenScores. toString gives "name: score" for logging.
	 */
	public class GodScore {
		public String name;
		public double score = 0.0;

		@Override
		public String toString() {
			return name + ": " + score;
		}
	}

}
