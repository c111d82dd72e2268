/*
 * Picks auspicious dates for the stored person's chart. The constructor loads the rules asset,
 * then loadChart fetches or builds the chart, takes its day stem and gender, and runs calculate.
 * calculate chooses rule rows by body strength, category and gender, and reads each row's column
 * for the day stem as date terms. It queries days in the date range, drops those that clash with
 * the chart's year or day branch or fall on a year or month break, and gathers the unique dates
 * into results in ascending order. Setters used after construction only take effect on a later
 * calculate call.
 */
package app.bazi.zeri;

import android.content.Context;

import com.vallezo.fate.Data;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.almanac.data.CalendarEntry;
import app.almanac.data.DayCalendar;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZeriDayCalculator {
    public String tag = "BaziZeriData";
    public String category = "职权";
    public String startDate = "2019-12-21";
    public String endDate = "2019-12-31";
    public String gender = "男";
    public int days = 365;
    /**
     * Stays -1 until calculate finds the day stem; -1 means no rule column applies.
     */
    public int columnIndex = -1;
    public String dayStem = "";
    public boolean strongOnly = false;

    public Context context;
    public JSONObject data;
    /**
     * Stays null when loadChart returns without a chart, because calculate never runs.
     */
    public List<CalendarEntry> results;
    public AlmanacInfo almanacInfo;

    public ZeriDayCalculator(Context context,
                             String category,
                             String startDate,
                             String endDate,
                             boolean strongOnly) throws ParseException, JSONException {
        // category, the dates and strongOnly must be stored before loadChart, because it runs the
        // whole search during construction; the days field keeps 365 as the query limit.
        this.context = context;
        this.category  = category;
        this.startDate = startDate;
        this.endDate = endDate;
        this.strongOnly = strongOnly;
        data = BaziUtil.loadJsonAsset(context,"bazi/zeri_data_new.json");

        this.loadChart();
    }
    /**
     * Category keys, matched against column 0 of the rows in the strength pools.
     */
    public static String CAT_CAREER = "职权";
    public static String CAT_WEALTH = "财运";
    public static String CAT_MARRIAGE = "姻缘";
    public static String CAT_BLESSING = "祈福";
    public static String CAT_STUDY_MAIN = "学业正科";
    public static String CAT_STUDY_SIDE = "学业偏科";
    public static String CAT_HEALTH = "健康";
    public static String CAT_COOPERATION = "合作";
    public static String CAT_FRIENDS = "会友";
    public static String CAT_BUSINESS = "开业";


    public void calculate() throws ParseException, JSONException {
        this.results = new ArrayList<>();
        // The column is 3 plus the stem's position in BaziTables.stems, so the stem at index 0
        // reads column 3 and the stem at index 9 reads column 12.
        for(int i =0; i < BaziTables.stems.length; i ++){
            if(BaziTables.stems[i].equals(dayStem)){
                //天干对应的列从第3列开始
                columnIndex = 3+i;
                break;
            }
        }
        ArrayList<JSONArray> candidates = selectCandidates();
        // An unknown stem leaves the column at -1 and results empty; candidates have already been
        // selected by this point.
        if (columnIndex == -1)return;
        for (int s = 0; s < candidates.size(); s++) {
            JSONArray validDays = queryDates(startDate, endDate, candidates.get(s).getString(columnIndex), days);
            for (int i = 0; i < validDays.length(); i++) {
                CalendarEntry dayInfo = new CalendarEntry();
                // The date string serves as the duplicate key, and its date number is used for
                // sorting. The lunar month and day go into the weekday field, and the three
                // pillars into the solar-term text.
                dayInfo.setDateNumber(CalendarEntry.toDateNumber(validDays.getJSONObject(i).getString("GregorianDateTime")));
                dayInfo.setDateKey(validDays.getJSONObject(i).getString("GregorianDateTime"));
                dayInfo.setWeekday(validDays.getJSONObject(i).getString("LMonth") + validDays.getJSONObject(i).getString("LDay"));
                dayInfo.setSolarTerm(validDays.getJSONObject(i).getString("TianGanDiZhiYear") + "年," + validDays.getJSONObject(i).getString("TianGanDiZhiMonth") + "月," + validDays.getJSONObject(i).getString("TianGanDiZhiDay") + "日");
                // Columns 1 and 2 of the candidate row and its stem column become the lunar date,
                // remark and tag.
                dayInfo.setLunarDate(candidates.get(s).getString(1));
                dayInfo.setTag(candidates.get(s).getString(columnIndex));
                dayInfo.setRemark(candidates.get(s).getString(2));
                dayInfo.setNote(dayStem);
                // The first candidate row that yields a date keeps it, so row order decides which
                // tag and remark a date carries.
                if (!this.isDuplicate(dayInfo)) {
                    results.add(dayInfo);
                }
            }
            // The list is re-sorted after each candidate row, leaving results ascending by date
            // number when the loop ends.
            Collections.sort(results, dateComparator);
        }
    }

    public Comparator<CalendarEntry> dateComparator = new Comparator<CalendarEntry>(){
        @Override
        public int compare(CalendarEntry o1, CalendarEntry o2) {
            if (o1.getDateNumber() > o2.getDateNumber()) {
                return 1;
            }
            else if (o1.getDateNumber() < o2.getDateNumber()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Each day's year branch gets a 1-based index n, which skips column 0 of each table row.
     * Column n of every 年破 row is joined into one string, and the day is dropped if its day branch
     * appears in it. A branch not found leaves n at -1, which getString rejects with a
     * JSONException.
     */
    public final JSONArray excludeYearBreak(JSONArray days) throws JSONException {
        JSONArray array = new JSONArray();
        ArrayList<ArrayList<String>> rules = new ArrayList<>();
        List<JSONObject> list = new ArrayList<>();
        JSONArray yearPoPan = data.getJSONArray("年破");
        //流年
        for (int i = 0; i < days.length(); i++) {
            // Character 1 of a two-character pillar is its branch; for 甲子 that is 子.
            String yearZhi = days.getJSONObject(i).getString("TianGanDiZhiYear").substring(1, 2);
            String dayZhi = days.getJSONObject(i).getString("TianGanDiZhiDay").substring(1, 2);
            String breakZhis="";
            int n= -1;
            for(int j = 0; j < BaziTables.branches.length; j++){
                if(BaziTables.branches[j].equals(yearZhi)){
                    n = j;
                    n++;//数组从1开始
                    break;
                }
            }
            for(int j = 0; j < yearPoPan.length(); j++) {
                JSONArray cell = yearPoPan.getJSONArray(j);
                breakZhis += cell.getString(n);
            }

            if (!breakZhis.contains(dayZhi)) {
                list.add(days.getJSONObject(i));
            }
        }
        Logger.logVerbose(tag, "年破排除了：" + (days.length() - list.size()));
        for(int i = 0 ; i < list.size(); i ++){
            array.put(list.get(i));
        }
        return array;
    }

    /**
     * Unlike the break filters, the branch comes once from the chart's year pillar, so one string
     * of clashing branches from 年支择日 applies to every day; almanacInfo must be set.
     */
    public final JSONArray excludeYearClash(JSONArray days) throws JSONException {
        JSONArray array = new JSONArray();
        List<JSONObject> list = new ArrayList<>();
        int n = -1;
        String yearZhi = almanacInfo.getPillars()[0].substring(1, 2);
        for(int i = 0; i < BaziTables.branches.length; i++){
            if(BaziTables.branches[i].equals(yearZhi)){
                n = i;
                n++;//数组从1开始
                break;
            }
        }
        JSONArray yearClashPool = data.getJSONArray("年支择日");
        String yearClashZhis="";
        for(int i = 0; i < yearClashPool.length(); i++){
            JSONArray cell = yearClashPool.getJSONArray(i);
            yearClashZhis += cell.getString(n);
        }
        for(int i = 0 ; i < days.length(); i++){
            if(yearClashZhis.contains(days.getJSONObject(i).getString("TianGanDiZhiDay").substring(1, 2))){

            }else{
                list.add(days.getJSONObject(i));
            }
        }
        Logger.logVerbose(tag, "年支冲排除了：" + (days.length() - list.size()));

        for(int i = 0 ; i < list.size(); i ++){
            array.put(list.get(i));
        }
        return array;
    }

    /**
     * Same scheme as the year clash, but keyed on the chart's day pillar, pillars[2], and the 日支择日
     * table.
     */
    public final JSONArray excludeDayClash(JSONArray days) throws JSONException {
        JSONArray array = new JSONArray();
        List<JSONObject> list = new ArrayList<>();
        int n = -1;
        String dayZhi = almanacInfo.getPillars()[2].substring(1, 2);
        for(int i = 0; i < BaziTables.branches.length; i++){
            if(BaziTables.branches[i].equals(dayZhi)){
                n = i;
                n++;//数组从1开始
                break;
            }
        }
        JSONArray dayClashPool = data.getJSONArray("日支择日");
        String dayClashZhis="";
        for(int i = 0; i < dayClashPool.length(); i++){
            JSONArray cell = dayClashPool.getJSONArray(i);
            dayClashZhis += cell.getString(n);
        }
        for(int i = 0 ; i < days.length(); i++){
            if(dayClashZhis.contains(days.getJSONObject(i).getString("TianGanDiZhiDay").substring(1, 2))){

            }else{
                list.add(days.getJSONObject(i));
            }
        }
        Logger.logVerbose(tag, "日支冲排除了：" + (days.length() - list.size()));
        for(int i = 0 ; i < list.size(); i ++){
            array.put(list.get(i));
        }
        return array;
    }

    /**
     * Same scheme as the year break, but keyed on each day's own month branch against the 月破
     * table.
     */
    public final JSONArray excludeMonthBreak(JSONArray days) throws JSONException {
        JSONArray array = new JSONArray();
        ArrayList<ArrayList<String>> rules = new ArrayList<>();
        List<JSONObject> list = new ArrayList<>();
        JSONArray monthPoPan = data.getJSONArray("月破");
        for (int i = 0; i < days.length(); i++) {
            String monthZhi = days.getJSONObject(i).getString("TianGanDiZhiMonth").substring(1, 2);
            String dayZhi = days.getJSONObject(i).getString("TianGanDiZhiDay").substring(1, 2);
            String breakZhis="";
            int n= -1;
            for(int j = 0; j < BaziTables.branches.length; j++){
                if(BaziTables.branches[j].equals(monthZhi)){
                    n = j;
                    n++;//数组从1开始
                    break;
                }
            }
            for(int j = 0; j < monthPoPan.length(); j++) {
                JSONArray cell = monthPoPan.getJSONArray(j);
                breakZhis += cell.getString(n);
            }

            if (!breakZhis.contains(dayZhi)) {
                list.add(days.getJSONObject(i));
            }
        }
        Logger.logVerbose(tag, "月破排除了：" + (days.length() - list.size()));
        for(int i = 0 ; i < list.size(); i ++){
            array.put(list.get(i));
        }
        return array;
    }

    public JSONArray queryDates(String startDate, String endDate, String terms, int limit) throws ParseException, JSONException {
        Logger.logVerbose(tag,startDate+endDate+terms+limit);
        DayCalendar db = new DayCalendar();
        db.fillDays(startDate, endDate, terms, limit);
        // The filters run from the inside out: year clash, day clash, year break, then month
        // break. Each only removes days by a test on that day alone, so the order changes the
        // logged counts but not the final set.
        return excludeMonthBreak(excludeYearBreak(excludeDayClash(excludeYearClash(db.getDays()))));
    }

    public final void loadChart() throws ParseException, JSONException {
        // The application context must be the Data class. A chart already held there is reused.
        Data data = ((Data)context.getApplicationContext());
        almanacInfo = data.getMingzhuChart();
        if (almanacInfo == null) {
            boolean hasMingzhu = true;
            // A chart is built only when both birth date and birth time are non-empty; otherwise
            // dayStem stays "" and results stays null.
            if (data.getSettings().getBirthDate() == null || data.getSettings().getBirthDate().equals("") || data.getSettings().getBirthTime() == null || data.getSettings().getBirthTime().equals("")) {
                hasMingzhu = false;
            }
            if (hasMingzhu) {
                almanacInfo = new BaziCalculator("mingzhu").buildChart(context);
            } else {
                Logger.logVerbose(tag, "没有命主八字数据");
                return;
            }
        }
        Logger.logVerbose(tag, almanacInfo.getName() + "八字择日");
        // The day stem is the first character of the day pillar and chooses the rule column in
        // calculate.
        dayStem = almanacInfo.getPillars()[2].substring(0, 1);
        gender = almanacInfo.getGender();
        this.calculate();
    }

    /**
     * A linear scan by date key, so adding n dates costs on the order of n² comparisons.
     */
    public final boolean isDuplicate(CalendarEntry d) {
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getDateKey().equals(d.getDateKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This and setCategory only change the next calculate call; results already computed are kept.
     */
    public void setStrongOnly(Boolean bool) {
        strongOnly = bool;
    }

    public void setCategory(String c) {
        category = c;
    }

    public AlmanacInfo getChart() {
        return almanacInfo;
    }

    public List<CalendarEntry> getResults() {
        return results;
    }

    /**
     * Strength above 4.5 reads 身强择日. Exactly 4.5, lower, or a failed strength lookup reads 身弱择日.
     * Column 2 must be "~" or equal gender, which loadChart takes from the chart's getGender().
     */
    public ArrayList<JSONArray> selectCandidates() throws JSONException {
        String candiType = "弱";
        try {
            // 强弱分数大于4.5视为身强
            if (almanacInfo.getLiuyue().getDaYunScore(false) > 4.5) {
                candiType = "强";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray pool =new JSONArray();
        if (candiType == "强") {
            pool = data.getJSONArray("身强择日");
        } else {
            pool = data.getJSONArray("身弱择日");
        }
        ArrayList<JSONArray> candidates = new ArrayList<>();
        // A row qualifies when column 0 equals category and column 2 is "~" or the gender. With
        // strongOnly, column 1 must also be "吉". Qualifying rows keep their pool order.
        for(int i = 0; i < pool.length(); i++){
            if(pool.getJSONArray(i).getString(0).equals(category)){
                if(strongOnly){
                    if (pool.getJSONArray(i).getString(1).equals("吉")) {
                        if (pool.getJSONArray(i).getString(2).equals("~")){
                            candidates.add(pool.getJSONArray(i));
                        }else if (pool.getJSONArray(i).getString(2).equals(gender)){
                            candidates.add(pool.getJSONArray(i));
                        }
                    }
                }else{
                    if(pool.getJSONArray(i).getString(2).equals("~")){
                        candidates.add(pool.getJSONArray(i));
                    }else if(pool.getJSONArray(i).getString(2).equals(gender)){
                        candidates.add(pool.getJSONArray(i));
                    }
                }
            }
        }
        return candidates;
    }

    /** "all categories" choice of the date-selection screen, searched as the default category */
    public static String ALL_TYPE = "全部";
    /**
     * Equals the initial value of the category field, so the default search uses the career
     * category.
     */
    public static String DEFAULT_TYPE = CAT_CAREER;
}
