/*
 * Forwards an alarm broadcast's extras unchanged to the clock screen, which starts straight away,
 * then posts a high-priority notification whose tap intent carries only what=3. When content is
 * null or empty, the title stands in for it on both the screen and the notification.
 */
package com.vallezo.fate.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.vallezo.fate.ClockActivity;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.R;

import support.notify.base.NotificationHelper;

/**
 * On an alarm broadcast, opens ClockActivity at once and posts a notification that opens
 * TestActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // Missing numeric extras default to -1; missing strings stay null and are passed on as
        // null.
        int alarmId = intent.getIntExtra("alarmId", -1);
        int repeatType = intent.getIntExtra("repeat", -1);
        String do_not_annoy = intent.getStringExtra("remind_in_advance");
        long remindTime = intent.getLongExtra("remind_time", -1);
        String _id = intent.getStringExtra("_id");

        if (content == null || content.equals("")) {
            content = title;
        }


        Intent clockIntent = new Intent();
        clockIntent.setClass(context, ClockActivity.class);

        clockIntent.putExtra("title", title);
        clockIntent.putExtra("content", content);
        clockIntent.putExtra("alarmId", alarmId);
        clockIntent.putExtra("repeat", repeatType);
        clockIntent.putExtra("remind_in_advance", do_not_annoy);
        clockIntent.putExtra("remind_time", remindTime);
        clockIntent.putExtra("_id", _id);
        // Needed because the activity is started from a receiver's context, which has no task of
        // its own.
        clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        //Notification PendingIntent
        Intent notifyIntent = new Intent();
        notifyIntent.setClass(context, TestActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        notifyIntent.putExtra("what", 3);
        // Request code 3 with FLAG_UPDATE_CURRENT means every alarm reuses one pending intent and
        // replaces its extras; FLAG_IMMUTABLE stops the notification from altering it.
        PendingIntent pi = PendingIntent.getActivity(context,
                3, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The screen opens before the notification is built, so a failure while posting the
        // notification does not stop the screen from opening.
        context.startActivity(clockIntent);

        NotificationHelper builder = new NotificationHelper(
                context);
        builder.setAutoCancel(true);
        builder.setContentIntent(pi);
        builder.setTicker("来通知消息啦");

        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0L,
                500L,
                1000L,
                1500L});

        builder.sendNotification(3,
                title,
                content, R.drawable.ic_launcher);
    }
}
