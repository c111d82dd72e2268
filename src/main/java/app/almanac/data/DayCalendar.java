/*
 * Builds a JSON array of the days in a date range whose third GanZhiInfo value occurs in a filter
 * string. fillDays parses both bounds, gets the dates between them from DateUtils.datesBetween,
 * rebuilds each one as a zero-padded yyyy-MM-dd key, fills a GanZhiInfo from it, and keeps that
 * info's JSON when it matches; getDays returns the result.
 */
package app.almanac.data;

import almanac.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选日期区间内符合条件的日期信息。
 */
public class DayCalendar {
    public JSONArray days;

    /**
     * 获取筛选出的日期信息。
     *
     * @return days days
     */
    public JSONArray getDays() {
        return days;
    }

    /**
     * 填充日期：保留干支第三项包含在筛选文本中的日期。
     *
     * @param d1 起始日期，格式 yyyy-MM-dd
     * @param d2 结束日期，格式 yyyy-MM-dd
     * @param ji 筛选文本
     * @param max 未使用
     */
    public void fillDays(String d1, String d2, String ji, int max) throws ParseException, JSONException {
        GanZhiInfo info;
        JSONObject json;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date sd = format.parse(d1);
        Date ed = format.parse(d2);
        List<Date> betweenDate = DateUtils.datesBetween(sd, ed);
        // A fresh array on every call, so the results of an earlier call are dropped rather than
        // added to.
        this.days = new JSONArray();
        for (int i = 0; i < betweenDate.size(); i++) {
            // Date.getYear counts from 1900 and getMonth starts at 0, so both are shifted back to
            // calendar values.
            int year = betweenDate.get(i).getYear() + 1900;
            int month = betweenDate.get(i).getMonth() + 1;
            int day = betweenDate.get(i).getDate();
            info = new GanZhiInfo();
            String strMonth = String.valueOf(month);
            String strDay = String.valueOf(day);
            // Pads to two digits so the key matches yyyy-MM-dd, for example year 2020, month 3,
            // day 5 gives "2020-03-05".
            if (strMonth.length() < 2) strMonth = '0' + strMonth;
            if (strDay.length() < 2) strDay = '0' + strDay;
            String cDate = year + "-" + strMonth + '-' + strDay;
            info.populate(cDate);
            // contains is a substring test, so ji can hold several accepted values written one
            // after another, and an empty value at index 2 would match any ji.
            if (ji.contains(info.getGanZhi()[2])) {
                json = info.getJson();
                this.days.put(json);
            }
        }
    }
}
