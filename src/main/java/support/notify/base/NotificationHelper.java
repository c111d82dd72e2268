/*
 * Collects notification options through setters and posts them in sendNotification, building a
 * channel-based notification on API 26+ and an older-style one below. Setters must run before
 * sendNotification; options left unset keep their Java defaults: false, null or 0.
 */
package support.notify.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * Notification builder used by AlarmReceiver: collects the settings, then posts one notification
 * on the "remind" channel (API 26+).
 */
public class NotificationHelper {
    private final Context context;
    private boolean autoCancel;
    private PendingIntent contentIntent;
    private String ticker;
    private Uri sound;
    private int priority;
    private long[] vibrate;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void setAutoCancel(boolean autoCancel) { this.autoCancel = autoCancel; }

    public void setContentIntent(PendingIntent contentIntent) { this.contentIntent = contentIntent; }

    public void setTicker(String ticker) { this.ticker = ticker; }

    public void setSound(Uri sound) { this.sound = sound; }

    public void setPriority(int priority) { this.priority = priority; }

    public void setVibrate(long[] vibrate) { this.vibrate = vibrate; }

    public void sendNotification(int id, String title, String content, int smallIcon) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26, sound, vibration and importance belong to the channel and priority is
        // unused; re-creating an existing "remind" channel keeps its earlier sound and vibration.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("remind", "提醒", NotificationManager.IMPORTANCE_HIGH);
            channel.setVibrationPattern(vibrate);
            channel.setSound(sound, null);
            nm.createNotificationChannel(channel);
            builder = new Notification.Builder(context, "remind");
        } else {
            // Before API 26, sound, vibration and priority are set on the notification itself.
            builder = new Notification.Builder(context).setSound(sound).setVibrate(vibrate).setPriority(priority);
        }
        builder.setAutoCancel(autoCancel).setContentIntent(contentIntent).setTicker(ticker)
                .setContentTitle(title).setContentText(content).setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis());
        // Posting again with the same id replaces the earlier notification.
        nm.notify(id, builder.build());
    }
}
