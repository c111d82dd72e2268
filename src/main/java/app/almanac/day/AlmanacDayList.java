/*
 * Collects the days in a date range whose almanac entry lists one given activity under suitable or
 * avoid. The constructor loads hl/yiji.json, then initAlmanac takes the user's chart from the
 * application object, building it from saved birth settings if needed, and calls loadDays. For
 * each date, loadDays asks findDayRecord for a row. A row qualifies when userBazi appears in the
 * chosen column and, if a chart exists, the day does not conflict with it. Each hit becomes a
 * CalendarEntry, and the list is sorted by date number.
 */
package app.almanac.day;

import android.content.Context;

import com.vallezo.fate.Data;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.almanac.data.CalendarEntry;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import app.ui.almanac.AlmanacViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老黄历的日列表
 */

public class AlmanacDayList {

    public String logTag = "HuangliZeriData";

    public JSONObject almanacJson;
    public Context context;
    /**
     * Compared against whole items after the chosen column is split on 、, so it must equal one
     * listed activity exactly.
     */
    public String userBazi = "";  // 需要在宜忌中匹配的内容
    /**
     * Any value other than 宜 selects the avoid column and labels entries 凶.
     */
    public String dayType = "宜";  // 指定需要展示的是宜、忌、
    /**
     * Both ends are overwritten by the constructor and parsed by loadDays in yyyy-MM-dd form.
     */
    public String startDate = "2019-12-21";  //起始日期
    public String endDate = "2019-12-31";  //截止日期
    public List<CalendarEntry> dayItems; //展示的数据
    /**
     * Set by initAlmanac; while false, isConflictDay never filters out a day.
     */
    public boolean hasAlmanac = false;  //标记是否有命主八字信息
    public AlmanacInfo almanac; //命主八字信息
    // 排序使用
    public Comparator<CalendarEntry> dateOrder = new Comparator< CalendarEntry >() {
        @Override
        public int compare(CalendarEntry s1, CalendarEntry s2) {
            // Orders entries ascending by getDateNumber; equal numbers compare as 0.
            if (s1.getDateNumber() > s2.getDateNumber()) {
                return 1;
            } else if (s1.getDateNumber() < s2.getDateNumber()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * dayType is not a parameter, so construction filters by 宜. initAlmanac ends by calling
     * loadDays, so dayItems is ready when the constructor returns. Changing dayType or userBazi
     * later takes effect only after another loadDays call.
     */
    public AlmanacDayList(Context context, String userBazi, String startDate, String endDate, boolean showOnlyUser) throws JSONException {
        this.context = context;
        this.userBazi = userBazi;
        this.startDate = startDate;
        this.endDate = endDate;
        // 加载宜忌数据
        almanacJson = BaziUtil.loadJsonAsset(context,  "hl/yiji.json");
        // 数据初始化
        initAlmanac();
    }

    public void loadDays() throws JSONException {
        // Each call starts a new list, so earlier results are discarded.
        dayItems = new ArrayList<>();
        String dateFormat = "yyyy-MM-dd";
        List<String> dateList = DateUtils.datesInRange(startDate, endDate, dateFormat);
        for(int i=0;i<dateList.size();i++){
            int[] parts = BaziTables.parseDateParts(dateList.get(i), "-");
            JSONArray dayItem = findDayRecord(parts[0], parts[1], parts[2]);
            if(dayItem != null){
                CalendarEntry day = new CalendarEntry();
                day.setDateNumber(CalendarEntry.toDateNumber(dateList.get(i)));
                day.setDateKey(dateList.get(i));
                long calDate[] = BaziTables.lunarFromSolar(parts[0], parts[1], parts[2]);
                // The lunar month index into monthNames and the lunar day come from indices 1 and
                // 2 of the lunarFromSolar result. Indices 3 and 5 are turned into Chinese numerals
                // for the year and day parts below.
                String month = BaziTables.monthNames[(int) calDate[1]] + "月" + BaziTables.formatLunarDay((int) calDate[2]);
                day.setWeekday(month);  // 星期放农历月日
                String year = BaziTables.toChineseNumeral((int) calDate[3])+"年,";
                year += BaziTables.getMonthGanZhi(parts[0], parts[1], parts[2]) + "月,";
                year += BaziTables.toChineseNumeral((int) calDate[5])+"日";
                day.setSolarTerm(year);  // 节气放干支
                if(dayType.equals("宜")) {
                    day.setLunarDate("吉");   //农历放吉忌
                }else{
                    day.setLunarDate("凶");   //农历放吉忌
                }
                dayItems.add(day);
            }
        }
        // Sorts dayItems ascending with dateOrder, comparing getDateNumber values.
        Collections.sort(dayItems, dateOrder);
    }

    public AlmanacInfo getAlmanac(){
        return almanac;
    }


    /**
     * Returns the row only when it both matches the user and is not a conflict day. The month
     * table is named by the text after the first character of getMonthGanZhi plus 月. Rows are
     * matched by comparing column 0 with the numeral for calDate[5]. The scan stops at the first
     * row with that text even when it fails the checks, so null is returned then.
     */
    private JSONArray findDayRecord(int year, int month, int date) throws JSONException {
        JSONArray day = null;
        // 获取天的干支信息
        String ganZhi[] = new String[3];
        // 公历转农历
        long calDate[] = BaziTables.lunarFromSolar(year, month, date);
        ganZhi[2] = BaziTables.getMonthGanZhi(year, month, date);
        String dateText = BaziTables.toChineseNumeral((int) calDate[5]);
        // 获取天的信息
        JSONArray monthArray = almanacJson.getJSONArray(ganZhi[2].substring(1)+"月");
        for(int i=0;i<monthArray.length();i++) {
            JSONArray dayArray = monthArray.getJSONArray(i);
            if (dayArray.getString(0).equals(dateText)) {
                if(this.isUserMatch(dayArray)){
                    // 符合用户宜忌，进一步判断是否冲命主
                    if (!isConflictDay(dateText)) {
                        day = dayArray;
                    }
                }
                break;
            }
        }
        return day;
    }

    public List<CalendarEntry> getDayItems() {
        return this.dayItems;
    }

    public void checkFlag(Boolean flag) {
        flag.booleanValue();
    }

    /**
     * 判断命主八字与今日宜忌是否吻合
     * 吻合返回true
     */
    private boolean isUserMatch(JSONArray day) throws JSONException {
        // Column 3 holds the suitable items and column 4 the avoid items, joined by 、. For
        // example, with dayType 宜 and column 3 listing A、B, a userBazi of B returns true, but a
        // partial text such as a substring of A does not.
        String dateText = day.getString(3);
        if(!this.dayType.equals("宜")){
            dateText = day.getString(4);
        }
        List<String> yiList = Arrays.asList(dateText.split("、"));
        if(yiList.contains(this.userBazi)){
            return true;
        }
        return false;
    }

    public void setUserBazi(String userBazi) {
        this.userBazi = userBazi;
    }


    /**
     * 获取命主八字，准备展示
     *
     */
    private void initAlmanac() throws JSONException {
        // The application context must be a Data instance, otherwise the cast throws
        // ClassCastException.
        Data app = (Data) context.getApplicationContext();
        almanac =  app.getMingzhuChart();
        if (almanac == null) {
            // A chart is built only when both birth date and birth time are non-null and
            // non-empty.
            if (app.getSettings().getBirthDate() != null && !app.getSettings().getBirthDate().equals("")
                    && app.getSettings().getBirthTime() != null && !app.getSettings().getBirthTime().equals("")) {
                BaziCalculator baziCalculator = new BaziCalculator("mingzhu");
                almanac = baziCalculator.buildChart(context);
            } else {
                // 系统没有命主信息
                Logger.logVerbose(logTag, "没有命主八字数据");
            }
        }
        if (almanac != null) {
            hasAlmanac = true;
        }
        // Runs after hasAlmanac is set, because findDayRecord calls isConflictDay, which reads it.
        loadDays();
    }


    // 冲命理
    private boolean isConflictDay(String day) throws JSONException {
        if(!hasAlmanac){
            return false;
        }
        if(almanac != null) {
            // getYiji receives the chart's pillars and the day numeral. The day counts as
            // conflicting when entry 0 or entry 2 of the result is non-empty.
            String[] yiji = AlmanacViewModel.getYiji(context, almanac.getPillars(), day);
            if (yiji[0].equals("") && yiji[2].equals("")) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
