/*
 * Reminder record built through setters around a Calendar holding the reminder time.
 * getFormattedTime renders that time as yyyy年MM月dd日 HH:mm, describeRepeat splits this text at the
 * space to build a one-line description whose shape depends on repeatType, and getUnixTime turns
 * the same Calendar into seconds. setCalendar must come before those methods, which read the
 * calendar without a null check, while toString prints an empty time when it is null.
 */
package app.almanac.data;

import almanac.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Reminder {
    public static int MODE_NONE=0;
    public static int MODE_ONE=1;

    /**
     * repeatType is compared against these values in describeRepeat.
     */
    public static int REPEAT_DAILY=0;
    public static int REPEAT_WEEKLY=1;
    public static int REPEAT_MONTHLY=2;
    public static int REPEAT_YEARLY=3;
    public static int REPEAT_HOLIDAY=4;
    public static int REPEAT_WORKDAY=5;

    public static int LEVEL_NONE=0;
    public static int LEVEL_1=1;
    public static int LEVEL_2=2;
    public static int LEVEL_3=3;

    public void setRemindType(int remindType) {
        this.remindType=remindType;
    }

    public void setEventId(String eventId) {
        this.eventId=eventId;
    }

    public long getUnixTime() {
        // Integer division drops the milliseconds, so 1700000000999 ms gives 1700000000 s.
        return calendar.getTimeInMillis()/1000L;
    }

    /**
     * 将 Date 对象格式化为指定字符串
     */
    private String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(date);
    }

    // 私有变量
    private String title = "";
    private String note = "";
    private String eventId = "";
    private int remindType = 0;
    /**
     * The default -1 is below every REPEAT_ code and selects the one-off branch of describeRepeat.
     */
    private int repeatType = -1;
    private String advance = "";
    private Calendar calendar;

    private int alarmId = -1;
    private int allDay = 0;
    private int syncFlag = 0;
    private int remindLevel = 0;
    private long sortOrder = -1;

    public String describeRepeat()
    {
        String result="";
        // One-off reminder: the date part and the time part of the formatted time are joined with
        // a comma after the title.
        if (repeatType<0)
        {
            result=this.getFormattedTime().split(" ")[0]+","+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }

        if ( this.getRepeatType() == REPEAT_DAILY)
        {
            result="每日,"+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }
        if ( this.getRepeatType() == REPEAT_WEEKLY)
        {
            // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to SATURDAY (7); DateUtils.weekdayName
            // turns it into the label placed before 每周.
            String weekname= DateUtils.weekdayName(this.getCalendar().get(Calendar.DAY_OF_WEEK));
            result=weekname+",每周,"+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }
        if ( this.getRepeatType() == REPEAT_MONTHLY)
        {
            // Day of month without padding, so the 5th at 08:30 gives 5日,每月,08:30.
            String x=""+this.getCalendar().get(Calendar.DAY_OF_MONTH);
            result=x+"日,每月,"+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }
        if ( this.getRepeatType() == REPEAT_YEARLY)
        {
            Calendar cal=this.getCalendar();
            // Calendar.MONTH is zero-based, hence the +1: month index 2 and day 8 give 3月8日,每年
            // followed by the time.
            String y=""+(cal.get(Calendar.MONTH)+1);
            String x=""+cal.get(Calendar.DAY_OF_MONTH);
            result=y+"月"+x+"日,每年,"+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }
        if ( this.getRepeatType() == REPEAT_HOLIDAY)
        {
            result="法定休息日,"+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }
        if ( this.getRepeatType() == REPEAT_WORKDAY)
        {
            result="法定工作日,"+this.getFormattedTime().split(" ")[1];
            return  title+" "+result;
        }
        // Any other repeatType skips getFormattedTime, so the result is the title followed by a
        // single space.
        return  title+" "+result;

    }
    @Override
    public String toString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Unlike getFormattedTime, a null calendar gives an empty time here.
        String timeStr = calendar != null ? sdf.format(calendar.getTime()) : "";
        return "_id:" + eventId +
                "标题:" + title +
                ",备注:" + note +
                ",提醒时间:" + timeStr +
                ",提醒时间类型:" + remindType +
                ",重复:" + repeatType +
                ",全天:" + allDay +
                ",提前:" + advance +
                ",同步:" + syncFlag +
                ",alarmId:" + alarmId +
                ",提醒类型:" + remindLevel +
                ",排序:" + sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvance() {
        return advance;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFormattedTime() {
       return formatDateTime(calendar.getTime());
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public int getRemindType() {
        return remindType;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    // Setter
    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setRemindLevel(int remindLevel) {
        this.remindLevel = remindLevel;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getRemindLevel() {
        return remindLevel;
    }
}
