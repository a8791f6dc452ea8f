package com.belrozo.videobox.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.IntegrationActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.zoom.proguard.BadgeManager;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.SessionNotificationListener;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmNotificationHelper;
import us.zoom.videomeetings.R;

/**
 * The app's notifications: chat messages, voicemail, fax, sign-in codes (OTP), an expired sign-in, and the
 * notifications other parts post (the incoming meeting call 11, the meeting reminder 20, push-to-talk 21), which
 * can be checked, refreshed and cancelled here by id.
 */
public class NotificationMgr {

    private static final String TAG = "NotificationMgr";

    // Notification ids.
    private static final int NOTIFICATION_ID_CHAT = 1;
    private static final int NOTIFICATION_ID_CALL_LOG = 12;
    private static final int NOTIFICATION_ID_VOICEMAIL = 13;
    private static final int NOTIFICATION_ID_FAX = 14;
    private static final int NOTIFICATION_ID_OTP = 15;
    private static final int NOTIFICATION_ID_LOGIN_EXPIRED = 16;
    private static final int NOTIFICATION_ID_PTT = 21;

    // Notification channels.
    private static final String CHANNEL_CHAT = "CHAT_MESSAGE_NOTIFICATION";
    private static final String CHANNEL_VOICEMAIL = "SIP_VOICEMAIL_NOTIFICATION";
    private static final String CHANNEL_FAX = "SIP_FAX_NOTIFICATION";
    private static final String CHANNEL_OTP = "OTP_NOTIFICATION";
    private static final String CHANNEL_LOGIN = "LOGIN_EXPIRED_NOTIFICATION";

    // Extras of the intent a notification opens.
    private static final String EXTRA_SESSION_ID = "sessionId";
    private static final String EXTRA_MESSAGE_ID = "messageId";
    private static final String EXTRA_THREAD_MESSAGE_ID = "threadMessageId";
    private static final String EXTRA_MESSAGE_TIME = "messageTime";
    private static final String EXTRA_NOTIFICATION_EXTRA = "notificationExtra";
    private static final String EXTRA_ADD_CONTACT = "addContact";
    private static final String EXTRA_LOGIN_TYPE = "loginType";

    private static final int REQUEST_POST_NOTIFICATIONS = 1001;

    private NotificationMgr() {
    }

    // region state and permission

    public static boolean areNotificationsEnabled(@NonNull Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Asks the user to let the app post notifications (the permission, or the app's notification settings). */
    public static void requestNotificationPermission(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_POST_NOTIFICATIONS);
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger2.error(TAG, e, "requestNotificationPermission");
        }
    }

    /** Whether the app's notification {@code id} is on the screen. */
    public static boolean isNotificationShowing(@NonNull Context context, int id) {
        return findNotification(context, id) != null;
    }

    @Nullable
    private static StatusBarNotification findNotification(@NonNull Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            if (sbn.getId() == id) {
                return sbn;
            }
        }
        return null;
    }

    // endregion

    // region cancel

    public static void cancelNotification(@NonNull Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /** Removes every notification of the app (the server says nothing is unread). */
    public static void clearAllNotifications(@NonNull Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    /** Removes the missed-call notification (the call history has been seen). */
    public static void cancelCallLogNotification(@NonNull Context context) {
        cancelNotification(context, NOTIFICATION_ID_CALL_LOG);
    }

    // endregion

    // region chat

    /**
     * What the notification of a chat message shows, or null if there is nothing to show.
     * @param msgType the message type the push carries (xmppmt)
     * @param unreadCount the unread messages of the sender, 0 if unknown
     * @param isAddContact whether the message is a contact request, whose text is its note
     */
    @Nullable
    public static ZmNotificationHelper.ZmNotificationParams buildNotification(@NonNull Context context, int msgType,
            @Nullable String senderName, @Nullable String message, int unreadCount, @Nullable String senderId,
            boolean isAddContact, @Nullable String note) {
        String text = message;
        if (isAddContact && !StringUtil.isEmptyOrNull(note)) {
            text = note;
        }
        if (StringUtil.isEmptyOrNull(text)) {
            Logger2.info(TAG, "buildNotification, nothing to show, type:%d, sender:%s", msgType, senderId);
            return null;
        }
        String title = senderName;
        if (StringUtil.isEmptyOrNull(title)) {
            title = context.getString(R.string.zm_app_name_in_app_675433);
        }
        if (unreadCount > 1) {
            title = title + " (" + unreadCount + ")";
        }
        return new ZmNotificationHelper.ZmNotificationParams(title, text);
    }

    /**
     * Shows a chat message of {@code sessionId} unless {@code listener} says the session has been read past it.
     * @param playSound false to post it silently
     * @param type the message type of the notification, 0 for a chat message
     */
    public static void showNotificationWithListener(@NonNull Context context, boolean playSound, int type,
            @Nullable String sessionId, @NonNull ZmNotificationHelper.ZmNotificationParams params,
            @Nullable SessionNotificationListener listener) {
        if (listener != null && !listener.shouldShowNotification()) {
            Logger2.info(TAG, "showNotificationWithListener, session %s was read, type:%d", sessionId, type);
            return;
        }
        postChatNotification(context, playSound, sessionId, params, chatIntent(context, sessionId, params));
    }

    /**
     * Shows a chat message.
     * @param groupId the group the message was posted in, null for a one-to-one chat with {@code senderId}
     * @param messageTime when the message was sent (ms), {@code emitTime} when the server pushed it
     * @param threadMessageId the thread the message replies to, or null
     */
    public static void showNotification(@NonNull Context context, boolean playSound, int type,
            @Nullable String groupId, @Nullable String senderId, @Nullable String messageId, long messageTime,
            @Nullable String threadMessageId, long emitTime, @NonNull ZmNotificationHelper.ZmNotificationParams params,
            boolean isAddContact) {
        String sessionId = StringUtil.isEmptyOrNull(groupId) ? senderId : groupId;
        Intent intent = chatIntent(context, sessionId, params);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_THREAD_MESSAGE_ID, threadMessageId);
        intent.putExtra(EXTRA_MESSAGE_TIME, messageTime);
        intent.putExtra(EXTRA_ADD_CONTACT, isAddContact);
        Logger2.info(TAG, "showNotification, type:%d, session:%s, message:%s, push delay:%d ms", type, sessionId,
                messageId, emitTime > 0 ? System.currentTimeMillis() - emitTime : 0);
        postChatNotification(context, playSound, sessionId, params, intent);
    }

    @NonNull
    private static Intent chatIntent(@NonNull Context context, @Nullable String sessionId,
                                     @NonNull ZmNotificationHelper.ZmNotificationParams params) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_NOTIFICATION_EXTRA, params.getExtra());
        return intent;
    }

    private static void postChatNotification(@NonNull Context context, boolean playSound, @Nullable String sessionId,
            @NonNull ZmNotificationHelper.ZmNotificationParams params, @NonNull Intent intent) {
        ZmNotificationHelper.show(context, CHANNEL_CHAT, sessionId, NOTIFICATION_ID_CHAT, params, intent,
                BadgeManager.getBadgeCount(context), !playSound);
    }

    // endregion

    // region phone

    /**
     * Shows the new-voicemail notification.
     * @param count the unread voicemails
     * @param ticker what accessibility services read out for it
     */
    public static void showVoiceMailNotification(@NonNull Context context, int count, @Nullable String ticker,
            @NonNull ZmNotificationHelper.ZmNotificationParams params) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(IntegrationActivity.ACTION_PBX_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = ZmNotificationHelper.show(context, CHANNEL_VOICEMAIL, null,
                NOTIFICATION_ID_VOICEMAIL, params, intent, count, false);
        if (notification != null) {
            Logger2.info(TAG, "showVoiceMailNotification, count:%d, %s", count, ticker);
        }
    }

    /** Shows the new-fax notification of the fax session {@code sessionId}. */
    public static void showFaxNotification(@NonNull Context context, @Nullable String sessionId,
            @NonNull ZmNotificationHelper.ZmNotificationParams params) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(IMActivity.EXTRA_TAB, IMActivity.TAB_PHONE);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        ZmNotificationHelper.show(context, CHANNEL_FAX, sessionId, NOTIFICATION_ID_FAX, params, intent, 0, false);
    }

    /** Posts the push-to-talk notification on the screen again, so that it shows the state it has now. */
    public static void updatePttNotification(@NonNull Context context) {
        StatusBarNotification sbn = findNotification(context, NOTIFICATION_ID_PTT);
        if (sbn == null) {
            return;
        }
        Notification notification = sbn.getNotification();
        notification.when = System.currentTimeMillis();
        try {
            NotificationManagerCompat.from(context).notify(sbn.getTag(), NOTIFICATION_ID_PTT, notification);
        } catch (SecurityException e) {
            Logger2.error(TAG, e, "updatePttNotification");
        }
    }

    // endregion

    // region sign-in

    /**
     * Shows the sign-in code (OTP) the user asked for on another device, with where it was asked from.
     * @param time when it was asked (ms), 0 if unknown
     */
    public static void showOtpNotification(@NonNull Context context, @Nullable String os, @Nullable String browser,
            @Nullable String location, @Nullable Long time, @Nullable String code, @Nullable String from) {
        if (StringUtil.isEmptyOrNull(code)) {
            Logger2.w(TAG, "showOtpNotification, no code");
            return;
        }
        List<String> details = new ArrayList<>();
        for (String detail : new String[]{from, os, browser, location}) {
            if (!StringUtil.isEmptyOrNull(detail)) {
                details.add(detail);
            }
        }
        if (time != null && time > 0) {
            details.add(DateFormat.getDateFormat(context).format(new Date(time)) + " "
                    + DateFormat.getTimeFormat(context).format(new Date(time)));
        }
        String title = context.getString(R.string.zm_ze_verification_title_523701) + ": " + code;
        ZmNotificationHelper.show(context, CHANNEL_OTP, null, NOTIFICATION_ID_OTP,
                new ZmNotificationHelper.ZmNotificationParams(title, TextUtils.join(" · ", details)),
                launchIntent(context), 0, false);
    }

    /** Tells the user that their sign-in has expired: the notification opens the app to sign in again. */
    public static void showLoginExpiredNotification(@Nullable Context context, int loginType) {
        if (context == null) {
            return;
        }
        Intent intent = launchIntent(context);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        ZmNotificationHelper.show(context, CHANNEL_LOGIN, null, NOTIFICATION_ID_LOGIN_EXPIRED,
                new ZmNotificationHelper.ZmNotificationParams(context.getString(R.string.zm_app_name_in_app_675433),
                        context.getString(R.string.common_signin_button_text)),
                intent, 0, false);
    }

    @NonNull
    private static Intent launchIntent(@NonNull Context context) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    // endregion
}
