/*
 * Builds a four-pillar birth chart from the birth settings held in the application's Data object
 * and stores it there. buildChart picks the birth time, gender and name for the current chartType
 * and derives the year, month, day and hour pillars. It then fills an AlmanacInfo with ten-god
 * relations, hidden stems, twelve stages, nayin, shensha labels, decade-luck pillars, ages and
 * years, and chained strength scores for the natal chart, decade, year and month. The helper
 * methods read the shared fields chart, context and chartType, so they only work once buildChart
 * has set context and the chart's pillars and gender. Each scoring stage feeds its total into the
 * next, and the text description builds up in the Data chart log.
 */
package app.almanac.data;

import android.content.Context;

import com.vallezo.fate.Data;

import almanac.BaziUtil;
import app.bazi.combo.DaYunScore;
import app.bazi.combo.DayMasterStrength;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.LiunianWangshuai;
import app.bazi.combo.LiuyueFortune;
import app.bazi.combo.ScoreBase;
import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;
import app.bazi.star.CalendarUtil;
import app.bazi.star.Logger;
import app.bazi.star.StarRules;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * One instance holds one chart type; buildChart creates a new chart each call, so an instance can
 * be reused for repeated builds of the same type.
 */
public class BaziCalculator {
	
	/**
	 * Chart being built or last built. buildChart replaces it before its try block, so after a
	 * failed build it still points at the partly filled object even though null is returned.
	 */
	public AlmanacInfo chart;
	/**
	 * Set by buildChart; getStartAge and getDaYunYears cast its application context to Data, so
	 * calling them before any buildChart throws a NullPointerException.
	 */
	public Context context;
	/**
	 * In buildChart "paipan" selects the user's own settings, "mingzhu" the mingzhu settings, and
	 * any other value a fixed sample birth. The helpers only test for "paipan", so for any other
	 * type they read the mingzhu birth time.
	 */
	public String chartType = "paipan";

	/**
	 * Defaults to the user's own chart; the String constructor at the end of the class picks
	 * another type.
	 */
	public BaziCalculator(){
		setChartType("paipan");
	}

	/**
	 * 根据年干阴阳性别与出生时间计算起运数
	 * @return 起运数
	 * @throws ParseException 
	 */
	public final int getStartAge() throws ParseException {
		// Birth data is read from the application-wide Data object, not from this.chart, so the
		// settings must still match the chart being built.
		Data data = ((Data)context.getApplicationContext());
		String s_birth = data.getSettings().getBirthTime().split(" ")[0];
		if(!chartType.equals("paipan")){
			s_birth = data.getSettings().getMingzhuBirthTime().split(" ")[0];
		}
		// The year stem is the first character of pillars[0]; buildChart must have set the pillars
		// and gender on chart before this runs.
		String s_gender = chart.getPillars()[0].substring(0,1);//年干
		// Combines the year stem's polarity with the chart's gender into a label such as "阳男",
		// which decides the counting direction inside daysBetweenBirthAndJieqi.
		s_gender = BaziUtil.getYinYangGender(s_gender, chart.getGender());//阴阳性别:阳男 阴女…
		String s_birthplace = "";
		if(s_gender.equals("阳男")|| s_gender.equals("阴女")){
			
		}else{
			
		}
		// The full "yyyy-MM-dd HH:mm:ss" string is passed on; the calendar date is not moved for
		// births at 23:00 or later here, unlike in buildChart.
		s_birth = data.getSettings().getBirthTime();
		if(!chartType.equals("paipan")){
			s_birth = data.getSettings().getMingzhuBirthTime();
		}
		Logger.logVerbose("阴阳", s_gender);
		// The returned count is in days; getDaYunAges and getDaYunYears turn every 3 of them into
		// one year of age.
		return BaziUtil.daysBetweenBirthAndJieqi(s_gender, s_birth, s_birthplace);

	}
	/**
	 * 返回起运后，每十年一大运 所对应的起运年份
	 * @param number 大运个数
	 * @return
	 * @throws ParseException 
	 */
	public final int[] getDaYunYears(int number) throws ParseException{
		int[] number_of_years = new int[number];
		Data data = ((Data)context.getApplicationContext());
		String s_birth = data.getSettings().getBirthTime().split(" ")[0];
		if(!chartType.equals("paipan")){
			s_birth = data.getSettings().getMingzhuBirthTime().split(" ")[0];
		}
		// Takes the text before the first '-' of the date, e.g. "1990-05-12" gives 1990; a
		// malformed setting throws NumberFormatException.
		int birth_year = Integer.parseInt(s_birth.split("-")[0]);
		// Calls getStartAge again, so each call of this method repeats the solar-term lookup.
		int start_days = getStartAge();
		//起运数每3折合1岁，余数大于1时进1
		int start_age = start_days / 3;
		// Worked example: 7 days gives 7 / 3 = 2 with remainder 1, so the age stays 2; 8 days
		// gives 2 with remainder 2, so it becomes 3.
		if(start_days % 3 > 1)  start_age = start_age + 1;
		for(int i=0;i<number_of_years.length;i++){
			// Decade i starts at birth year + start age + 10 * i, e.g. born 1990 with start age 3
			// gives 1993, 2003, 2013 and so on.
			number_of_years[i] = birth_year + ( start_age + i * 10);
		}


		return number_of_years;
	}
	/**
	 * 返回每十年一大运 所对应的起运岁数
	 * @param number 大运个数
	 */
	public final int[] getDaYunAges(int number) throws ParseException{
		int[] number_of_years = new int[number];
		int start_days = getStartAge();
		//起运数每3折合1岁，余数大于1时进1
		int start_age = start_days / 3;
		if(start_days % 3 > 1)  start_age = start_age + 1;
		// Same rounding as getDaYunYears, so entry i of this array plus the birth year equals
		// entry i of getDaYunYears.
		for(int i=0;i<number_of_years.length;i++){
			// E.g. a start age of 3 with number 12 gives 3, 13, 23 up to 113.
			number_of_years[i] = start_age + i * 10;
		}
		return number_of_years;
	}
	//构建年份对应的干支表格
	public String [][] buildGanZhiGrid(int[] number){

		// One row per decade start year, ten columns for the ten years that decade covers; an
		// empty input gives an empty grid.
		String[][] divs = new String[number.length][10];
		for(int i=0;i<divs.length;i++){
			for(int j=0;j<divs[i].length;j++){
				// Cell [i][j] is the sixty-cycle name of year number[i] + j, e.g. a row starting
				// at 1993 runs 1993 through 2002.
				divs[i][j] = BaziTables.getSixtyCycle(number[i]+j);
			}
		}
		return divs;
	}
	/**
	 * 汇总四柱各自的神煞标注，每柱一行一个
	 * @return 四柱的神煞文本
	 */
	public final String[] buildShenShaLines(){

		// Pillar order is year, month, day, hour, as set by buildChart; every StarRules result is
		// read at indexes 0 to 3, where null means that star does not fall on that pillar.
		String[] zodiacs = this.chart.getPillars();
		String[] labels = new String[4];
		String[] s_tianyidegui	 = StarRules.heavenVirtueNoble(zodiacs);
		String[] s_yuedegui	 = StarRules.moonVirtueNoble(zodiacs);
		String[] s_tianxingui	 = StarRules.heavenlyNoble(zodiacs);
		String[] s_taijigui	 = StarRules.taiJiNoble(zodiacs);
		String[] s_tiandeyigui	 =StarRules.threeWonders(zodiacs);
		String[] s_tianguangui	 = StarRules.heavenOfficialNoble(zodiacs);
		String[] s_tianchuigui	 = StarRules.heavenlyChefNoble(zodiacs);
		String[] s_wenchanggui	 = StarRules.wenChangNoble(zodiacs);
		String[] s_wangshenggui	 = StarRules.stateSealNoble(zodiacs);
		String[] s_fuguangui	 = StarRules.fuXingNoble(zodiacs);
		String[] s_xiangliuhai	 = StarRules.sixHarmStar(zodiacs);
		String[] s_shangtan	 = StarRules.spiritDay(zodiacs);
		String[] s_anlu	 = StarRules.hiddenSalary(zodiacs);
		String[] s_xiangyun	 = StarRules.heavenPardon(zodiacs);
		String[] s_huagai	 = StarRules.huaGai(zodiacs);
		String[] s_jiangxing	 = StarRules.generalStar(zodiacs);
		String[] s_yima	 = StarRules.postHorse(zodiacs);
		String[] s_jinyu	 = StarRules.goldCart(zodiacs);
		String[] s_tianshe	 = StarRules.nobleGod(zodiacs);
		String[] s_tianyide	 = StarRules.heavenDoctor(zodiacs);
		String[] s_kuigangshen	 = StarRules.kuiGangNoble(zodiacs);
		String[] s_yituguixing	 = StarRules.studyHall(zodiacs);
		String[] s_xuetang	 = StarRules.redPhoenix(zodiacs);
		String[] s_tianxi	 = StarRules.heavenJoy(zodiacs);
		String[] s_wumiao	 = StarRules.dirtyCity(zodiacs);
		String[] s_hongluanguixing	 = StarRules.robberGod(zodiacs);
		String[] s_tianzhuxing	 = StarRules.disasterStar(zodiacs);
		String[] s_yangren	 = StarRules.sheepBlade(zodiacs);
		String[] s_guchen	 = StarRules.yinYangMismatch(zodiacs);
		String[] s_dantao	 = StarRules.dayPeachBlossomA(zodiacs);
		String[] s_tounianzhuxing	 = StarRules.yearPeachBlossom(zodiacs);
		String[] s_xiaohao	 = StarRules.peachBlossom(zodiacs);
		String[] s_hongyan	 = StarRules.yearRedBeauty(zodiacs);
		String[] s_richonghongyan	 = StarRules.dayRedBeauty(zodiacs);
		String[] s_weixing	 = StarRules.deathGod(zodiacs);
		String[] s_guchen3	 = StarRules.lonelyOrphan(zodiacs);
		String[] s_yinku	 = StarRules.lonelyStarO(zodiacs);
		// greatLoss, hookGod and restraintGod also read chart.getGender(). buildChart sets the
		// remark to the gender before calling this method.
		String[] s_wangshen	 = StarRules.greatLoss(zodiacs, chart.getGender());
		String[] s_hongluanbg	 = StarRules.liuXia(zodiacs);
		String[] s_guangshi	 = StarRules.heavenNet(zodiacs);
		String[] s_yinshashen	 = StarRules.earthNet(zodiacs);
		String[] s_wangshen3	 = StarRules.throwHempStar(zodiacs);
		String[] s_wangshen18	 = StarRules.throwHeadStar(zodiacs);
		String[] s_siwanshen	 = StarRules.mourningDoor(zodiacs);
		String[] s_wangshen15	 = StarRules.mourningGuest(zodiacs);
		String[] s_quese	 = StarRules.gapAngleGod(zodiacs);
		String[] s_wumiao3	 = StarRules.evilDefeat(zodiacs);
		String[] s_wumiao4	 = StarRules.sixCalamity(zodiacs);
		String[] s_richong	 = StarRules.sixJiaVoid(zodiacs);
		String[] s_gujiao	 = StarRules.cutRoadVoid(zodiacs);
		// Each pillar's text lists every star present, one per line with a trailing newline, in
		// the order of the calls above; a pillar with no stars gets an empty string.
		for(int i=0;i<4;i++){
			labels[i] = "";
			labels[i] += s_tianyidegui[i] == null  ? "" : s_tianyidegui[i] + "\n";
			labels[i] += s_yuedegui[i] == null  ? "" : s_yuedegui[i] + "\n";
			labels[i] += s_tianxingui[i] == null  ? "" : s_tianxingui[i] + "\n";
			labels[i] += s_taijigui[i] == null  ? "" : s_taijigui[i] + "\n";
			labels[i] += s_tiandeyigui[i] == null  ? "" : s_tiandeyigui[i] + "\n";
			labels[i] += s_tianguangui[i] == null  ? "" : s_tianguangui[i] + "\n";
			labels[i] += s_tianchuigui[i] == null  ? "" : s_tianchuigui[i] + "\n";
			labels[i] += s_wenchanggui[i] == null  ? "" : s_wenchanggui[i] + "\n";
			labels[i] += s_wangshenggui[i] == null  ? "" : s_wangshenggui[i] + "\n";
			labels[i] += s_fuguangui[i] == null  ? "" : s_fuguangui[i] + "\n";
			labels[i] += s_xiangliuhai[i] == null  ? "" : s_xiangliuhai[i] + "\n";
			labels[i] += s_shangtan[i] == null  ? "" : s_shangtan[i] + "\n";
			labels[i] += s_anlu[i] == null  ? "" : s_anlu[i] + "\n";
			labels[i] += s_xiangyun[i] == null  ? "" : s_xiangyun[i] + "\n";
			labels[i] += s_huagai[i] == null  ? "" : s_huagai[i] + "\n";
			labels[i] += s_jiangxing[i] == null  ? "" : s_jiangxing[i] + "\n";
			labels[i] += s_yima[i] == null  ? "" : s_yima[i] + "\n";
			labels[i] += s_jinyu[i] == null  ? "" : s_jinyu[i] + "\n";
			labels[i] += s_tianshe[i] == null  ? "" : s_tianshe[i] + "\n";
			labels[i] += s_tianyide[i] == null  ? "" : s_tianyide[i] + "\n";
			labels[i] += s_kuigangshen[i] == null  ? "" : s_kuigangshen[i] + "\n";
			labels[i] += s_yituguixing[i] == null  ? "" : s_yituguixing[i] + "\n";
			labels[i] += s_xuetang[i] == null  ? "" : s_xuetang[i] + "\n";
			labels[i] += s_tianxi[i] == null  ? "" : s_tianxi[i] + "\n";
			labels[i] += s_wumiao[i] == null  ? "" : s_wumiao[i] + "\n";
			labels[i] += s_hongluanguixing[i] == null  ? "" : s_hongluanguixing[i] + "\n";
			labels[i] += s_tianzhuxing[i] == null  ? "" : s_tianzhuxing[i] + "\n";
			labels[i] += s_yangren[i] == null  ? "" : s_yangren[i] + "\n";
			labels[i] += s_guchen[i] == null  ? "" : s_guchen[i] + "\n";
			labels[i] += s_dantao[i] == null  ? "" : s_dantao[i] + "\n";
			labels[i] += s_tounianzhuxing[i] == null  ? "" : s_tounianzhuxing[i] + "\n";
			labels[i] += s_xiaohao[i] == null  ? "" : s_xiaohao[i] + "\n";
			labels[i] += s_hongyan[i] == null  ? "" : s_hongyan[i] + "\n";
			labels[i] += s_richonghongyan[i] == null  ? "" : s_richonghongyan[i] + "\n";
			labels[i] += s_weixing[i] == null  ? "" : s_weixing[i] + "\n";
			labels[i] += s_guchen3[i] == null  ? "" : s_guchen3[i] + "\n";
			labels[i] += s_yinku[i] == null  ? "" : s_yinku[i] + "\n";
			labels[i] += s_wangshen[i] == null  ? "" : s_wangshen[i] + "\n";
			labels[i] += s_hongluanbg[i] == null  ? "" : s_hongluanbg[i] + "\n";
			labels[i] += s_guangshi[i] == null  ? "" : s_guangshi[i] + "\n";
			labels[i] += s_yinshashen[i] == null  ? "" : s_yinshashen[i] + "\n";
			labels[i] += s_wangshen3[i] == null  ? "" : s_wangshen3[i] + "\n";
			labels[i] += s_wangshen18[i] == null  ? "" : s_wangshen18[i] + "\n";
			labels[i] += s_siwanshen[i] == null  ? "" : s_siwanshen[i] + "\n";
			labels[i] += s_wangshen15[i] == null  ? "" : s_wangshen15[i] + "\n";
			labels[i] += s_quese[i] == null  ? "" : s_quese[i] + "\n";
			labels[i] += s_wumiao3[i] == null  ? "" : s_wumiao3[i] + "\n";
			labels[i] += s_wumiao4[i] == null  ? "" : s_wumiao4[i] + "\n";
			labels[i] += s_richong[i] == null  ? "" : s_richong[i] + "\n";
			labels[i] += s_gujiao[i] == null  ? "" : s_gujiao[i] + "\n";
			//以下神煞在每柱中重新计算
			labels[i] += StarRules.heavenVirtueCombine(zodiacs)[i] == null  ? "" : StarRules.heavenVirtueCombine(zodiacs)[i] + "\n";
			labels[i] += StarRules.moonVirtueCombine(zodiacs)[i] == null  ? "" : StarRules.moonVirtueCombine(zodiacs)[i] + "\n";
			labels[i] += StarRules.virtueExcellentNoble(zodiacs)[i] == null  ? "" : StarRules.virtueExcellentNoble(zodiacs)[i] + "\n";
			labels[i] += StarRules.emperorSeat(zodiacs)[i] == null  ? "" : StarRules.emperorSeat(zodiacs)[i] + "\n";
			labels[i] += StarRules.archSalaryStar(zodiacs)[i] == null  ? "" : StarRules.archSalaryStar(zodiacs)[i] + "\n";
			labels[i] += StarRules.archSalaryAlt(zodiacs)[i] == null  ? "" : StarRules.archSalaryAlt(zodiacs)[i] + "\n";
			labels[i] += StarRules.crossSalary(zodiacs)[i] == null  ? "" : StarRules.crossSalary(zodiacs)[i] + "\n";
			labels[i] += StarRules.clampSalary(zodiacs)[i] == null  ? "" : StarRules.clampSalary(zodiacs)[i] + "\n";
			// hookGod and restraintGod take the chart's gender as well as the pillars.
			labels[i] += StarRules.hookGod(zodiacs, chart.getGender())[i] == null  ? "" : StarRules.hookGod(zodiacs, chart.getGender())[i] + "\n";
			labels[i] += StarRules.restraintGod(zodiacs, chart.getGender())[i] == null  ? "" : StarRules.restraintGod(zodiacs, chart.getGender())[i] + "\n";
			labels[i] += StarRules.loneLuanGod(zodiacs)[i] == null  ? "" : StarRules.loneLuanGod(zodiacs)[i] + "\n";
			labels[i] += StarRules.fourAbandonedDay(zodiacs)[i] == null  ? "" : StarRules.fourAbandonedDay(zodiacs)[i] + "\n";
			labels[i] += StarRules.flyingBlade(zodiacs)[i] == null  ? "" : StarRules.flyingBlade(zodiacs)[i] + "\n";
			labels[i] += StarRules.yearBreak(zodiacs)[i] == null  ? "" : StarRules.yearBreak(zodiacs)[i] + "\n";
			labels[i] += StarRules.moonBreak(zodiacs)[i] == null  ? "" : StarRules.moonBreak(zodiacs)[i] + "\n";
			labels[i] += StarRules.dayBreak(zodiacs)[i] == null  ? "" : StarRules.dayBreak(zodiacs)[i] + "\n";
			labels[i] += StarRules.coverHead(zodiacs)[i] == null  ? "" : StarRules.coverHead(zodiacs)[i] + "\n";
			labels[i] += StarRules.cutFoot(zodiacs)[i] == null  ? "" : StarRules.cutFoot(zodiacs)[i] + "\n";

		}

		// Four strings, one per pillar in year, month, day, hour order, stored by buildChart as
		// the chart's shensha.
		return labels;
	}
	/**
	 * 构建完整的命盘对象（排盘、神煞标注及原局、大运、流年、流月的旺衰评分）
	 * 出错时返回 null
	 */
	public AlmanacInfo buildChart(Context context){
		Data data = ((Data)context.getApplicationContext());
		// Saved before any helper runs, because getDaYunAges and getDaYunYears reach Data through
		// this field later in the build.
		this.context = context;
		this.chart  = new AlmanacInfo();//每次计算都是新增数据，并非更新数据内容
		try {
			String s_birth = "";
			String s_gender = "";
			String s_extra = "";
			String s_birth_real = "";
			Logger.logError("八字类型", chartType);
			if(chartType.equals("paipan"))
			{
				s_birth = data.getSettings().getBirthTime();
				s_birth_real = data.getSettings().getBirthTimeRealSolar();
				s_gender = data.getSettings().getGender();
				s_extra = data.getSettings().getUserName();
			}else{
				if(chartType.equals("mingzhu")){
					s_birth = data.getSettings().getMingzhuBirthTime();
					s_birth_real = data.getSettings().getMingzhuBirthTimeRealSolar();
					s_gender =  data.getSettings().getMingzhuGender();
					s_extra =  data.getSettings().getMingzhuName();
					data.getMingzhuChart();
				}else{//其它类型使用默认命例
					// Fixed sample birth for chart types other than "paipan" and "mingzhu"; its
					// result is never stored back into Data.
					s_birth = "2018-08-08 12:18:18";
					s_birth_real = "";
					s_gender = "男";
					s_extra = "示例命主";
				}
			}
			Logger.logError("s_birth_real", s_birth_real + "=-=-=");
			// The tests use ==, so only null or the very same "" instance stops the build here;
			// any other bad value fails in parsing and ends in the catch instead.
			if (s_birth == "" || s_birth == null || s_gender == "" || s_gender == null) {
				return null;
			}
			AlmanacInfo day = data.getAlmanac();
			// Reuses the stored almanac only when birth time, gender and name are the identical
			// String objects, since == compares references; otherwise the chart is computed
			// afresh.
			if(day != null && s_birth == day.getLunarDate() && s_gender == day.getGender() && s_extra == day.getName())
			{
				chart = day;
			}else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// A birth string that does not match the pattern throws ParseException, which the
				// catch turns into a null result.
				Date date = format.parse(s_birth);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				//23点及以后按第二天0点排盘
				int hour = Integer.parseInt(s_birth.split(" ")[1].split(":")[0]);
				// Example: "2018-08-08 23:40:00" gives hour 23, so the calendar moves to
				// 2018-08-09 and hour becomes 0; the day and hour pillars are then those of the
				// next day.
				if(hour>=23)
				{
					calendar.add(Calendar.DATE, 1);
					hour = 0;
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day_int = calendar.get(Calendar.DATE);

				// Calendar months start at 0, so August is 7 and becomes "08"; days below 10 are
				// padded the same way, giving "yyyy-MM-dd".
				String s_month =  month + 1 < 10 ? "0"+ (month+1) : "" + (month+1);
				String s_day = day_int < 10 ? "0" + (day_int) : "" + (day_int);
				String s_result= year + "-" + s_month + "-" + s_day;
				
				GanZhiInfo birthday = new GanZhiInfo();
				// GanZhiInfo works from the adjusted date only; its JSON supplies the month and
				// day pillars below.
				birthday.populate(s_result);
				this.chart.setName(s_extra);
				this.chart.setGender(s_gender);
				// The original, unadjusted birth string is kept as the lunar date and is later
				// read into s_muchundaoshu for the solar-term lookups.
				this.chart.setLunarDate(s_birth);
				Logger.logError("真太阳时间初始化", s_birth_real + "asasas");
				this.chart.setSolarDate(s_birth_real);
				
				String[] zodiacs = new String[4];// 年月日时干支
				// Indexes 1 and 2 come from GanZhiInfo; index 0 comes from the Almanac pillars and
				// index 3 from getHourPillar, both using the adjusted date and hour.
				zodiacs[1] = birthday.getJson().getString("TianGanDiZhiMonth");
				zodiacs[2] = birthday.getJson().getString("TianGanDiZhiDay");

				Almanac almanac = new Almanac();
				String s_muchundaoshu = chart.getLunarDate();
				String [] s_hour_result = almanac.getPillars(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH)+1, 
						calendar.get(Calendar.DAY_OF_MONTH), 
						hour);
				zodiacs[0] = s_hour_result[0];
				zodiacs[3] = almanac.getHourPillar(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, 
						calendar.get(Calendar.DAY_OF_MONTH), 
						hour);
				// The weekday uses the adjusted date with the original clock time, so a 23:40
				// birth is reported on the following day.
				this.chart.setWeekday(BaziTables.getWeekdayName(s_result + " " + s_birth.split(" ")[1]));
				
				final CalendarUtil cu = new CalendarUtil(calendar);
				// Display values: the year ganzhi from CalendarUtil, the month and day of the
				// adjusted date as Chinese numerals, and the hour pillar.
				String[] s_ganzhis = new String[4];
				s_ganzhis[0] = cu.getYearGanZhi();
				s_ganzhis[1] = CalendarUtil.toChineseNumber(month + 1);
				s_ganzhis[2] = CalendarUtil.toChineseNumber(day_int);
				s_ganzhis[3] =	almanac.getHourPillar(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, 
						calendar.get(Calendar.DAY_OF_MONTH), 
						hour);
				this.chart.setPillars(zodiacs);
				this.chart.setGanzhis(s_ganzhis);


				// Stores the void branches computed from the month pillar zodiacs[1] in the
				// chart's festival field.
				this.chart.setFestival(BaziUtil.getXunKong(zodiacs[1]));
				String s_solar_term_pillar = BaziUtil.getSolarTermPillar(s_muchundaoshu);
				// The solar-term pillar is prefixed with a stem derived from the year stem, both
				// computed from the unadjusted birth string.
				this.chart.setVersion(BaziUtil.getMonthStem(zodiacs[0].substring(0, 1), s_solar_term_pillar) + s_solar_term_pillar);
				this.chart.setSign(BaziUtil.getSixtyCyclePillar(zodiacs));
				String s_term_pillar = BaziUtil.getTermPillar(s_muchundaoshu);
				// Same pattern as the line above, using getTermPillar and getHourStem.
				this.chart.setToken(BaziUtil.getHourStem(zodiacs[0].substring(0, 1), s_term_pillar) + s_term_pillar);


				// 年、月、时干对日干的关系
				String[] solarterms = {
						BaziUtil.getStemRelation(this.chart.getPillars()[2].substring(0, 1), this.chart.getPillars()[0].substring(0, 1)),
						BaziUtil.getStemRelation(this.chart.getPillars()[2].substring(0, 1), this.chart.getPillars()[1].substring(0, 1)),
						BaziUtil.getStemRelation(this.chart.getPillars()[2].substring(0, 1), this.chart.getPillars()[3].substring(0, 1))};
				this.chart.setStemTenGods(solarterms);

				String [] s_yuelinggan = new  String[4];// 各柱地支藏干
				for(int i=0;i<4;i++){
					// The branch is the second character of each pillar, so every pillar must be
					// exactly a stem followed by a branch.
					s_yuelinggan[i] = BaziUtil.getHiddenStems(zodiacs[i].substring(1, 2));
				}
				this.chart.setHiddenStems(s_yuelinggan);

				String [] s_shishen = new String[4];// 藏干与日干的关系
				for(int i=0;i<4;i++){
					char[] s_yuelinggan_array = s_yuelinggan[i].toCharArray();
					String result = "";
					for(int j =0; j < s_yuelinggan_array.length;j++){
						// One relation is appended per hidden stem, so a branch holding three
						// hidden stems yields three relations joined without separators.
						result = result + BaziUtil.getStemRelation(zodiacs[2].substring(0, 1), Character.toString(s_yuelinggan_array[j]));	
					}
					s_shishen[i] = result;
				}
				this.chart.setHiddenStemTenGods(s_shishen);

				String [] s_shili = new String[4];// 日干在各柱地支的十二长生
				for(int i=0;i<4;i++){
					// Life stage of the day stem zodiacs[2] in each pillar's branch.
					s_shili[i] = BaziUtil.getTwelveStage(zodiacs[2].substring(0, 1), zodiacs[i].substring(1, 2));
				}
				this.chart.setTwelveStages(s_shili);
				
				String [] s_nayin = new String[4];// 各柱纳音
				for(int i=0;i<4;i++){
					s_nayin[i] = BaziUtil.getNaYin(zodiacs[i]);
				}
				this.chart.setNaYin(s_nayin);

				String [] s_shensha = buildShenShaLines();
				this.chart.setShenSha(s_shensha);

				// Twelve decade pillars counted from the month pillar, in the direction set by the
				// year stem's polarity and the gender.
				String[] s_ji = BaziUtil.getMonthPillars(zodiacs[1], BaziUtil.getYinYangGender(zodiacs[0].substring(0, 1), s_gender), 12);// 根据年干阴阳性别排12步大运干支
				this.chart.setDaYunPillars(s_ji);
				
				String [] s_shensha_12 = new String[12];// 大运天干与日干的关系
				for(int i=0;i<12;i++){
					s_shensha_12[i] = BaziUtil.getStemRelation(zodiacs[2].substring(0, 1), s_ji[i].substring(0, 1));
				}
				this.chart.setDaYunStemTenGods(s_shensha_12);
				
				String [] s_jiyuelinggan_12 = new String[s_ji.length];// 大运地支藏干
				for(int i=0;i<12;i++){
					s_jiyuelinggan_12[i] = BaziUtil.getHiddenStems(s_ji[i].substring(1, 2));
				}
				String [] s_jishishen_12 = new String[12];// 大运天干及地支首个藏干与日干的关系
				for(int i=0;i<12;i++){
					// Only the first hidden stem of each decade branch is paired with the decade
					// stem's relation; the combined array is passed to clearDetails.
					s_jishishen_12[i] = s_shensha_12[i] +BaziUtil.getStemRelation(zodiacs[2].substring(0, 1), s_jiyuelinggan_12[i].substring(0, 1));
				}
				this.chart.clearDetails(s_jishishen_12);
				String [] s_jishili_12 = new String[12];// 日干在大运地支的十二长生
				for(int i=0;i<12;i++){
					s_jishili_12[i] = BaziUtil.getTwelveStage(zodiacs[2].substring(0, 1), s_ji[i].substring(1, 2));
				}
				this.chart.setDaYunTwelveStages(s_jishili_12);
				
				// Works only here, after the gender (set above) and the pillars (setPillars) are
				// on the chart and context has been stored.
				int [] daYunAges = getDaYunAges(12);
				this.chart.setDaYunAges(daYunAges);
				Logger.logVerbose("大运岁数", Arrays.toString(daYunAges));
				int[] daYunYears = getDaYunYears(12);
				Logger.logVerbose("大运年", Arrays.toString(daYunYears));
				this.chart.setDaYunYears(daYunYears);
				// Ten yearly ganzhi for each of the twelve decades, keyed by the decade start
				// years just computed.
				String [][] difftable_zodiac_solar = buildGanZhiGrid(daYunYears);
				chart.setGanZhiGrid(difftable_zodiac_solar);

				// If the asset loads as null, the log line is skipped but the DayMasterStrength
				// constructor dereferences it, so the build ends in the catch and returns null.
				JSONObject laiyuandata = BaziUtil.loadJsonAsset(context, "bazi/wangshuai_liwai_data.json");
				Logger.logVerbose("加载特殊数据","加载特殊数据");
				if(laiyuandata!=null) Logger.logVerbose("加载特殊数据",laiyuandata.getJSONArray("日干原始旺衰月令被合").toString());
				
				/*************原局日干旺衰**********/
				DayMasterStrength moonI = new DayMasterStrength(zodiacs, laiyuandata.getJSONArray("日干原始旺衰月令被合"));
				Logger.logVerbose("命主:" + this.chart.getName() + "日干原始旺衰属性：", moonI.describeAttributes());
				this.chart.setDayMasterStrength(moonI);
				this.chart.setScore(moonI.getScore());
				// This call replaces the chart log text and the later calls append to it, so each
				// full build starts the description afresh.
				data.setChartLog(moonI.getDescription());
				/******************原局十神旺衰***********/
				ScoreBase shishenI = new ScoreBase(zodiacs, this.chart, 0, laiyuandata.getJSONArray("十神原始旺衰月令被合"));
				// Natal total = unadjusted day-master score + natal ten-god score; the adjusted
				// score read next feeds the decade stage.
				moonI.setTotalScore(moonI.getRawScore(false) + shishenI.getScoreValue());
				Logger.logVerbose("原局综合旺衰值-2", "" + moonI.getAdjustedScore(false));
				this.chart.setTenGodStrength(shishenI);
				data.setChartLog(data.getChartLog() + shishenI.getDetail());
				
				/****************大运旺衰****************/
				DecadeLuckWangshuai dayunricao = new DecadeLuckWangshuai(context, zodiacs, chart,laiyuandata.getJSONArray("大运日干旺衰月令积分（同月令）"));
				double DaYunCao_totalscore = 0; 
				// Decade day-stem scoring is used only when a current decade stem exists;
				// otherwise its total stays 0.
				if(dayunricao.getDecadeStem() != ""){
					Logger.logVerbose("命主:" + this.chart.getName() + "大运日干旺衰属性：", dayunricao.describeAttributes());
					DaYunCao_totalscore= dayunricao.getTotalScore(true);

				}

				this.chart.setDecadeLuck(dayunricao);
				data.setChartLog(data.getChartLog() + dayunricao.describe());

				DaYunScore riyundayun =null;
				double RiYunDaYun_totalscore = 0; 
				if(!dayunricao.getDecadeStem().equals(""))
				{
					// Built from the same decade stem and the decade object's data JSON, and
					// registered on the chart before its score is read.
					riyundayun = new DaYunScore(zodiacs, this.chart,dayunricao.getDecadeStem(), dayunricao.getDataJson());
					this.chart.setDaYunScore(riyundayun);
					data.setChartLog(data.getChartLog() + riyundayun.describeScore());
					riyundayun.setPhase(0);
					RiYunDaYun_totalscore = riyundayun.getTotalScore();
				}
				// Decade total = natal adjusted score + decade day-stem total + decade score, e.g.
				// 10 + 4 + (-2) gives 12; the year stage starts from this value.
				dayunricao.setExtraScore(moonI.getAdjustedScore(false) + DaYunCao_totalscore + RiYunDaYun_totalscore);
				
				Logger.logVerbose("大运综合旺衰值-2", moonI.getAdjustedScore(false) + "|" + DaYunCao_totalscore + "|" +RiYunDaYun_totalscore);
				/***************流年旺衰****************/

				LiunianWangshuai liunianwangshuai = new LiunianWangshuai(context, zodiacs, chart,laiyuandata.getJSONArray("流年日干旺衰月令积分（同月令）"));
				Logger.logVerbose("命主:" + this.chart.getName() + "流年日干旺衰属性：", liunianwangshuai.describeAttributes());
				double LiuNianCao_totalscore = liunianwangshuai.getWeightedScore(true);
				ScoreBase LiuNianShiShen_totalscore =  liunianwangshuai.getShishen();
				LiuNianShiShen_totalscore.setPhase(0);
				double LiuNianShiShenScore = LiuNianShiShen_totalscore.getScoreValue();
				// Year total = decade total + weighted year day-stem score + year ten-god score.
				liunianwangshuai.setScoreOverride(dayunricao.getExtraScore(false) + LiuNianCao_totalscore + LiuNianShiShenScore);
				Logger.logVerbose("流年综合旺衰值-2", dayunricao.getExtraScore(false) + "|" + LiuNianCao_totalscore + "|" + LiuNianShiShenScore);
				
				this.chart.setLiunian(liunianwangshuai);
				data.setChartLog(data.getChartLog() + liunianwangshuai.buildReport());
				// The year ten-god detail goes into the log only when getShishen returns an
				// object.
				if(liunianwangshuai.getShishen() != null)
				{
					data.setChartLog(data.getChartLog() + liunianwangshuai.getShishen().getDetail());
				}
				/***************流月旺衰****************/

				LiuyueFortune liuyuewangshuai = new LiuyueFortune(context, zodiacs, chart,laiyuandata.getJSONArray("流月日干旺衰月令积分（同十神月令）"));
				Logger.logVerbose("命主:" + this.chart.getName() + "流月日干旺衰属性：", liuyuewangshuai.describeAttributes());
				
				double LiuYueCao_totalscore = liuyuewangshuai.getScaledScore(true);
				ScoreBase LiuYueShiShen_totalscore =  liuyuewangshuai.getCalculator();
				double LiuYueShiShenScore = 0;
				// The month's ten-god calculator may be absent, in which case its part of the sum
				// stays 0.
				if(LiuYueShiShen_totalscore != null)
				{
					LiuYueShiShen_totalscore.setPhase(0);
					LiuYueShiShenScore = LiuYueShiShen_totalscore.getScoreValue();
				}
				// Month total = year total + scaled month day-stem score + month ten-god score,
				// completing the chain natal, decade, year, month.
				liuyuewangshuai.setDaYunScore(liunianwangshuai.getScoreOverride(false) + LiuYueCao_totalscore + LiuYueShiShenScore);

				this.chart.setLiuyue(liuyuewangshuai);
				data.setChartLog(data.getChartLog() + liuyuewangshuai.describe());
				if(liuyuewangshuai.getCalculator() != null)
				{
					 data.setChartLog(data.getChartLog() + liuyuewangshuai.getCalculator().getDetail());
				}
			}
		} catch (Exception e) {
			// Any failure, from parsing, JSON or a missing value, prints the stack trace and
			// returns null without storing the chart in Data.
			e.printStackTrace();
			return null;
		}
		// Only "paipan" and "mingzhu" results are saved into Data; this also runs when the stored
		// almanac was reused, writing it back unchanged.
		if(chartType.equals("paipan"))
		{
			data.setAlmanac(this.chart);
		}else{
			if(chartType.equals("mingzhu"))
			{
				data.setMingzhuChart(this.chart);
			}
		}
	
		return this.chart;
	}
	public void setChartType(String s) {
		this.chartType = s;

	}

	/**
	 * Any type other than "paipan" or "mingzhu" makes buildChart use the fixed sample birth.
	 */
	public BaziCalculator(String type){
		setChartType(type);
	}
	
}
