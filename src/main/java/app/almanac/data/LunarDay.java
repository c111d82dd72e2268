/*
 * Value object for one calendar day: lunar day and month text, ganzhi, festival, a weekday label
 * and the epoch time of that date at noon. setWeekday turns a number into a label and
 * setDateFromString turns a date string into milliseconds; the other setters store strings as
 * given.
 */
package app.almanac.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LunarDay {
    private long timeMillis;

    private String lunarDay;

    public String getLunarDay() {
        return lunarDay;
    }

    public void setWeekday(int weekday) {

        // Values 1 to 7 map to 周 plus the numeral one to seven, so 3 gives 周三; any other value,
        // including 0, gives just 周.
        switch (weekday)
        {
            case 1: this.weekday="周"+"一";break;
            case 2: this.weekday="周"+"二";break;
            case 3: this.weekday="周"+"三";break;
            case 4: this.weekday="周"+"四";break;
            case 5: this.weekday="周"+"五";break;
            case 6: this.weekday="周"+"六";break;
            case 7: this.weekday="周"+"七";break;
            default: this.weekday="周";break;
        }

    }

    public void setFestival(String festival) {
        this.festival=festival;
    }

    public String getFestival() {
        return festival;
    }

    public String getWeekday() {
        return weekday;
    }

    private String festival;

    private String lunarMonth;

    public String getLunarMonth() {
        return lunarMonth;
    }

    public String getGanzhi() {
        return ganzhi;
    }

    private String ganzhi;

    private String weekday;

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setLunarMonth(String month) {
        lunarMonth=month;
    }


    public void setGanzhi(String ganzhi) {
        this.ganzhi=ganzhi;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay=lunarDay;
    }

    public void clearMarker(int value) {
        //TODO: 完成该函数内部代码
    }

    public void setDateFromString(String selectDate)  throws ParseException {
        // 解析日期字符串到 Date 对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The date string must be yyyy-MM-dd; 12:00:00 is appended, so the stored instant is noon
        // of that date in the default time zone.
        Date date = sdf.parse(selectDate+" 12:00:00" );
        // 将 Date 对象转化为 Calendar 对象
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //获取对应的毫秒值
        this.timeMillis= cal.getTimeInMillis();
    }
}
