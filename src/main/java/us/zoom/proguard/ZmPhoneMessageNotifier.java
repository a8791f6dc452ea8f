package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.belrozo.videobox.IntegrationActivity;

/**
 * The notifications of the phone's pushes: a new SMS, and a call being transferred to the user.
 */
public class ZmPhoneMessageNotifier {

    private static final String TAG = "ZmPhoneMessageNotifier";

    private static final int NOTIFICATION_ID_SMS = 17;
    private static final int NOTIFICATION_ID_TRANSFER = 18;

    private static final String CHANNEL_SMS = "SIP_SMS_NOTIFICATION";
    private static final String CHANNEL_TRANSFER = "SIP_CALL_TRANSFER_NOTIFICATION";

    private static final String EXTRA_PHONE_MESSAGE = "phoneMessage";
    private static final String EXTRA_TRANSFER_PAYLOAD = "transferPayload";

    /** Transfer event types. */
    private static final int TRANSFER_AUTO_CANCEL = 0;
    private static final int TRANSFER_PROCESS = 1;

    private ZmPhoneMessageNotifier() {
    }

    /**
     * Shows a new SMS of {@code senderId}.
     * @param message the text shown
     * @param phoneMessage the push's "phoneMessage" payload, handed to the SMS screen
     */
    public static void notifyNewMessage(@NonNull Context context, @Nullable String senderId,
                                        @Nullable String senderName, @Nullable String message,
                                        @Nullable String phoneMessage) {
        if (StringUtil.isEmptyOrNull(message)) {
            Logger2.info(TAG, "notifyNewMessage, empty message from %s", senderId);
            return;
        }
        String title = StringUtil.isEmptyOrNull(senderName) ? senderId : senderName;
        ZmNotificationHelper.ZmNotificationParams params = new ZmNotificationHelper.ZmNotificationParams(title, message);
        params.setExtra(phoneMessage);
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(IntegrationActivity.ACTION_PBX_SMS_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PHONE_MESSAGE, phoneMessage);
        ZmNotificationHelper.show(context, CHANNEL_SMS, senderId, NOTIFICATION_ID_SMS, params, intent, 0, false);
    }

    /**
     * A call of the session {@code sessionId} is being transferred to the user (type 1), or the transfer was
     * cancelled (type 0), which removes its notification.
     * @param display who transfers the call; {@code message} the text shown
     */
    public static void handleTransferEvent(@NonNull Context context, @Nullable String sessionId,
                                           @Nullable String payload, @Nullable String display,
                                           @Nullable String message, int eventType) {
        Logger2.info(TAG, "handleTransferEvent, session:%s, type:%d", sessionId, eventType);
        if (eventType == TRANSFER_AUTO_CANCEL) {
            NotificationManagerCompat.from(context).cancel(sessionId, NOTIFICATION_ID_TRANSFER);
            return;
        }
        if (eventType != TRANSFER_PROCESS) {
            return;
        }
        ZmNotificationHelper.ZmNotificationParams params = new ZmNotificationHelper.ZmNotificationParams(display,
                StringUtil.isEmptyOrNull(message) ? display : message);
        params.setExtra(payload);
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(IntegrationActivity.ACTION_PBX_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TRANSFER_PAYLOAD, payload);
        ZmNotificationHelper.show(context, CHANNEL_TRANSFER, sessionId, NOTIFICATION_ID_TRANSFER, params, intent, 0,
                false);
    }
}
