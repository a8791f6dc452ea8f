/*
 * Turns a one-time-passcode push into a notification. It parses "operateTime" as a long and hands
 * it, with the os, browser, location, code and from fields, to
 * NotificationMgr.showOtpNotification. The strategy answers to the "otp" server tag.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.Map;

import us.zoom.proguard.StringUtil;

public class ZMPushOTPStrategy extends ZMPushBaseStrategy {

    private static final long serialVersionUID = 1;

    private static final String TAG = "ZMPushOTPStrategy";

    private static final String TAG_OTP_TITLE = "otp";

    @Override
    public void execute(Context context, Map<String, String> rawData, RemoteMessage message) {
        ZMFirebaseMessagingService.PushLogger.info(TAG, "onOTPNotiMsgReceived");
        long time = 0;
        try {
            // A missing or non-numeric operateTime leaves time at 0, and the notification is still
            // shown.
            time = Long.parseLong(StringUtil.safeString(rawData.get("operateTime")));
        } catch (Exception ignored) {

        }

        // The other fields are passed exactly as read from the map, so any of them may be null.
        NotificationMgr.showOtpNotification(context, rawData.get("os"), rawData.get("browser"), rawData.get("location"),
                Long.valueOf(time), rawData.get("code"), rawData.get("from"));
    }

    @Override
    public String getServerPushTag() {
        return TAG_OTP_TITLE;
    }

}
