/*
 * Builds the display text for one calendar day of the almanac. The constructor stores the context
 * and calendar, then runs initialize. initialize derives the year, month and day pillars from the
 * calendar and loads hl/zejitongzhi.json into dataJson. It then calls each builder in a fixed
 * order. Each builder finds the day's row in one named table of that JSON and turns it into
 * colored Spannable text through htmlSpanner, or into plain direction strings. The getters only
 * return what the builders stored, so all results exist once construction finishes.
 */
package app.almanac.day;

import android.content.Context;
import android.text.Spannable;

import com.vallezo.fate.R;

import almanac.BaziUtil;
import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老黄历的日详情
 */

public class AlmanacDayDetail {

    // 静态数据对象
    public JSONObject dataJson;
    // 天干地支信息
    public String ganZhi[];
    // 黄道日，黑道日，神兆
    public Spannable huangDaoText;
    /**
     * Avoid and suitable lines from the day's 黄道日 record, columns 15 and 14; each stays null when
     * its column is empty.
     */
    public Spannable jiHuangDao;
    public Spannable yiHuangDao;
    // 建除十二神
    public Spannable jianChuText;
    /**
     * Suitable and avoid lines from columns 13 and 14 of the day's 建除 record; null when the column
     * is empty.
     */
    public Spannable jianChuYi;
    public Spannable jianChuJi;
    // 纳音
    public Spannable naYinText;
    // 冲生肖
    public Spannable clashText;
    // 彭祖百忌
    public Spannable pengZuGanZhi;
    /**
     * Text for the day's 建除 officer name, looked up in the 彭祖百忌 table; pengZuGanZhi joins the
     * texts for the day stem and the day branch.
     */
    public Spannable pengZuDay;
    // 二十八星宿
    public Spannable xingXiuName;
    /**
     * Filled by loadStarInfo; xingXiuJi and xingXiuYi stay null when the matching mansion row has
     * an empty avoid or suitable column.
     */
    public Spannable xingXiuElement;
    public Spannable xingXiuJi;
    public Spannable xingXiuYi;

    // 日神方位
    public String joyGodDirection = "";  //喜神
    /**
     * These stay empty strings until buildDirections copies them from the day stem's 日神方位 row.
     */
    public String wealthGodDirection = "";  //财神
    public String fortuneGodDirection = "";  //福神
    public String yangNobleDirection = "";  //阳贵神
    public String yinNobleDirection = "";  //阴贵神

    // 转spanableText
    public HtmlSpanner htmlSpanner = new HtmlSpanner();

    // 建除信息，彭祖百忌处理需要
    public String jianChuDay = "";

    // 算法保留对象
    public Almanac almanac;

    /**
     * Used to resolve color resources to hex for the HTML spans and to open the JSON asset.
     */
    public Context context;

    /**
     * Supplies the date and hour passed to getGanZhi, and the weekday used by loadStarInfo.
     */
    public Calendar calendar;



    /**
     * 构造类，初始化信息
     */
    public AlmanacDayDetail(Context context, Calendar calendar) throws JSONException {
        // Both fields must be assigned before initialize, because it reads the calendar and loads
        // the asset through the context.
        this.calendar = calendar;
        this.context = context;
        this.initialize();
    }

    /**
     * Finds the day's lunar mansion in two lookups. In 二十八星宿, column 0 of each row is a weekday
     * name and columns 1 to 12 hold the mansion for each earthly branch. In 二十八星宿择日, column 0
     * holds the name, then the element, the good or bad mark, and the suitable and avoid lists.
     * For example, a Wednesday whose day branch is the third entry of earthlyBranches reads row
     * 星期三, column 3.
     */
    private void loadStarInfo() throws JSONException {
        JSONArray xingXiuArray = dataJson.getJSONArray("二十八星宿");
        String getXingXiuName = "";
        // 获取星期信息
        String weekName = "";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the switch maps to
        // Chinese weekday names.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch(week){
            case 1:
                weekName = "星期日";
                break;
            case 2:
                weekName = "星期一";
                break;
            case 3:
                weekName = "星期二";
                break;
            case 4:
                weekName = "星期三";
                break;
            case 5:
                weekName = "星期四";
                break;
            case 6:
                weekName = "星期五";
                break;
            case 7:
                weekName = "星期六";
                break;
        }

        //获取地支
        String dayZhi = ganZhi[2].substring(1,2);
        int zhiNum = -1;
        for(int i=0;i<BaziTables.earthlyBranches.length;i++){
            if(BaziTables.earthlyBranches[i].equals(dayZhi)){
                // The column is the branch position plus one, because column 0 of each weekday row
                // holds the weekday name.
                zhiNum = i+1;
            }
        }
        for(int i=0;i<xingXiuArray.length();i++) {
            if (weekName.equals(xingXiuArray.getJSONArray(i).getString(0))) {
                getXingXiuName = xingXiuArray.getJSONArray(i).getString(zhiNum);
                break;
            }
        }
        Logger.logVerbose("今日星宿", getXingXiuName);

        // 二十八星宿择日信息获取
        String xingxiuName = "";
        String wuxing = "";
        String jiXiong = "";
        String yi = "";
        String ji = "";

        JSONArray xingXiuYiZheArray = dataJson.getJSONArray("二十八星宿择日");
        Logger.logVerbose("二十八星宿择日", xingXiuYiZheArray.toString());
        for(int i=0;i<xingXiuYiZheArray.length();i++) {
            // The match uses contains rather than equals, so column 0 may hold a longer name that
            // includes the short one from the first table. The first such row wins, and its full
            // column 0 becomes the displayed name.
            if (xingXiuYiZheArray.getJSONArray(i).getString(0).contains(getXingXiuName)) {
                xingxiuName = xingXiuYiZheArray.getJSONArray(i).getString(0);
                wuxing = xingXiuYiZheArray.getJSONArray(i).getString(1);
                jiXiong = xingXiuYiZheArray.getJSONArray(i).getString(2);
                yi = xingXiuYiZheArray.getJSONArray(i).getString(3);
                ji = xingXiuYiZheArray.getJSONArray(i).getString(4);
                break;
            }
        }

        //生成spannable
        if(jiXiong.equals("吉")){
            xingXiuName = htmlSpanner.fromHtml("<span style='color:"+ BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>【星宿："+xingxiuName+"】</span>");
            xingXiuElement = htmlSpanner.fromHtml("<span style='color:"+ BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>五行："+wuxing+"，"+jiXiong+"</span>");
        }else{
            xingXiuName = htmlSpanner.fromHtml("<span style='color:"+ BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>【星宿："+xingxiuName+"】</span>");
            xingXiuElement = htmlSpanner.fromHtml("<span style='color:"+ BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>五行："+wuxing+"，"+jiXiong+"</span>");
        }
        // The suitable and avoid spans are built only for non-empty text, so these fields may
        // remain null.
        if(!yi.equals("")) {
            this.xingXiuYi = htmlSpanner.fromHtml("<span style='color:" + BaziUtil.colorToHex(R.color.almanac_wid, context) + ";'>宜：" + yi + "</span>");
        }
        if(!ji.equals("")) {
            this.xingXiuJi = htmlSpanner.fromHtml("<span style='color:" + BaziUtil.colorToHex(R.color.almanac_ghl, context) + ";'>忌：" + ji + "</span>");
        }
    }


    /**
     * 喜神位
     */
    public String getJoyGodDirection() {
        return this.joyGodDirection;
    }

    /**
     * 财神位
     */
    public String getWealthGodDirection() {
        return this.wealthGodDirection;
    }

    /**
     * 黄道日
     */
    public Spannable getHuangDaoText() {
        return this.huangDaoText;
    }

    public Spannable getJiHuangDao(){
        return this.jiHuangDao;
    }

    public Spannable getYiHuangDao(){
        return this.yiHuangDao;
    }

    /**
     * 建除十二神
     */
    public Spannable getJianChuText() {
        return this.jianChuText;
    }

    public Spannable getJianChuJi(){
        return this.jianChuJi;
    }

    public Spannable getJianChuYi(){
        return this.jianChuYi;
    }

    public Spannable getNaYinText() {
        return this.naYinText;
    }

    /**
     * 冲生肖
     */
    public Spannable getClashText() {
        return this.clashText;
    }

    /**
     * 彭祖百忌
     */
    public Spannable getPengZuGanZhi() {
        return this.pengZuGanZhi;
    }

    public Spannable getPengZuDay() {
        return this.pengZuDay;
    }

    public Spannable getXingXiuName(){
        return this.xingXiuName;
    }

    public Spannable getXingXiuJi(){
        return this.xingXiuJi;
    }

    public Spannable getXingXiuElement(){
        return this.xingXiuElement;
    }

    public Spannable getXingXiuYi(){
        return this.xingXiuYi;
    }

    /**
     * 福神位
     */
    public String getFortuneGodDirection() {
        return this.fortuneGodDirection;
    }

    /**
     * 阳贵神位
     */
    public String getYangNobleDirection() {
        return this.yangNobleDirection;
    }

    /**
     * 阴贵神
     */
    public String getYinNobleDirection() {
        return this.yinNobleDirection;
    }


    private void initialize() throws JSONException {
        // 算法初始化
        almanac = new Almanac();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives months 1 to 12.
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // The builders below read only indices 0, 1 and 2 of the getGanZhi result, the year, month
        // and day pillars.
        int time = calendar.get(Calendar.HOUR_OF_DAY);

        // 获取干支信息
        ganZhi = almanac.getGanZhi(year, month, date, time);

        // 数据初始化
        // 加载数据
        dataJson = BaziUtil.loadJsonAsset(context,  "hl/zejitongzhi.json");


        // All builders read ganZhi and dataJson set above. buildJianChu must precede buildPengZu,
        // which matches the jianChuDay name it stores.
        this.buildHuangDao();
        this.buildJianChu();
        this.buildNaYin();
        this.buildClashText();
        this.buildPengZu();
        this.loadStarInfo();
        this.buildDirections();
    }

    /**
     * 获取与生肖相冲的生肖属相 (冲生肖)
     *
     * @throws JSONException
     */
    private void buildClashText() throws JSONException {
        // 冲破日读取
        JSONArray clashArray = dataJson.getJSONArray("冲破日");
        // Only the branch, the second character, of each pillar is compared. The 冲破日 row keyed by
        // the day branch holds the clashing zodiac in column 1. Columns 2 and 3 hold the year and
        // month branches that make this a year-broken or month-broken day.
        String clashDayZhi = ganZhi[2].substring(1,2); //日
        String yearGanZhi = ganZhi[0].substring(1,2);  //年
        String monthGanZhi = ganZhi[1].substring(1,2);  //月

        // 判断标记
        String clashText = "";
        String clashYear = "";
        String clashMonth = "";

        for(int i=0;i<clashArray.length();i++){
            if(clashDayZhi.equals(clashArray.getJSONArray(i).getString(0))){
                clashText = clashArray.getJSONArray(i).getString(1);  //日冲生肖
                // 判断是否冲年、冲月
                int yearIndex = 2;  //冲年地支
                int monthIndex = 3; //冲月地支
                if(yearGanZhi.equals(clashArray.getJSONArray(i).getString(yearIndex))){
                    // 冲年的地支与获取的信息一样
                    clashYear = "年破日";
                }
                if(monthGanZhi.equals(clashArray.getJSONArray(i).getString(monthIndex))){
                    // 冲月的地支与获取的信息一样
                    clashMonth = "月破日";
                }
                // Only the first row for the day branch is used. If none matches, clashText stays
                // empty and the span renders with no text.
                break;
            }
        }
        // 拼装冲生肖的文字，生成spanableString
        String text = "<span style='color:"+ BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>"+clashText+"</span>";
        // The year and month notes follow the clash text after a comma in almanac_ghl. For
        // example, a matching year alone yields the clash text followed by ,年破日.
        if(!clashYear.equals("")){
            text += "<span style='color:"+BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>,"+clashYear+"</span>";
        }
        if(!clashMonth.equals("")){
            text += "<span style='color:"+BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>,"+clashMonth+"</span>";
        }
        this.clashText = htmlSpanner.fromHtml(text);
    }

    /**
     * 黄道日期
     */
    private void buildHuangDao() throws JSONException {
        // 获取黄道日信息
        JSONArray timeArray = dataJson.getJSONArray("黄道日");
        // Row 0 of 黄道日 is a header of month labels, each a branch followed by 月. The column for
        // the month branch is found there, then the first row whose cell in that column equals the
        // day branch is the day's record. The second scan starts at row 0, but header cells carry
        // the 月 suffix, so a bare branch does not match them.
        JSONArray timeTitle = timeArray.getJSONArray(0);
        String dayZhi = ganZhi[1].substring(1, 2) + "月";  //取得月地支
        int index = -1;
        for (int i = 0; i < timeTitle.length(); i++) {
            if (dayZhi.equals(timeTitle.getString(i))) {
                index = i;
                break;
            }
        }
        String hourZhi = ganZhi[2].substring(1, 2);  // 取得日地支
        int hourIndex = -1;
        for (int i = 0; i < timeArray.length(); i++) {
            if (hourZhi.equals(timeArray.getJSONArray(i).getString(index))) {
                hourIndex = i;
                break;
            }
        }

        // 获取当日的黄道日记录
        JSONArray timeInfoArray = timeArray.getJSONArray(hourIndex);
        //判别黄道黑道
        if(timeInfoArray.getString(0).contains("黄道")){
            this.huangDaoText = htmlSpanner.fromHtml("<span style='color:"+BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>【"+timeInfoArray.getString(0)+"】</span>");
        }else{
            this.huangDaoText = htmlSpanner.fromHtml("<span style='color:"+BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>【"+timeInfoArray.getString(0)+"】</span>");
        }

        if(!timeInfoArray.getString(14).equals("")) {
            this.yiHuangDao = htmlSpanner.fromHtml("<span style='color:" + BaziUtil.colorToHex(R.color.almanac_wid, context) + ";'>宜：" + timeInfoArray.getString(14) + "</span>");
        }
        if(!timeInfoArray.getString(15).equals("")) {
            this.jiHuangDao = htmlSpanner.fromHtml("<span style='color:" + BaziUtil.colorToHex(R.color.almanac_ghl, context) + ";'>忌：" + timeInfoArray.getString(15) + "</span>");
        }
    }

    /**
     * 建除十二神
     *
     * @throws JSONException
     */
    private void buildJianChu() throws JSONException {
        JSONArray jianChuArray = dataJson.getJSONArray("建除");
        // 建除 uses the same layout as 黄道日: a header row of month labels selects the column, and the
        // row whose cell equals the day branch is the record. Column 0 is the officer name, 13 the
        // suitable list and 14 the avoid list.
        JSONArray firstJianChu = jianChuArray.getJSONArray(0);
        String dateCoding = ganZhi[1].substring(1, 2) + "月";  //取得月地支
        int index = -1;
        for (int i = 0; i < firstJianChu.length(); i++) {
            if (dateCoding.equals(firstJianChu.getString(i))) {
                index = i;
                break;
            }
        }
        String jianChuDateCoding = ganZhi[2].substring(1, 2);  // 取得日地支
        int jianchuindex = -1;
        for (int i = 0; i < jianChuArray.length(); i++) {
            if (jianChuDateCoding.equals(jianChuArray.getJSONArray(i).getString(index))) {
                jianchuindex = i;
                break;
            }
        }
        //获得建除吉凶状况的记录
        JSONArray jianChuItem = jianChuArray.getJSONArray(jianchuindex);
        // The six officers 除日, 定日, 执日, 危日, 成日 and 开日 get almanac_wid; the other officers get
        // almanac_ghl. buildPengZu repeats the same set for its color.
        this.jianChuDay = jianChuItem.getString(0);//将记录保存，给彭祖百忌用
        // 方便解析，直接生成spanableText返回
        if(jianChuItem.getString(0).equals("除日") || jianChuItem.getString(0).equals("定日") || jianChuItem.getString(0).equals("执日") || jianChuItem.getString(0).equals("危日") ||
                jianChuItem.getString(0).equals("成日") || jianChuItem.getString(0).equals("开日")){
            this.jianChuText = htmlSpanner.fromHtml("<span style='color:"+BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>【建除："+jianChuItem.getString(0)+"】</span>");
        }else{
            this.jianChuText = htmlSpanner.fromHtml("<span style='color:"+BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>【建除："+jianChuItem.getString(0)+"】</span>");
        }

        if(!jianChuItem.getString(13).equals("")) {
            this.jianChuYi = htmlSpanner.fromHtml("<span style='color:" + BaziUtil.colorToHex(R.color.almanac_wid, context) + ";'>宜：" + jianChuItem.getString(13) + "</span>");
        }
        if(!jianChuItem.getString(14).equals("")) {
            this.jianChuJi = htmlSpanner.fromHtml("<span style='color:" + BaziUtil.colorToHex(R.color.almanac_ghl, context) + ";'>忌：" + jianChuItem.getString(14) + "</span>");
        }
    }

    /**
     * 纳音五行
     *
     * @throws JSONException
     */
    private void buildNaYin() throws JSONException {
        JSONArray naYinArray = dataJson.getJSONArray("纳音五行");

        // The whole two-character day pillar is matched against column 0. With no match, the span
        // still renders with an empty element name.
        String dayGanZhi = ganZhi[2];
        String naYin= "";
        for(int i=0;i<naYinArray.length();i++){
            if(dayGanZhi.equals(naYinArray.getJSONArray(i).getString(0))){
                naYin = naYinArray.getJSONArray(i).getString(1);
                break;
            }
        }
        this.naYinText = htmlSpanner.fromHtml("<span style='color:"+BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>【纳音五行："+naYin+"】</span>");
    }

    /**
     * 彭祖百忌
     *
     * @throws JSONException
     */
    private void buildPengZu() throws JSONException {
        // 彭祖百忌读取
        JSONArray pengZuArray = dataJson.getJSONArray("彭祖百忌");

        // 天干地支的下标取得
        String zhi = ganZhi[2].substring(1, 2);
        // One pass tests every row against three keys: day stem, day branch and the jianChuDay
        // name. Column 0 of the table mixes all three kinds of key. Without a break, a later
        // matching row overwrites an earlier one.
        String gan = ganZhi[2].substring(0, 1);

        //读取描述的信息
        String ganText = "";
        String zhiText = "";
        String jianChuDayText = "";

        for (int i = 0; i < pengZuArray.length(); i++) {
            if (gan.equals(pengZuArray.getJSONArray(i).getString(0))) {
                ganText = pengZuArray.getJSONArray(i).getString(1);
            }
            if (zhi.equals(pengZuArray.getJSONArray(i).getString(0))) {
                zhiText = pengZuArray.getJSONArray(i).getString(1);
            }
            if (jianChuDay.equals(pengZuArray.getJSONArray(i).getString(0))) {
                jianChuDayText = pengZuArray.getJSONArray(i).getString(1);
            }
        }

        // 生成spannableString
        String text1 = "<span style='color:"+BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>"+ganText+"</span>";
        // The stem text and branch text are joined by a full-width semicolon. A key with no row
        // leaves its part empty.
        text1 += "<span style='color:"+BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>；"+zhiText+"</span>";
        this.pengZuGanZhi = htmlSpanner.fromHtml(text1);

        // 生成spannableString
        String text2 = "";
        if(jianChuDay.equals("除日") || jianChuDay.equals("定日") || jianChuDay.equals("执日") || jianChuDay.equals("危日")
                || jianChuDay.equals("成日") || jianChuDay.equals("开日")){
            text2 = "<span style='color:"+BaziUtil.colorToHex(R.color.almanac_wid,context)+";'>"+jianChuDayText+"</span>";
        }else{
            text2 = "<span style='color:"+BaziUtil.colorToHex(R.color.almanac_ghl,context)+";'>"+jianChuDayText+"</span>";
        }
        this.pengZuDay = htmlSpanner.fromHtml(text2);
    }



    /**
     * 日神方位
     *
     * @throws JSONException
     */
    private void buildDirections() throws JSONException {
        // 方位读取
        JSONArray directionArray = dataJson.getJSONArray("日神方位");
        // The row is chosen by the day stem alone. Its columns are 1 wealth, 2 fortune, 3 joy, 4
        // yang noble and 5 yin noble, which is why the assignments below read them out of order.
        String dayGan = ganZhi[2].substring(0, 1);
        JSONArray directions = null;
        for(int i=0;i<directionArray.length();i++){
            if(dayGan.equals(directionArray.getJSONArray(i).getString(0))){
                directions = directionArray.getJSONArray(i);
                break;
            }
        }
        this.joyGodDirection = directions.getString(3);
        this.wealthGodDirection = directions.getString(1);
        this.fortuneGodDirection = directions.getString(2);
        this.yangNobleDirection = directions.getString(4);
        this.yinNobleDirection = directions.getString(5);
    }
}
