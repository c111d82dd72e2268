/*
 * Builds and posts an Android notification from a NoticeConfig. show looks up the
 * NotificationManager and passes the config's id and the current time to postNotification.
 * postNotification builds a tap intent to the target activity, picks a builder by API level, and
 * posts under nid.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.bazi.star.Logger;

public class NotificationHelper {

    public static void show(Context context, NoticeConfig config) {
        if (context == null || config == null) {
            return;
        }
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Unboxes config.notificationId, so a null id throws NullPointerException here.
        postNotification(context, config, config.notificationId, System.currentTimeMillis(), nm);
    }

    public static void postNotification(Context ctx, NoticeConfig config, int nid, long nmsec, NotificationManager nm) {
        if (ctx == null || config == null) {
            return;
        }
        if (nm == null) {
            nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // nmsec is used only as a gate: zero or negative returns without posting, and the shown
        // time is always the current time.
        if (nmsec <=0) {
            return;
        }
        String title = config.title;
        String content = config.content;
        int smallIcon = config.smallIcon;
        Class<?> cls = config.targetActivity;

        Intent intent = new Intent(ctx, cls);
        // The extra is attached under "param" only when it is non-blank, so whitespace-only extras
        // are dropped.
        if (config.extra != null && config.extra.trim().length() > 0) {
            intent.putExtra("param", config.extra);
        }
        // Request code 1 is fixed, and FLAG_UPDATE_CURRENT makes a later post to the same activity
        // class replace the extras of the shared PendingIntent. An earlier notification then opens
        // with the newest "param".
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = null;
        // API 26 and above require a channel. Creating a channel with an existing id does not
        // change an importance the user has set.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01",
                    "notice", importance);

            notificationChannel.enableLights(true);//设置提示灯
            notificationChannel.setDescription("just show notice");//设置描述
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300,
                    200, 400}); //震动的模式
            nm.createNotificationChannel(notificationChannel);

            // The builder is bound to the channel id created just above; a different id would
            // leave the notification with no channel.
            Notification.Builder builder = new Notification.Builder(ctx, "my_channel_01");
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(title)
                    .setContentText(config.content).setOngoing(false).setSmallIcon(smallIcon)
                    .setWhen(System.currentTimeMillis());
            if (config.subtitle != null && config.subtitle.trim().length() > 0) {
                builder.setSubText(config.subtitle);
            }

            notification = builder.build();

        } else if (Build.VERSION.SDK_INT >= 23) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setSmallIcon(smallIcon);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setWhen(System.currentTimeMillis());
            if (config.subtitle != null && config.subtitle.trim().length() > 0) {
                builder.setSubText(config.subtitle);
            }
            notification = builder.build();

        } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 22) {
            Notification.Builder notificationBuilder = new Notification.Builder(ctx);
            notificationBuilder.setAutoCancel(true).setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content).setOngoing(false).setSmallIcon(smallIcon)
                    .setWhen(System.currentTimeMillis());
            if (config.subtitle != null && config.subtitle.trim().length() > 0) {
                notificationBuilder.setSubText(config.subtitle);
            }
            notification = notificationBuilder.build();
        }
        if (notification != null) {
            // Posting with an id already in use replaces that notification rather than adding a
            // new one.
            nm.notify(nid, notification);
            Logger.logVerbose("notification", "nid" + nid);
        }
    }
}
