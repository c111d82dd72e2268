// Stand-in for androidx.core.app.NotificationCompat (minified c.h.a.h) and its Builder (h.b): hands on to
// android.app.Notification.Builder, on a default channel from API 26.
package c.h.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class h_2 {
    public static class b_2 {
        private static final String CHANNEL = "default";
        private final Notification.Builder builder;

        public b_2(Context context) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
        }

        /** setContentTitle */
        public b_2 h(CharSequence title) { builder.setContentTitle(title); return this; }
        /** setContentText */
        public b_2 g(CharSequence text) { builder.setContentText(text); return this; }
        /** setSmallIcon */
        public b_2 o(int icon) { builder.setSmallIcon(icon); return this; }
        /** setContentIntent */
        public b_2 f(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        /** setAutoCancel */
        public b_2 d(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        /** setOngoing */
        public b_2 k(boolean ongoing) { builder.setOngoing(ongoing); return this; }
        /** setWhen */
        public b_2 s(long when) { builder.setWhen(when); return this; }
        /** setSubText */
        public b_2 q(CharSequence text) { builder.setSubText(text); return this; }
        /** build */
        public Notification a() { return builder.build(); }
    }
}
