/*
 * Turns an events push into a notification. handle skips a push with no body and posts the rest
 * through ZmNotificationHelper on its own channel, with a null tag and a fixed id, so a new events
 * notification replaces the one before it.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.IMActivity;

import java.util.Map;

/**
 * Shows an events push (an event or session the user registered for): its title and text; the notification opens
 * the app with the push's event data.
 */
public class ZoomEventHandler {

    private static final String TAG = "ZoomEventHandler";

    private static final String KEY_EVENT_DATA = "zoom-event-internal-data";
    private static final int NOTIFICATION_ID_EVENT = 25;
    private static final String CHANNEL_EVENT = "ZOOM_EVENT_NOTIFICATION";

    private ZoomEventHandler() {
    }

    public static void handle(@NonNull Context context, @NonNull Map<String, String> data) {
        String title = data.get("title");
        String body = data.get("body");
        if (StringUtil.isEmptyOrNull(body)) {
            Logger2.info(TAG, "handle, no text to show");
            return;
        }
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The push's internal event data goes both to IMActivity through the intent and into the
        // params' extra; without it, both get null.
        intent.putExtra(KEY_EVENT_DATA, data.get(KEY_EVENT_DATA));
        // A missing title still works, since the helper then uses the app's label.
        ZmNotificationHelper.ZmNotificationParams params = new ZmNotificationHelper.ZmNotificationParams(title, body);
        params.setExtra(data.get(KEY_EVENT_DATA));
        ZmNotificationHelper.show(context, CHANNEL_EVENT, null, NOTIFICATION_ID_EVENT, params, intent, 0, false);
    }
}
