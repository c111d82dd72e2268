/*
 * Computes the year, month and day pillars and the lunar month and day names for a Gregorian date,
 * and records them together with the input in a JSONObject. getJson and getGanZhi return null
 * until populate has run; each call replaces both.
 */
package app.almanac.data;

import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GanZhiInfo {
    private JSONObject json;
    private String[] ganZhi;

    public JSONObject getJson() {
        return json;
    }

    public String[] getGanZhi() {
        return ganZhi;
    }

    public void populate(String gregorianDateTime) throws ParseException, JSONException {

        json = new JSONObject();
        json.put("GregorianDateTime",gregorianDateTime);

        String dateString = json.getString("GregorianDateTime");
        // 将日期字符串解析为 Date 对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing reads a yyyy-MM-dd prefix; text after the date, such as a time, is ignored, and
        // a string not starting with that pattern throws ParseException.
        Date date = sdf.parse(dateString);

        // 将 Date 对象转化为 Calendar 对象
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 获取年、月、日
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so one is added to get the month number 1 to 12 passed to
        // solarToLunar and getPillars.
        month=month+1;
        Almanac almanac = new Almanac();
        long[] solar = BaziTables.solarToLunar(year, month, day);

        this.ganZhi = almanac.getPillars(year,  month,  day,0);

        json.put("TianGanDiZhiYear", ganZhi[0]);
        json.put("TianGanDiZhiMonth", ganZhi[1]);
        json.put("TianGanDiZhiDay", ganZhi[2]);
        // Elements 1 and 2 of the solarToLunar array select the lunar month name and the day name.
        json.put("LMonth", BaziTables.lunarMonthNames[(int)solar[1]]+"月");
        json.put("LDay", BaziTables.lunarDayName((int)solar[2]));
        for(int i=0;i< BaziTables.earthlyBranches.length;i++){
            // The second character of the year pillar is its branch, for example 子 in 甲子, and its
            // index in earthlyBranches picks the zodiac animal; with no match LYear is not set.
            if (BaziTables.earthlyBranches[i].equals(ganZhi[0].substring(1,2))) {
                json.put("LYear", BaziTables.zodiacAnimals[i]);
                break;
            }
        }

    }

}
