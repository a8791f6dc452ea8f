/*
 * Turns a mail push's data map into a notification. The body is required and the title may be
 * missing; a tap opens IMActivity carrying the push's mail data.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.IMActivity;

import java.util.Map;

/**
 * Shows a mail push (new mail of the user's mailbox): its title and text; the notification opens the app with the
 * push's mail data.
 */
public class MailPushHelper {

    private static final String TAG = "MailPushHelper";

    private static final String KEY_MAIL_DATA = "mail-internal-data";
    private static final int NOTIFICATION_ID_MAIL = 24;
    private static final String CHANNEL_MAIL = "MAIL_NOTIFICATION";

    private MailPushHelper() {
    }

    public static void handlePush(@NonNull Context context, @NonNull Map<String, String> data) {
        String title = data.get("title");
        String body = data.get("body");
        // A push without body text shows no notification and is only logged.
        if (StringUtil.isEmptyOrNull(body)) {
            Logger2.info(TAG, "handlePush, no text to show");
            return;
        }
        Intent intent = new Intent(context, IMActivity.class);
        // NEW_TASK lets a context that is not an activity start it; CLEAR_TOP closes the screens
        // above an IMActivity already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_MAIL_DATA, data.get(KEY_MAIL_DATA));
        ZmNotificationHelper.ZmNotificationParams params = new ZmNotificationHelper.ZmNotificationParams(title, body);
        params.setExtra(data.get(KEY_MAIL_DATA));
        // Every mail push uses the same notification id and channel.
        ZmNotificationHelper.show(context, CHANNEL_MAIL, null, NOTIFICATION_ID_MAIL, params, intent, 0, false);
    }
}
