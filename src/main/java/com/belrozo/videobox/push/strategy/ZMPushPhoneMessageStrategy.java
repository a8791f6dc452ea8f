/*
 * Forwards a phone-message push to ZmPhoneMessageNotifier, but only when the "phoneMessage" key is
 * present; that value is the message body. The "mb" summary is rebuilt from the localized format
 * key and its JSON arguments when both are present, and otherwise stays as pushed. Sender id and
 * name are passed through unchanged. Unlike the meeting strategy, this one answers false to
 * isNeedRecoveryToAutoLogin, and it uses "phoneMessage" as its server tag.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmPhoneMessageNotifier;

/**
 * Handles phone message push data.
 */
public class ZMPushPhoneMessageStrategy extends ZMPushBaseStrategy {

    private static final long serialVersionUID = 1;

    private static final String TAG = "ZMPushPhoneMessageParseStrategy";

    private static final String TAG_PHONE_MESSAGE_TTTLE = "phoneMessage";

    @Override
    public void execute(Context context, Map<String, String> rawData, RemoteMessage message) {
        // Without the "phoneMessage" key, no notification is made and nothing is logged.
        if (rawData.containsKey(TAG_PHONE_MESSAGE_TTTLE)) {
            ZMFirebaseMessagingService.PushLogger.info(TAG, "[PBX] On received new message");
            String chatMessage = rawData.get(TAG_PHONE_MESSAGE_TTTLE);
            String mb = rawData.get("mb");
            String senderId = rawData.get("senderid");
            String senderName = rawData.get("sendername");
            String loc_key = rawData.get("loc-key");
            String loc_args = rawData.get("loc-args");

            if (!StringUtil.isEmptyOrNull(loc_key) && !StringUtil.isEmptyOrNull(loc_args)) {
                try {
                    Pattern pattern = Pattern.compile("%[123][$]@");
                    Matcher matcher = pattern.matcher(loc_key);
                    JSONArray msgArgs = new JSONArray(loc_args);
                    // If loc_key has no "%1$@", "%2$@" or "%3$@" placeholder, mb keeps its pushed
                    // value.
                    if (matcher.find()) {
                        int argsLen = msgArgs.length();
                        if (argsLen > 0) {
                            // A non-string JSON element throws on this store; the catch logs it
                            // and mb keeps its pushed value.
                            Object[] mArgs = new String[argsLen];
                            for (int i = 0; i < argsLen; i++) {
                                mArgs[i] = msgArgs.get(i);
                            }
                            // All array elements are passed as arguments, and String.format
                            // ignores any beyond the placeholders. For example, "%1$@ sent %2$@"
                            // with ["Ann","a photo","z"] gives "Ann sent a photo".
                            mb = String.format(loc_key.trim().replaceAll("%[123][$]@", "%s"), mArgs);
                        }
                    }
                } catch (Exception e) {
                    ZMFirebaseMessagingService.PushLogger.error(TAG, e, "");
                }
            }

            ZmPhoneMessageNotifier.notifyNewMessage(context, senderId, senderName, mb, chatMessage);
            ZMFirebaseMessagingService.PushLogger.info(TAG, "[PBX] On received new message finish");
        }
    }

    @Override
    public boolean isNeedRecoveryToAutoLogin() {
        return false;
    }

    @Override
    public String getServerPushTag() {
        return TAG_PHONE_MESSAGE_TTTLE;
    }

}
