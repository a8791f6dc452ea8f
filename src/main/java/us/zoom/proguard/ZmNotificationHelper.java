package us.zoom.proguard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts the app's notifications: each kind on a channel of its own, with what {@link ZmNotificationParams} holds.
 */
public class ZmNotificationHelper {

    private static final String TAG = "ZmNotificationHelper";

    private ZmNotificationHelper() {
    }

    /**
     * Posts a notification on the channel {@code channelId} (created when missing) that opens {@code intent}.
     * @param number the count the launcher badge shows, 0 for none
     * @param silent true to post it without sound or vibration
     * @return the notification posted, or null when the user has turned the app's notifications off
     */
    @Nullable
    public static Notification show(@NonNull Context context, @NonNull String channelId, @Nullable String tag, int id,
                                    @NonNull ZmNotificationParams params, @Nullable Intent intent, int number,
                                    boolean silent) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            Logger2.w(TAG, "show, notifications are off, channel:%s", channelId);
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(channelId) == null) {
                nm.createNotificationChannel(
                        new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        CharSequence title = StringUtil.isEmptyOrNull(params.getTitle()) ? appName : params.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(params.getText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(params.getText()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSilent(silent)
                .setAutoCancel(true);
        if (number > 0) {
            builder.setNumber(number);
        }
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        try {
            manager.notify(tag, id, notification);
        } catch (SecurityException e) {
            Logger2.error(TAG, e, "show failed, channel:%s", channelId);
            return null;
        }
        return notification;
    }

    /** What a notification shows: its title and text, and an extra (JSON) that its handler reads. */
    public static class ZmNotificationParams {
        @Nullable
        private String title;
        @Nullable
        private CharSequence text;
        @Nullable
        private String extra;

        public ZmNotificationParams(@Nullable String title, @Nullable CharSequence text) {
            this.title = title;
            this.text = text;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        public void setTitle(@Nullable String title) {
            this.title = title;
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        public void setText(@Nullable CharSequence text) {
            this.text = text;
        }

        @Nullable
        public String getExtra() {
            return extra;
        }

        public void setExtra(@Nullable String extra) {
            this.extra = extra;
        }
    }
}
