package us.zoom.proguard;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The count of unread items the app's launcher badge shows, as the server last pushed it.
 */
public class BadgeManager {

    private static final String PREF_BADGE_COUNT = "badge_count";

    private BadgeManager() {
    }

    /**
     * Records the badge count; with a notification, the notification carries the count to the launcher.
     */
    public static void updateBadgeCount(Context context, @Nullable Notification notification, int count) {
        int badge = Math.max(count, 0);
        PreferenceUtil.saveIntValue(PREF_BADGE_COUNT, badge);
        if (notification != null) {
            notification.number = badge;
        }
    }

    /** The badge count last recorded. */
    public static int getBadgeCount(Context context) {
        return PreferenceUtil.readIntValue(PREF_BADGE_COUNT, 0);
    }
}
