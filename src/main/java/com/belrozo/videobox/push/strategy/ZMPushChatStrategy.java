/*
 * Turns a chat push payload into a system notification, but only when the in-app messenger
 * connection is not good. execute reads the payload's string fields and strips styled ranges from
 * the body using the rt descriptor. It may rebuild the body and sender from a localized format key
 * and JSON args, then parses priority, badge and timestamps with fallbacks and updates the badge.
 * It then builds and shows a notification whose extra holds the session arguments as JSON. Feature
 * messages that carry a session id also get a reminder title, mark the session read and show with
 * a listener.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.model.NotificationMessageArgs;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.BadgeManager;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmNotificationHelper;
import us.zoom.proguard.MessageStyleParser;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.SessionNameBuilder;
import us.zoom.proguard.SessionReadHelper;
import us.zoom.proguard.SessionNotificationListener;
import us.zoom.proguard.PerfMetricsFactory;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZMPushChatStrategy extends ZMPushBaseStrategy {
    /**
     * The class has only static constants, so serialization carries no instance state.
     */
    private static final long serialVersionUID = 1L;

    private static final String LOG_TAG = "ZMPushChatStrategy";
    /**
     * Compared case-insensitively with the msg_feature field to decide whether the push is a
     * feature message.
     */
    private static final String MSG_FEATURE_VALUE = "131072";

    /**
     * Keeps only the text outside font-style items whose type has bit 0x800 set. The input is
     * returned unchanged when message or rt is empty, when parsing yields null, or when one
     * flagged item spans the whole message. Example: message "abcdef" with a flagged item 2..3
     * copies "ab", then the tail from index 4, giving "abef".
     */
    private static String removeStyledRanges(String message, String rt) {
        if (StringUtil.isEmpty(message)) {
            return message;
        }
        if (StringUtil.isEmpty(rt)) {
            return message;
        }
        ZMsgProtos.FontStyle fs = MessageStyleParser.parseFontStyle(rt);
        if (fs == null) {
            return message;
        }
        StringBuilder sb = new StringBuilder();
        // Starting at -1 makes the first copy begin at index 0, since each copy starts at
        // lastStyledRangeEnd + 1.
        int lastStyledRangeEnd = -1;
        for (int i = 0; i < fs.getItemCount(); ++i) {
            ZMsgProtos.FontStyleItem item = fs.getItem(i);
            if ((item.getType() & 0x800L) == 0x800L) {
                int start = item.getStartpos();
                // Items are expected in ascending order. The gap copy is skipped when the start
                // does not lie past the previous end, or when it lies beyond the message length,
                // which keeps substring inside bounds.
                if (lastStyledRangeEnd >= -1 && lastStyledRangeEnd < start && start <= message.length()) {
                    sb.append(message.substring(lastStyledRangeEnd + 1, start));
                }
                lastStyledRangeEnd = item.getEndpos();
                // A flagged item covering the whole message returns the original text rather than
                // an empty string.
                if (start == 0 && lastStyledRangeEnd == message.length() - 1) {
                    return message;
                }
            }
        }
        // Copies the text after the last flagged range. An end at the last index copies an empty
        // string, and an end at or past the length is skipped.
        if (lastStyledRangeEnd >= -1 && lastStyledRangeEnd < message.length()) {
            sb.append(message.substring(lastStyledRangeEnd + 1));
        }
        // A line break left at the front by a removed range is dropped.
        if (sb.toString().startsWith("\n")) {
            sb.deleteCharAt(0);
        }
        ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "output=" + sb);
        return sb.toString();
    }

    @Override
    public void execute(Context context, Map<String, String> mapData, RemoteMessage remoteMessage) {
        ZoomPerfTelemetry.addPerfTelemetry((PTAppProtos.PerfMetricsEvents) PerfMetricsFactory.createPerfMetricsEvent(14));

        // A developer preference switches off all push handling here.
        if (PreferenceUtil.readBooleanValue("forceDisableGCM", false)) {
            ZMFirebaseMessagingService.LOGGER.w(LOG_TAG, "onReceivePushMessage, GCM is disabled forcely by devhelper. Ignore this message.");
            return;
        }

        // A connected messenger means no notification is shown. Anything thrown while asking is
        // swallowed, so the push is then handled normally.
        try {
            ZoomMessenger zoomMessage = ZmMessengerHolder.getInstance().getZoomMessenger();
            if (zoomMessage != null && zoomMessage.isConnectionGood()) {
                ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "messenger isConnectionGood ");
                return;
            }
        } catch (Throwable e) {
            // ignore
        }

        String caption = mapData.get("caption");
        String body = mapData.get("body");
        String timeStr = mapData.get("time");
        String hideContent = mapData.get("hidecontent");
        String xmpp_mt = mapData.get("xmppmt");
        String mb = mapData.get("mb");
        String senderName = mapData.get("sendername");
        String senderId = mapData.get("senderid");
        String badge = mapData.get("badge");
        String sAddContact = mapData.get("addContact");
        String note = mapData.get("note");
        String msgFeature = mapData.get("msg_feature");
        String sessionIDFeature = mapData.get("session_id");
        String msgTimeString = mapData.get("msg_timestamp");
        String locKey = mapData.get("loc-key");
        String locArgs = mapData.get("loc-args");
        String channelOption = mapData.get("channel_option");
        String availableAlert = mapData.get("available-alert");
        String mb_td = mapData.get("td");
        String rt = mapData.get("rt");
        String guid = mapData.get("guid");
        String msgTime = mapData.get("msgts");
        String msgId = mapData.get("threadmsgid");
        long nTimestamp = 0;
        long emitTimestamp = 0;
        long featureMsgTimestamp = 0;

        // An empty or null result keeps the original mb.
        String formatMb = removeStyledRanges(mb, rt);
        if (!StringUtil.isEmpty(formatMb)) {
            mb = formatMb;
        }

        // Timestamps that are missing or fail to parse stay 0.
        if (mb_td != null) {
            try {
                emitTimestamp = Long.parseLong(mb_td);
            } catch (Exception ex) {
                // ignore;
                Logger2.e(LOG_TAG, ex.getMessage());
            }
        }
        if (msgTime != null) {
            try {
                nTimestamp = Long.parseLong(msgTime);
            } catch (Exception ex) {
                Logger2.e(LOG_TAG, ex.getMessage());
            }
        }
        // Every %1$@, %2$@ or %3$@ in locKey becomes %s, so the args fill placeholders in array
        // order whatever their digit. Example: "%1$@: %2$@" with ["Ann","hi"] gives "Ann: hi". A
        // non-string element throws at the cast, is logged, and leaves mb unchanged.
        if (!StringUtil.isEmpty(locKey) && !StringUtil.isEmpty(locArgs)) {
            try {
                Pattern pattern = Pattern.compile("%[123][$]@");
                Matcher matcher = pattern.matcher(locKey);

                JSONArray array = new JSONArray(locArgs);
                if (matcher.find() && array.length() > 0) {
                    String objs[] = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        objs[i] = (String) array.get(i);
                    }
                    // Only the message-text argument is stripped: the third when there are three
                    // or more args, the second when there are exactly two.
                    if (objs.length > 2 && objs[2] instanceof String) {
                        objs[2] = removeStyledRanges(objs[2], rt);
                    } else if (objs.length == 2 && objs[1] instanceof String) {
                        objs[1] = removeStyledRanges(objs[1], rt);
                    }

                    mb = String.format(locKey.trim().replaceAll("%[123][$]@", "%s"), objs);

                    // With three args, the formatted text is split at its first colon into sender
                    // and body. "Ann: hi" gives sender "Ann" and body " hi", with the space kept.
                    // A colon at index 0 or at the end leaves both unchanged.
                    if (objs.length == 3) {
                        int idx = mb.indexOf(":");
                        if (idx > 0 && idx < mb.length() - 1) {
                            senderName = mb.substring(0, idx);
                            mb = mb.substring(idx + 1);
                        }
                    }
                }
            } catch (Exception ex) {
                ZMFirebaseMessagingService.LOGGER.e(LOG_TAG, ex, "");
            }
        }

        // Null and the empty-array form become "" so the startsWith calls below never see null.
        if (TextUtils.isEmpty(senderName) || senderName.equals("[\"\"]")) {
            senderName = "";
        }

        // Unwraps a single JSON string array, e.g. ["Ann"] becomes Ann.
        if (senderName.startsWith("[\"") && senderName.endsWith("\"]")) {
            senderName = senderName.substring(2, senderName.length() - 2);
        }

        // For an available-alert push, the body is replaced by a localized string built from the
        // single wrapped argument in locArgs.
        if ("true".equals(availableAlert) && locArgs != null && locArgs.startsWith("[\"") && locArgs.endsWith("\"]")) {
            String arg = locArgs.substring(2, locArgs.length() - 2);
            ContextWrapper app = VideoBoxApplication.getNonNullSelfInstance();
            if (app != null) {
                mb = app.getString(R.string.zm_mm_lbl_alert_when_available_notification_65420, arg);
            }
        }

        // Priority and badge default to 1 when missing or unparsable.
        int priority = 1;
        if (xmpp_mt != null) {
            try {
                priority = Integer.parseInt(xmpp_mt);
            } catch (Exception ex) {
                priority = 1;
            }
        }

        int badgeCount = 1;
        if (badge != null) {
            try {
                badgeCount = Integer.parseInt(badge);
            } catch (Exception ex) {
                badgeCount = 1;
            }
        }

        //refresh badge
        BadgeManager.updateBadgeCount(context, null, badgeCount);

        // A zero badge without xmppmt clears every notification and stops. The badge has already
        // been set to 0 above.
        if (badgeCount == 0 && xmpp_mt == null) {
            // invalidate the received notification
            NotificationMgr.clearAllNotifications(context);
            ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "badge from xmpp is 0, remove all notifications");
            return;
        }

        ZmNotificationHelper.ZmNotificationParams notificationParams = NotificationMgr.buildNotification(
                context, priority, senderName, mb, 0, senderId,
                "true".equalsIgnoreCase(sAddContact), note
        );

        boolean isFeatureMessage = false;
        if (msgFeature != null && msgFeature.equalsIgnoreCase(MSG_FEATURE_VALUE)) {
            isFeatureMessage = true;
        }
        NotificationMessageArgs notificationMessageArgs = null;
        ArrayList<String> groupItems = null;
        // groupItems holds locKey followed by every arg, in order. The session name is arg 1 when
        // there are three or more args and arg 0 when there are two, and the channel option
        // defaults to "0". A failure is only logged; whatever was built before it is kept, and
        // both objects stay null when the array cannot be parsed.
        try {
            JSONArray array = new JSONArray(locArgs);
            groupItems = new ArrayList<>(array.length() + 1);
            groupItems.add(locKey);
            notificationMessageArgs = new NotificationMessageArgs();
            notificationMessageArgs.setSessionID(senderId);
            for (int i = 0; i < array.length(); i++) {
                String arg = array.getString(i);
                groupItems.add(arg);
                if (array.length() > 2) {
                    if (i == 1) {
                        notificationMessageArgs.setSessionName(arg);
                    }
                } else if (array.length() == 2) {
                    if (i == 0) {
                        notificationMessageArgs.setSessionName(arg);
                    }
                }
            }
            if (channelOption != null) {
                notificationMessageArgs.setChanneloption(channelOption);
            } else {
                notificationMessageArgs.setChanneloption("0");
            }

        } catch (Exception e) {
            Logger2.e(LOG_TAG, e.getMessage());
        }
        // The reminder title and session-name text are set before the timestamp is parsed. A bad
        // msg_timestamp therefore still changes the notification but leaves featureMsgTimestamp at
        // 0.
        if (isFeatureMessage) {
            if (msgTimeString != null) {
                try {
                    if (notificationParams != null) {
                        String title = context.getString(R.string.zm_mm_notification_reminder_285622);
                        notificationParams.setTitle(title);
                        String text = SessionNameBuilder.buildSessionName(groupItems, null, context);
                        if (!TextUtils.isEmpty(text)) {
                            notificationParams.setText((CharSequence) text);
                        }
                    }
                    featureMsgTimestamp = Long.parseLong(msgTimeString);
                } catch (Exception ex) {
                    Logger2.e(LOG_TAG, ex.getMessage());
                }
            }
        }

        if (notificationParams != null) {
            // Gson writes a null args object as the text "null", so the extra is set whenever
            // params exist.
            notificationParams.setExtra(new Gson().toJson(notificationMessageArgs));
        }

        if (notificationParams != null) {
            ZMFirebaseMessagingService.LOGGER.i(LOG_TAG,
                    StringBuilderFactory.create("notification contents=").append(notificationParams.getExtra()).toString());

            // A feature message with a session id marks that session read up to
            // featureMsgTimestamp and shows the notification with a listener tied to the same
            // session and time. Every other push goes through the ordinary path with guid,
            // timestamps and thread message id.
            if (isFeatureMessage && sessionIDFeature != null) {
                SessionReadHelper.INSTANCE.markSessionRead(sessionIDFeature, featureMsgTimestamp);
                SessionNotificationListener listener = new SessionNotificationListener(sessionIDFeature, featureMsgTimestamp);
                NotificationMgr.showNotificationWithListener(context, true, 0, senderId, notificationParams, listener);
            } else {
                NotificationMgr.showNotification(context, true, 0, null, senderId, guid,
                        nTimestamp, msgId, emitTimestamp, notificationParams, "true".equalsIgnoreCase(sAddContact));
            }

            ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, String.format("send notification success, sessionID:%s msgBody:%s", senderId, mb));
        }
    }

    @Override
    public String getServerPushTag() {
        // Returns an empty tag.
        return "";
    }

    /**
     * Does nothing on init.
     */
    @Override
    public void init() {}

}
