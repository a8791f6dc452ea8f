/*
 * Turns a meeting-call push into an incoming-call notification, or cancels that notification,
 * after two early exits: a developer preference that disables push, and a messenger whose
 * connection is already good. execute reads the push fields and works out a caller name, first
 * from the localized format key and its arguments, then from the sender name. A call newer than
 * CALL_TIMEOUT_MS whose body passes isNsCommandEnabled shows a notification that opens
 * IntegrationActivity. A call that fails that check cancels the notification instead, and an older
 * call is only logged and reported. parseMeetingCall supplies the fallback caller name from the
 * same ';'-separated body.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.SdkModeChecker;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import us.zoom.business.notification.NotificationType;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.CallIntentConstants;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmTrackingReporter;
import us.zoom.proguard.ZmCallNotificationHelper;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZMPushMeetingStrategy extends ZMPushBaseStrategy {

    private static final long serialVersionUID = 1;

    private static final String TAG = "ZMPushMeetingStrategy";

    /**
     * 300000 ms is five minutes, measured against the push's "time" field.
     */
    private static final long CALL_TIMEOUT_MS = 300000L;

    /**
     * Checks whether the fifth field of the call body equals "0".
     */
    private boolean isNsCommandEnabled(String callBody) {
        VideoBoxApplication.getNonNullSelfInstance();
        // In SDK mode this returns false, so execute cancels the notification instead of showing a
        // call.
        if (SdkModeChecker.isSDKMode()) {
            return false;
        }
        ZMFirebaseMessagingService.PushLogger.info(TAG, "parseNSCommond callBody==" + callBody);
        // For "a;b;c;d;0", parts[4] is "0" and the result is true. String.split drops trailing
        // empty fields, so "a;b;c;d;" yields four parts and the result is false.
        String[] parts = callBody.split(";");
        String status = "";
        if (parts.length > 4) {
            status = parts[4];
        }
        return StringUtil.isSameString(status, "0");
    }

    /**
     * Returns the eighth ';'-separated field of the body, or "" in SDK mode or when the body has
     * fewer than eight fields.
     */
    private String parseMeetingCall(String callBody) {
        VideoBoxApplication.getNonNullSelfInstance();
        if (SdkModeChecker.isSDKMode()) {
            return "";
        }
        ZMFirebaseMessagingService.PushLogger.info(TAG, "parseMeetingCall callBody==" + callBody);
        String[] parts = callBody.split(";");
        String callId = "";
        if (parts.length > 7) {
            callId = parts[7];
        }
        return callId;
    }

    @Override
    public void execute(Context context, Map<String, String> rawData, RemoteMessage message) {
        // This check runs before anything else, so with the preference set no messenger lookup,
        // parsing or notification happens.
        if (PreferenceUtil.readBooleanValue("forceDisableGCM", false)) {
            ZMFirebaseMessagingService.PushLogger.warn(TAG, "onReceivePushMessage, GCM is disabled forcely by devhelper. Ignore this message.");
            return;
        }

        // Any Throwable from the messenger lookup is swallowed, so a failure here falls through to
        // normal push handling.
        try {
            ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                // A good live connection means the push is dropped here.
                if (zoomMessenger.isConnectionGood()) {
                    ZMFirebaseMessagingService.PushLogger.info(TAG, "messenger isConnectionGood ");
                    return;
                }
            }
        } catch (Throwable ignored) {
        }

        String fromUserId = rawData.get("caption");
        String callBody = rawData.get("body");
        final String sendTime = rawData.get("time");
        String hideSendName = rawData.get("hidecontent");
        String xmpp_mt = rawData.get("xmppmt");
        String code = rawData.get("mb");
        String senderName = rawData.get("sendername");
        String senderName2 = rawData.get("senderid");
        String badge = rawData.get("badge");
        String addContact = rawData.get("addContact");
        String loc_key = rawData.get("loc-key");
        String loc_args = rawData.get("loc-args");
        String channel_option = rawData.get("channel_option");
        String alert = rawData.get("available-alert");
        String td = rawData.get("td");//time delta
        if (td != null) {
            try {
                long timeDelta = Long.parseLong(td);
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage());
            }
        }
        // Take the sender name from the part before ':' of the formatted localized message
        if (!StringUtil.isEmptyOrNull(loc_key) && !StringUtil.isEmptyOrNull(loc_args)) {
            try {
                // Placeholders such as "%1$@" become "%s" and are filled in array order. For
                // example, "%1$@:%2$@ %3$@" with ["Ann","x","y"] formats to "Ann:x y"; the colon
                // is at index 3, so senderName becomes "Ann".
                Pattern pattern = Pattern.compile("%[123][$]@");
                Matcher matcher = pattern.matcher(loc_key);
                JSONArray msgArgs = new JSONArray(loc_args);
                if (matcher.find()) {
                    int argsLen = msgArgs.length();
                    if (argsLen > 0) {
                        // Each element is stored into a String array, so a non-string JSON element
                        // throws; the catch below logs it and senderName keeps its pushed value.
                        Object[] mArgs = new String[argsLen];
                        for (int i = 0; i < argsLen; i++) {
                            mArgs[i] = msgArgs.get(i);
                        }
                        String msg = String.format(loc_key.trim().replaceAll("%[123][$]@", "%s"), mArgs);
                        int index = msg.indexOf(":");
                        // The sender name is taken only with exactly three arguments and a colon
                        // that is neither the first nor the last character.
                        if (argsLen == 3 && index > 0 && index < msg.length() - 1) {
                            senderName = msg.substring(0, index);
                            msg.substring(index + 1);
                        }
                    }
                }
            } catch (Exception e) {
                ZMFirebaseMessagingService.PushLogger.error(TAG, e, "");
            }
        }
        String callerName = "";
        // A sender name of exactly ["""] counts as no name.
        if (!TextUtils.isEmpty(senderName) && !senderName.equals("[\"\"]")) {
            callerName = senderName;
        }
        // A value wrapped as ["Bob"] is reduced to Bob.
        if (callerName.startsWith("[\"") && callerName.endsWith("\"]")) {
            callerName = callerName.substring(2, callerName.length() - 2);
        }
        // A missing or unparsable time leaves 0, so the age is the whole epoch time and the
        // timeout branch runs.
        long timeMills = 0L;
        if (sendTime != null) {
            try {
                timeMills = Long.parseLong(sendTime);
            } catch (Exception ignored) {
            }
        }

        if (System.currentTimeMillis() - timeMills < CALL_TIMEOUT_MS) {
            if (!StringUtil.isEmptyOrNull(callBody)) {
                if (isNsCommandEnabled(callBody)) {
                    // The body's eighth field replaces the caller name unless hidecontent is "1"
                    // and a caller name is already known.
                    if (!TextUtils.equals("1", hideSendName)
                            || StringUtil.isEmptyOrNull(callerName)) {
                        callerName = parseMeetingCall(callBody);
                    }
                    Intent i = new Intent(context, IntegrationActivity.class);
                    // NEW_TASK lets the activity start from a non-activity Context such as a
                    // messaging service.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(CallIntentConstants.ACTION_MEETING_CALL);
                    i.putExtra("callCaption", fromUserId);
                    i.putExtra("callBody", callBody);

                    ZmCallNotificationHelper.showCallNotification(context, i, NotificationType.MEETING_CALL_NOTIFICATION.name(), callerName);
                    ZMFirebaseMessagingService.PushLogger.info(TAG, String.format("meeting incoming callBody:%s caption:%s fromUser:%s", callBody, fromUserId, callerName));
                    ZmTrackingReporter.report(1006, String.format("meeting incoming callBody:%s caption:%s fromUser:%s", callBody, fromUserId, callerName));
                } else {
                    ZMFirebaseMessagingService.PushLogger.info(TAG, "meeting incoming notification cancel");
                    // Reached when the body's fifth field is not "0" or the app is in SDK mode.
                    NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 11);
                }
            }
        } else {
            // A call older than five minutes is logged and reported with the same tracking id as a
            // shown call, but nothing is displayed.
            ZMFirebaseMessagingService.PushLogger.info(TAG, String.format("receive call but TIMEOUT callBody:%s caption:%s", callBody, fromUserId));
            ZmTrackingReporter.report(1006, String.format("receive call but TIMEOUT callBody:%s caption:%s", callBody, fromUserId));
        }
    }

    @Override
    public boolean isNeedRecoveryToAutoLogin() {
        return true;
    }

    @Override
    public String getServerPushTag() {
        return "body";
    }

}
