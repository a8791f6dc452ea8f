/*
 * Shows a voicemail notification from a push. It parses the "badge" count, requires the
 * "voiceMail" flag to read true and both "mb" and "sendername" to be non-empty, and swaps in a
 * localized anonymous name when the sender is anonymous. It then passes everything to
 * NotificationMgr.showVoiceMailNotification.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.Map;

import us.zoom.proguard.SipUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmNotificationHelper;
import us.zoom.videomeetings.R;

public class ZMPushPhoneVoiceMailStrategy extends ZMPushBaseStrategy {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "ZMPushPhoneVoiceMail";

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        String badgeStr = data.get("badge");
        int count = 0;
        if (!StringUtil.isEmptyOrNull(badgeStr)) {
            try {
                // A non-numeric badge such as "3a" is only logged, so count stays at 0.
                count = Integer.parseInt(badgeStr);
            } catch (Exception e) {
                ZMFirebaseMessagingService.logger.debug(TAG, "onSipNewVoiceMailReceived exception:" + badgeStr);
            }
        }
        String voiceBadge = data.get("voiceMail");
        ZMFirebaseMessagingService.logger.debug(TAG, "voice badge:" + voiceBadge);
        boolean needShow = false;
        try {
            // parseBoolean yields true only for "true" in any letter case; null or any other text
            // gives false, which ends the method below.
            needShow = Boolean.parseBoolean(voiceBadge);
        } catch (Exception ignored) {
        }
        if (!needShow) {
            return;
        }
        String onlineCallID = data.get("mb");
        String display = data.get("sendername");
        // Both the call id and the sender feed the notification parameters, so a push lacking
        // either one shows nothing.
        if (StringUtil.isEmptyOrNull(onlineCallID) || StringUtil.isEmptyOrNull(display)) {
            return;
        }
        ZMFirebaseMessagingService.logger.debug(TAG, "voice badge:" + voiceBadge + ","
                + "sender:" + display + "," + "mb:" + onlineCallID);

        // An anonymous caller name is replaced with the localized anonymous display name from the
        // app's string resources.
        if (SipUtil.isAnonymous(display)) {
            display = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_sip_anonymous_display_name_778065);
        }
        ZmNotificationHelper.ZmNotificationParams notificationParams =
                new ZmNotificationHelper.ZmNotificationParams(display, onlineCallID);

        NotificationMgr.showVoiceMailNotification(context, count, display + badgeStr, notificationParams);
        return;
    }

    @Override
    public String getServerPushTag() {
        return "voiceMail";
    }
}
