/*
 * Full-screen alarm shown over the lock screen when a reminder fires, driven entirely by intent
 * extras. onResume reads the title, repeat type, alarm id and original remind time, then
 * handleAlarm asks shouldRemind whether today fits the repeat rule. If it does, the screen shows
 * the title, animates the bells, and starts the alarm sound and looping vibration; if not, it
 * closes at once. Either way rescheduleAlarm re-arms repeating alarms one day later, so a weekly
 * or workday rule is checked again each day. The mediaPlayer and vibrator fields are shared by the
 * start and stop helpers, which are called on each exit path: dismiss, snooze, title tap and
 * onStop.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import almanac.DateUtils;

import app.almanac.data.Reminder;

import app.bazi.star.AlarmHelper;
import app.bazi.star.Logger;

import ui.text.html.HtmlParser;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class ClockActivity extends BaseActivity {
    // 视图和提醒数据
    public LinearLayout dismissLayout, snoozeLayout;
    public ImageView leftBell, rightBell;
    public HtmlParser htmlUtils = new HtmlParser();
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    public TextView titleView;
    public String title = "";
    /**
     * -1 is the default when an extra is missing; shouldRemind treats a repeatType of -1 as
     * one-off, and rescheduleAlarm skips it.
     */
    public int repeatType = -1, alarmId = -1;
    public String remindInAdvance = "";
    /**
     * The original reminder time in epoch milliseconds, or -1 when absent; the weekly, monthly and
     * yearly checks compare only its date fields with today, never its time of day.
     */
    public long remindTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Together these flags let the window appear above the keyguard and wake the display when
        // the alarm starts it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // 设置背景色
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.brown_quite));

        // 载入指定的布局
        setContentView(R.layout.activity_clock);

        getSupportActionBar().hide(); // 初始化ActionBar

    }

    @Override
    public void onResume() {
        // getIntent() keeps returning the intent that started the activity unless it is replaced,
        // so each resume reads the same extras.
        super.onResume();

        // 获取从Intent中传递的数据
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        remindInAdvance = intent.getStringExtra("remind_in_advance");
        repeatType = intent.getIntExtra("repeat", -1);
        remindTime = intent.getLongExtra("remind_time", -1); // 默认值为-1，表示没有传递有效的值
        alarmId = intent.getIntExtra("alarmId", -1); // 默认值为-1，表示没有传递有效的值
        // 在日志中记录闹钟id、标题、类型
        Logger.logVerbose("初始数据",title+"|"+repeatType+"|"+alarmId);
        // 判断是否需要再次提醒
        try{
           // A JSONException from the holiday lists ends handling here, so in that case no sound
           // plays, nothing is rescheduled and the screen is not finished.
           handleAlarm();
        } catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Leaving the screen (back or home) silences it; onResume rings again on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopVibration();
        stopRingtone();
    }

    /**
     * Both branches re-arm the alarm; the silent branch then closes the screen without drawing the
     * title, bells or sound.
     */
    public final void handleAlarm() throws JSONException {
        if (shouldRemind()) {
            // 在适当的位置显示标题和内容
            setupViews();
            // 播放铃声
            playRingtone();
            // 开始震动
            startVibration();

            //如果不是单次，需重新设置闹钟
            rescheduleAlarm();
        }else{
            //如果不是单次，需重新设置闹钟
            rescheduleAlarm();
            finish();
        }

    }

    /**
     * The checks run in order: a missing or empty title always suppresses the alarm; then any
     * repeat type below 1 (one-off, or the -1 default) rings; then the matching rule runs for the
     * weekly, monthly, yearly, holiday or workday type. Any other type stays silent.
     */
    public final boolean shouldRemind() throws JSONException {
        // 检查提醒事项和重复设置以确定是否需要再次提醒
        // 根据实际情况返回 true 或 false

        if(title == null || title.equals("")) return false; // 表示没有传递有效的值
        if(repeatType < 1) return true; //单次，直接通知

        // 根据重复类型判断是否需要再次提醒
        if (repeatType == Reminder.REPEAT_WEEKLY) {
            // 每周重复
            return isSameDayOfWeek();
        } else if (repeatType == Reminder.REPEAT_MONTHLY) {
            // 每月重复
            return isSameDayOfMonth();
        } else if (repeatType == Reminder.REPEAT_YEARLY) {
            // 每年重复
            return isSameYearlyDate();
        }else if (repeatType == Reminder.REPEAT_HOLIDAY) {
            return isHolidayToday();
        }else if (repeatType == Reminder.REPEAT_WORKDAY) {
            return isWorkdayToday();
        }

        // 其他重复类型不提醒
        return false;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in both calendars, so this is a
     * plain weekday match in the default time zone.
     */
    public final boolean isSameDayOfWeek() {
        if (remindTime != -1) {
            Calendar currentCalendar = Calendar.getInstance();
            int currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);

            Calendar remindCalendar = Calendar.getInstance();
            remindCalendar.setTimeInMillis(remindTime);
            int remindDayOfWeek = remindCalendar.get(Calendar.DAY_OF_WEEK);

            return currentDayOfWeek == remindDayOfWeek;
        }
        return false;
    }

    /**
     * Only the day number is compared, so a reminder set on the 31st matches only in months that
     * have a 31st.
     */
    public final boolean isSameDayOfMonth() {
        if (remindTime != -1) {
            Calendar currentCalendar = Calendar.getInstance();
            int currentDayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar remindCalendar = Calendar.getInstance();
            remindCalendar.setTimeInMillis(remindTime);
            int remindDayOfMonth = remindCalendar.get(Calendar.DAY_OF_MONTH);

            return currentDayOfMonth == remindDayOfMonth;
        }
        return false;
    }

    /**
     * Both month and day must match, so a reminder set on 29 February fires only in leap years.
     */
    public final boolean isSameYearlyDate() {
        if (remindTime != -1) {
            Calendar currentCalendar = Calendar.getInstance();
            int currentMonth = currentCalendar.get(Calendar.MONTH);
            int currentDayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar remindCalendar = Calendar.getInstance();
            remindCalendar.setTimeInMillis(remindTime);
            int remindMonth = remindCalendar.get(Calendar.MONTH);
            int remindDayOfMonth = remindCalendar.get(Calendar.DAY_OF_MONTH);

            return currentMonth == remindMonth && currentDayOfMonth == remindDayOfMonth;
        }
        return false;
    }

    public final boolean isHolidayToday() throws JSONException {
        Logger.logVerbose("到这里了吗?","到这里了吗");
        // Both arrays come from DateUtils under the keys "workday" and "holiday", and either being
        // null makes the rule silent; remindTime is only checked against -1 here and is never
        // compared.
        JSONArray workdayArray = DateUtils.getHolidayArray(this, "workday");
        JSONArray holidayArray = DateUtils.getHolidayArray(this, "holiday");

        if (workdayArray == null || holidayArray == null || remindTime == -1) return false; // 没有传递有效的值

        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();
        // Builds a key of the form year-MM-dd by zero-padding month and day to two digits; it must
        // match the list entries' format exactly.
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以要加1
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        // 格式化日期为年-月-日的形式
        String currentDate = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);

        // The holiday list is checked first, so a date listed there counts as a holiday. A date in
        // the workday list does not count, even on a weekend, and only unlisted dates fall back to
        // the Saturday or Sunday test.
        for (int i = 0; i < holidayArray.length(); i++) {
            if (currentDate.equals(holidayArray.getString(i))) {
                return true;
            }
        }

        for (int i = 0; i < workdayArray.length(); i++) {
            if (currentDate.equals(workdayArray.getString(i))) {
                return false;
            }
        }

        // 如果不是节假日或工作日，检查是否为周六或周日
        int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            return true;
        }

        return false;
    }

    /**
     * Mirrors isHolidayToday with each result inverted: listed holidays return false, listed
     * workdays return true even on weekends, and unlisted dates count as workdays from Monday to
     * Friday.
     */
    public final boolean isWorkdayToday() throws JSONException {
        JSONArray workdayArray = DateUtils.getHolidayArray(this, "workday");
        JSONArray holidayArray = DateUtils.getHolidayArray(this, "holiday");

        if (workdayArray == null || holidayArray == null || remindTime == -1) return false; // 没有传递有效的值

        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以要加1
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        // 格式化日期为年-月-日的形式
        String currentDate = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);

        for (int i = 0; i < holidayArray.length(); i++) {
            if (currentDate.equals(holidayArray.getString(i))) {
                return false;
            }
        }

        for (int i = 0; i < workdayArray.length(); i++) {
            if (currentDate.equals(workdayArray.getString(i))) {
                return true;
            }
        }

        // 如果不是节假日或工作日，检查是否为周六或周日
        int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            return false;
        }

        return true;
    }

    public final void setupViews() {
        // Listeners are attached on every resume that rings; setOnClickListener replaces the
        // earlier listener, so they do not pile up.
        titleView = findViewById(R.id.clock_title);

        // 为 TextView 添加点击事件
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 停止铃声和震动
                stopRingtone();
                stopVibration();

                // 跳转到另一个Activity
                Intent intent = new Intent();
                // Sound and vibration are stopped before the screen leaves; the TestActivity
                // intent carries no extras.
                intent.setClass(ClockActivity.this, TestActivity.class);
                startActivity(intent);

                // 关闭当前Activity
                finish();
            }
        });

        // The title is inserted into the markup as is, after a fixed prefix line in a smaller
        // font.
        String titleHtml = "<span style='font-size:0.8em'>示例应用提醒您：</span><br><span>" + title + "</span>";

        // 使用Html工具将带有HTML代码的字符串转换为带样式的文本，并将结果放到 TextView 中
        titleView.setText(htmlUtils.parse(titleHtml));
        // setTextSize with one argument takes scaled pixels.
        titleView.setTextSize(16);

        dismissLayout = findViewById(R.id.clock_dismiss_dark);
        // Dismiss only silences and closes the screen; a repeating alarm was already re-armed in
        // handleAlarm.
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVibration();
                stopRingtone();
                // 关闭Activity
                finish();
            }
        });

        snoozeLayout = findViewById(R.id.clock_delay_dark);
        snoozeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 停止震动和声音
                stopVibration();
                stopRingtone();

                // 设置闹钟提醒：10分钟后
                Reminder r = new Reminder();
                r.setTitle(title);
                Calendar calendar = Calendar.getInstance();
                // The snoozed reminder's calendar is the original remind time plus 600000 ms (10
                // minutes), while the alarm itself fires 10 minutes from now. Only the title is
                // copied, so repeat type, advance and alarm id are not set on it.
                calendar.setTimeInMillis(remindTime+600000);
                r.setCalendar(calendar);

                Logger.logVerbose("再次提醒",r.toString());

                // The snooze is registered under the fixed id 102, not under alarmId.
                AlarmHelper.setAlarm(ClockActivity.this, 102, System.currentTimeMillis() + 600000, AlarmHelper.timerAction, r);

                // 关闭当前Activity
                finish();
            }
        });

        leftBell = findViewById(R.id.bell_view_left_b);
        rightBell = findViewById(R.id.bell_view_right_b);

        // 创建并开始动画效果
        startShakeAnimation(leftBell,-0.1f);
        // The opposite signs make the two bells move in opposite vertical directions.
        startShakeAnimation(rightBell,0.1f);
    }

    /**
     * Runs a 1-second fade from full to half opacity together with a vertical slide from -distance
     * to +distance of the view's own height; both reverse and repeat forever. AnimationSet(true)
     * makes the two share one interpolator. With distance 0.1 the view moves between 10% above and
     * 10% below its place.
     */
    public void startShakeAnimation(View view,float distance) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        // Create a translate animation for shaking effect
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -distance, Animation.RELATIVE_TO_SELF, distance
        );
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        // Combine both animations
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        view.startAnimation(animationSet);
    }

    public final void playRingtone() {
        // 启动铃声
        try {
            // Releasing any current player first keeps a repeated resume from leaving two players
            // sounding.
            stopRingtone();
            mediaPlayer = new MediaPlayer();
            // Plays the device's default alarm sound, with a synchronous prepare(); any failure is
            // printed, and the screen stays up without sound.
            mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startVibration(){
        // 启动震动
        try {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // One pass through the pattern lasts 3000 ms before it restarts.
            long[] pattern = {500, 1000, 500, 1000}; // 等待500ms，震动1000ms，交替进行

            vibrator.vibrate(pattern, 0); // 0 表示反复执行震动模式
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopVibration() {
        // 停止震动
        try {
            // The field is kept after cancel(), so calling this again simply cancels again.
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopRingtone() {
        // 停止铃声
        try {
            if (mediaPlayer != null) {
                // The field is cleared before stop(), so even if stop() throws, the player is
                // still released in finally, and later calls see null and do nothing.
                MediaPlayer player = mediaPlayer;
                mediaPlayer = null;
                try {
                    player.stop();
                } finally {
                    player.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void rescheduleAlarm() {
        // Only the missing-extra cases are skipped, a repeatType of -1 or no alarmId; a repeatType
        // of 0 is still re-armed.
        if(repeatType < 0 || alarmId == -1) return;

        Reminder r = new Reminder();
        r.setTitle(title);
        r.setAdvance(remindInAdvance);
        r.setRepeatType(repeatType);
        r.setAlarmId(alarmId);

        Calendar calendar = Calendar.getInstance();
        // 当前时间+24小时
        calendar.setTimeInMillis(System.currentTimeMillis()+86400000);
        // The reminder carries the repeat type, the advance setting, the alarm id, and a calendar
        // set to now plus 86400000 ms (24 hours); getTriggerTime is computed from it before the
        // calendar is moved to remindTime below.
        r.setCalendar(calendar);

        Logger.logVerbose("重新设置了提醒"+repeatType+"|"+alarmId,r.getFormattedTime());
        long triggerTime = AlarmHelper.getTriggerTime(r);
        // The re-armed alarm keeps the original remind_time, which the weekly/monthly/yearly checks compare with.
        calendar.setTimeInMillis(remindTime);
        // alarmId is passed as the id, the same id the incoming alarm carried.
        AlarmHelper.setAlarm(this, alarmId, triggerTime, AlarmHelper.timerAction, r);
    }
}
