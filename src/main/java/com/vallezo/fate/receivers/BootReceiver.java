/*
 * Re-registers every stored reminder through AlarmHelper on boot, and for a given date picks the
 * reminders that fall on it and orders them by how soon they fire. filterAlarmsForDate loads all
 * reminders and filters each one by its repeat type. It stores a delay from computeDelay on each
 * kept reminder as its sort order, then sorts by it. computeDelay compares a reminder's Calendar
 * with a reference time whose date is the requested day and whose clock time is now, and its type
 * string picks the rule.
 */
package com.vallezo.fate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import almanac.DateUtils;
import app.almanac.data.Reminder;
import app.bazi.star.AlarmHelper;
import app.bazi.star.DatabaseHelper;
import app.bazi.star.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

public class BootReceiver extends BroadcastReceiver {
    // 从数据库中加载所有提醒
    public static List<Reminder> loadAlarms(Context context) {
        DatabaseHelper dbh = new DatabaseHelper(context);
        return dbh.getAllReminders();

    }

    /*
    * param alarmCalendar 提醒时间
    * param c 当前时间
    * return 距离下次提醒的毫秒数
    * */
    public static long computeDelay(Context context, Calendar alarmCalendar, Calendar c, String type) throws JSONException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long delay1 = 0l;
        // Milliseconds since midnight; 23:59:59 gives 86,399,000, which fits in an int.
        int time_in_secs = alarmCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                + alarmCalendar.get(Calendar.MINUTE) * 60 * 1000
                + alarmCalendar.get(Calendar.SECOND) * 1000;
        int current_time_in_secs =
                c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                        + c.get(Calendar.MINUTE) * 60 * 1000
                        + c.get(Calendar.SECOND) * 1000;
        switch (type) {
            case "hour":
                // A past time gets one day added, only once: 08:00 today against 09:00 now gives
                // -3,600,000 + 86,400,000 = 82,800,000. A time more than a day past stays
                // negative.
                delay1 = alarmCalendar.getTimeInMillis() - c.getTimeInMillis();
                if (delay1 >= 0) return delay1;
                else
                    delay1 += (24 * 60 * 60 * 1000);
                break;
            case "day":
                // Only clock times are compared, with dates ignored: 07:30:00 against 08:00:00
                // gives -1,800,000, which becomes 84,600,000.
                delay1 = ((alarmCalendar.get(Calendar.HOUR_OF_DAY) * 3600 + alarmCalendar.get(Calendar.MINUTE) * 60 + alarmCalendar.get(Calendar.SECOND)) * 1000
                        - (c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)) * 1000);

                if (delay1 >= 0) return delay1;
                else
                    delay1 += (24 * 60 * 60 * 1000);

                break;
            case "week":
                // Days run from Sunday 1 to Saturday 7. A day later this week, or today before the
                // alarm time, adds week_delay days; otherwise week_delay + 7 is used, so Monday
                // against Wednesday gives -2 + 7 = 5. The result is the alarm's own hour, minute
                // and second plus those days in hours, and the current clock time only chooses the
                // branch.
                int week_delay = alarmCalendar.get(Calendar.DAY_OF_WEEK) - c.get(Calendar.DAY_OF_WEEK);
                if (week_delay > 0 || (week_delay == 0 && time_in_secs >= current_time_in_secs)) {
                    return DateUtils.hmsToMillis(
                            alarmCalendar.get(Calendar.HOUR_OF_DAY) + week_delay * 24,
                            alarmCalendar.get(Calendar.MINUTE),
                            alarmCalendar.get(Calendar.SECOND)
                    );

                } else {
                    return DateUtils.hmsToMillis(
                            alarmCalendar.get(Calendar.HOUR_OF_DAY) + (week_delay + 7) * 24,
                            alarmCalendar.get(Calendar.MINUTE),
                            alarmCalendar.get(Calendar.SECOND)
                    );
                }

            case "month":
                int day1 = alarmCalendar.get(Calendar.DATE);
                c.get(Calendar.DATE);
                // A reminder day beyond the reference month's end, such as the 31st against a
                // 30-day month, always gets one reminder-month length added. Otherwise that length
                // is added only when the time is past.
                int future_month_max_day = c.getActualMaximum(Calendar.DATE);
                int days = alarmCalendar.getActualMaximum(Calendar.DATE);
                delay1 = alarmCalendar.getTimeInMillis() - c.getTimeInMillis();
                if (day1 > future_month_max_day) {
                    delay1 += (days * 24 * 60 * 60 * 1000L);
                } else if (delay1 >= 0) return delay1;
                else
                    delay1 += (days * 24 * 60 * 60 * 1000L);

                break;
            case "year":
                delay1 = alarmCalendar.getTimeInMillis() - c.getTimeInMillis();
                if (delay1 >= 0) return delay1;
                else {
                    // Changes the passed Calendar object itself, then takes the delay again.
                    alarmCalendar.set(Calendar.YEAR, alarmCalendar.get(Calendar.YEAR) + 1);
                    delay1 = alarmCalendar.getTimeInMillis() - c.getTimeInMillis();
                }

                break;
            case "work":
                int work_time_in_secs = alarmCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                        + alarmCalendar.get(Calendar.MINUTE) * 60 * 1000
                        + alarmCalendar.get(Calendar.SECOND) * 1000;
                int current_work_time_in_secs =
                        c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                                + c.get(Calendar.MINUTE) * 60 * 1000
                                + c.get(Calendar.SECOND) * 1000;
                // This is the same time-of-day difference as the day rule. If the time has passed,
                // whole days to nextWorkday are counted from a calendar on the real current date,
                // not c, and the negative delay1 is added. For 07:00 against 09:00 with the next
                // workday one day on: 86,400,000 - 7,200,000 = 79,200,000.
                delay1 = work_time_in_secs - current_work_time_in_secs;
                if (delay1 >= 0 && time_in_secs >= current_time_in_secs) return delay1;
                else {
                    Calendar _c = Calendar.getInstance();
                    _c.set(Calendar.HOUR_OF_DAY, alarmCalendar.get(Calendar.HOUR_OF_DAY));
                    _c.set(Calendar.MINUTE, alarmCalendar.get(Calendar.MINUTE));
                    _c.set(Calendar.SECOND, alarmCalendar.get(Calendar.SECOND));
                    Calendar isRestDay = DateUtils.nextWorkday(context, _c);
                    // A null result falls through to a delay of 0.
                    if (isRestDay != null) {
                        df.format(isRestDay.getTime());
                        // Integer division truncates to whole days before converting back to
                        // milliseconds.
                        long delay = (isRestDay.getTimeInMillis() - _c.getTimeInMillis()) / (1000 * 60 * 60 * 24) * (24 * 60 * 60 * 1000);

                        return delay + delay1;
                    }
                }

                // 找不到下一个工作日
                return 0L;
            case "free":
                int time_in_sec = alarmCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                        + alarmCalendar.get(Calendar.MINUTE) * 60 * 1000
                        + alarmCalendar.get(Calendar.SECOND) * 1000;
                int current_time_in_sec =
                        c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                                + c.get(Calendar.MINUTE) * 60 * 1000
                                + c.get(Calendar.SECOND) * 1000;
                // Like the workday rule, but the search starts from c's own date at the alarm's
                // clock time, the result is that rest day minus c, and null gives 0.
                delay1 = time_in_sec - current_time_in_sec;
                if (delay1 >= 0 && time_in_secs >= current_time_in_secs) return delay1;
                else {

                    Calendar _c = Calendar.getInstance();
                    _c.setTimeInMillis(c.getTimeInMillis());
                    _c.set(Calendar.HOUR_OF_DAY, alarmCalendar.get(Calendar.HOUR_OF_DAY));
                    _c.set(Calendar.MINUTE, alarmCalendar.get(Calendar.MINUTE));
                    _c.set(Calendar.SECOND, alarmCalendar.get(Calendar.SECOND));
                    Calendar isRestDay = DateUtils.nextRestDay(context, _c);
                    if (isRestDay != null) {
                        return isRestDay.getTimeInMillis() - c.getTimeInMillis();
                    }
                }

                // 找不到下一个休息日
                return 0L;
        }
        // Reached by the hour, day, month and year rules; an unknown type leaves the delay at 0.
        return delay1;
    }

    /**
     * 获取指定日期的提醒列表
     *
     * @param string
     * @return
     */
    public static List<Reminder> filterAlarmsForDate(Context context, String string) throws ParseException, JSONException {
        // The string must parse as yyyy-MM-dd with the time appended, or sdf.parse throws
        // ParseException.
        List<Reminder> alarmList = loadAlarms(context);
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Joins the requested date with the current clock time, so c is that day at this moment's
        // hour, minute and second.
        String time = string + " " + DateUtils.padTwo(hour) + ":" + DateUtils.padTwo(minute) + ":" + DateUtils.padTwo(second);
        Logger.logVerbose("date_strdate_strdate_str", time);
        c.setTime(sdf.parse(time));
        c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int week = c.get(Calendar.DAY_OF_WEEK);
        c.get(Calendar.HOUR_OF_DAY);
        List<Reminder> list = new ArrayList<>();
        for (int i = 0; i < alarmList.size(); i++) {
            Reminder alarm = alarmList.get(i);
            Calendar reminderDate = alarm.getCalendar();
            // A negative repeat type means a one-off reminder, which is kept only if it is not
            // earlier than c.
            if (alarm.getRepeatType() < 0) {
                if (reminderDate.getTimeInMillis() >= c.getTimeInMillis()) {
                    alarm.setSortOrder(computeDelay(context, reminderDate, c, "hour"));
                    list.add(alarm);
                }


            } else if (alarm.getRepeatType() == Reminder.REPEAT_DAILY) {
                alarm.setSortOrder(computeDelay(context, reminderDate, c, "day"));
                list.add(alarm);
            } else if (alarm.getRepeatType() == Reminder.REPEAT_WORKDAY) {
                // Kept if the date is listed as a workday, or falls on Monday to Friday and is not
                // a holiday.
                boolean isWorkDay = DateUtils.isWorkday(context, string);
                boolean isHoliday = DateUtils.isHoliday(context, string);
                if (isWorkDay) {
                    alarm.setSortOrder(computeDelay(context, reminderDate, c, "work"));
                    list.add(alarm);
                } else if (week == Calendar.MONDAY
                        || week == Calendar.TUESDAY
                        || week == Calendar.WEDNESDAY
                        || week == Calendar.THURSDAY
                        || week == Calendar.FRIDAY) {
                    if (!isHoliday) {
                        alarm.setSortOrder(computeDelay(context, reminderDate, c, "work"));
                        list.add(alarm);
                    }
                }


            } else if (alarm.getRepeatType() == Reminder.REPEAT_HOLIDAY) {
                // Mirrors the workday rule: a listed holiday, or a Saturday or Sunday not listed
                // as a workday.
                boolean isWorkDay = DateUtils.isWorkday(context, string);
                boolean isHoliday = DateUtils.isHoliday(context, string);
                Logger.logVerbose(time + "是不是额外节假日", isHoliday + "");
                if (isHoliday) {
                    alarm.setSortOrder(computeDelay(context, reminderDate, c, "free"));
                    list.add(alarm);
                } else if (week == Calendar.SATURDAY
                        || week == Calendar.SUNDAY) {
                    if (!isWorkDay) {
                        alarm.setSortOrder(computeDelay(context, reminderDate, c, "free"));
                        list.add(alarm);
                    }
                }
            } else if (alarm.getRepeatType() == Reminder.REPEAT_WEEKLY) {
                // Kept when the date's weekday is on or before the reminder's in a Sunday-first
                // week, so a Sunday keeps every weekly reminder and a Saturday keeps only Saturday
                // ones.
                if (week <= reminderDate.get(Calendar.DAY_OF_WEEK)) {
                    //选择提醒时间之后的提醒
                    alarm.setSortOrder(computeDelay(context, reminderDate, c, "week"));
                    list.add(alarm);

                }

            } else if (alarm.getRepeatType() == Reminder.REPEAT_MONTHLY) {
                // Kept when the date's day of the month is not past the reminder's.
                if (day <= reminderDate.get(Calendar.DAY_OF_MONTH)) {
                    alarm.setSortOrder(computeDelay(context, reminderDate, c, "month"));
                    list.add(alarm);
                }

            } else if (alarm.getRepeatType() == Reminder.REPEAT_YEARLY) {
                // Month (0-based) must be on or before the reminder's; the day must be too only
                // within the same month.
                if (month <= reminderDate.get(Calendar.MONTH)) {
                    if (month < reminderDate.get(Calendar.MONTH) || day <= reminderDate.get(Calendar.DAY_OF_MONTH)) {
                        alarm.setSortOrder(computeDelay(context, reminderDate, c, "year"));
                        list.add(alarm);
                    }
                }
            }


        }

        // Sorts ascending by delay in whole seconds. Delays within the same second compare equal
        // and, because Collections.sort is stable, keep the order loadAlarms gave.
        Collections.sort(list, new Comparator<Reminder>() {

            @Override
            public int compare(Reminder o1, Reminder o2) {
                return (int) (o1.getSortOrder() / 1000) - (int) (o2.getSortOrder() / 1000);
            }
        });

        return list;
    }


    public static void rescheduleAll(Context context) {
        List<Reminder> alarmList = loadAlarms(context);
        if (alarmList.size() > 0) {
            for (int i = 0; i < alarmList.size(); i++) {
                Reminder alarm = alarmList.get(i);
                // Each reminder is registered again under its own alarm id, at the time
                // getTriggerTime returns for it.
                long timeInMillis = AlarmHelper.getTriggerTime(alarm);
                AlarmHelper.setAlarm(context, alarm.getAlarmId(), timeInMillis,
                        AlarmHelper.timerAction, alarm);
            }

        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //动作值为action=android.intent.action.BOOT_COMPLETED;
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            rescheduleAll(context);
        }
    }
}
