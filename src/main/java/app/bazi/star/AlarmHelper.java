/*
 * Schedules and cancels reminder alarms that broadcast to AlarmReceiver. setAlarm packs a Reminder
 * into the Intent and hands it to AlarmManager, but only for the timer action. A repeating
 * reminder whose time has passed is moved to its next daily time through computeNextTriggerTime.
 * cancelAlarm must get the same action and request code that setAlarm used. getTriggerTime
 * subtracts a reminder's advance notice from its time.
 */
package app.bazi.star;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vallezo.fate.receivers.AlarmReceiver;

import app.almanac.data.Reminder;

import java.util.Calendar;

public class AlarmHelper {
    public static String timerAction = "com.vallezo.fate.TIMER_ACTION";


    /**
     * Returns the next moment, today or tomorrow, at the reminder's hour, minute and second,
     * ignoring its date; an equal time moves to tomorrow.
     */
    public static long computeNextTriggerTime(Context context, Reminder reminder) {
        //获取当前时间
        Calendar calendar_cur = Calendar.getInstance();

        //设置一个闹钟提醒的时间
        Calendar calendar_set = reminder.getCalendar();

        // The keys order times by hour, then minute, then second: 10:30:00 gives 865800 and
        // 09:00:00 gives 777600, so a 09:00 reminder seen at 10:30 goes to the next day.
        int cur_s = calendar_cur.get(Calendar.HOUR_OF_DAY) * 24 * 60 + calendar_cur.get(Calendar.MINUTE);
        cur_s = cur_s * 60 + calendar_cur.get(Calendar.SECOND);
        int set_s = calendar_set.get(Calendar.HOUR_OF_DAY) * 24 * 60 + calendar_set.get(Calendar.MINUTE);
        set_s = set_s * 60 + calendar_set.get(Calendar.SECOND);
        // On the last day of a month the lenient Calendar rolls day plus one into the next month.
        if (set_s > cur_s) {
            //当前时间在闹钟时间之前
            calendar_cur.set(Calendar.DAY_OF_MONTH, calendar_cur.get(Calendar.DAY_OF_MONTH));
        } else {
            //当前时间在闹钟时间之后
            calendar_cur.set(Calendar.DAY_OF_MONTH, calendar_cur.get(Calendar.DAY_OF_MONTH) + 1);
        }
        calendar_cur.set(Calendar.HOUR_OF_DAY, calendar_set.get(Calendar.HOUR_OF_DAY));
        calendar_cur.set(Calendar.MINUTE, calendar_set.get(Calendar.MINUTE));
        calendar_cur.set(Calendar.SECOND, calendar_set.get(Calendar.SECOND));

        return calendar_cur.getTimeInMillis();
    }

    /**
     * Advance is "days-hours-minutes", so "1-2-30" moves the trigger 95400000 ms earlier. Null,
     * empty or the text "null" means no advance. Fewer than three parts, or a non-numeric part,
     * throws.
     */
    public static long getTriggerTime(Reminder reminder) {
        long trigger = reminder.getCalendar().getTimeInMillis();

        if (reminder.getAdvance() != null && !reminder.getAdvance().equals("") && !reminder.getAdvance().equals("null")) {
            String[] advance = reminder.getAdvance().split("-");
            trigger -= Integer.valueOf(advance[0]) * 1000 * 60 * 60 * 24;
            trigger -= Integer.valueOf(advance[1]) * 1000 * 60 * 60;
            trigger -= Integer.valueOf(advance[2]) * 1000 * 60;
        }

        return trigger;
    }

    /**
     * PendingIntent matching ignores extras, so receiver, action and request code alone identify
     * the alarm to cancel.
     */
    public static void cancelAlarm(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pi.cancel();
    }

    public static void setAlarm(Context context, int requestCode, long timeInMillis, String action, Reminder reminder) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        if (reminder != null) {
            intent.putExtra("title", reminder.getTitle());
            intent.putExtra("content", reminder.getNote());
            intent.putExtra("repeat", reminder.getRepeatType());
            intent.putExtra("alarmId", reminder.getAlarmId());
            intent.putExtra("remind_time", reminder.getCalendar().getTimeInMillis());
            intent.putExtra("remind_in_advance", reminder.getAdvance());
            intent.putExtra("_id", reminder.getEventId());
        }

        // FLAG_UPDATE_CURRENT makes a re-set alarm with the same code and action carry the latest
        // extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long currentTime = System.currentTimeMillis();


        // Other actions build the PendingIntent but schedule nothing; a past time is kept only
        // when the repeat type is zero or more.
        if (action.equals(timerAction) && (timeInMillis > currentTime || reminder.getRepeatType() >= 0)) {
            Logger.logVerbose("设置了重复时间", "" + timeInMillis);
            long trigger = timeInMillis <= currentTime ? computeNextTriggerTime(context, reminder) : timeInMillis;

            if (Build.VERSION.SDK_INT >= 23) {
                Logger.logVerbose("设置了重复时间andoid 6.0", trigger + "|" + reminder.getFormattedTime());
                //Doze模式下系统特意打开的窗口,以便使程序及时执行,每个闹钟一个窗口,实质上就是延后执行,集中处理
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pi);
            } else if (Build.VERSION.SDK_INT >= 21) {
                AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(trigger, pi);

                am.setAlarmClock(clockInfo, pi);
            } else if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC_WAKEUP, trigger, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, trigger, pi);
            }
        }
    }

}
