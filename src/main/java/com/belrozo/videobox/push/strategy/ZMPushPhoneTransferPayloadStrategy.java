/*
 * Handles a phone transfer push by reading the JSON string stored under the key from
 * getServerPushTag and mapping its transferEventType to a numeric code. It then forwards the
 * session id, the raw payload, the sender name and the "mb" value to
 * ZmPhoneMessageNotifier.handleTransferEvent. JSON errors are logged and swallowed, and the finish
 * line is still logged after them.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmPhoneMessageNotifier;

public class ZMPushPhoneTransferPayloadStrategy extends ZMPushBaseStrategy {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "ZMPushPhoneTransferPayload";

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        ZMFirebaseMessagingService.logger.debug(TAG, "[PBX] On received transfer event start");
        String onlineCallID = data.get("mb");
        String display = data.get("sendername");
        String pushMessage = data.get(getServerPushTag());
        // An empty or missing payload returns here, before the finish log line is written.
        if (StringUtil.isEmpty(pushMessage)) {
            return;
        }
        try {
            JSONObject payLoadObj = new JSONObject(pushMessage);
            // getString throws JSONException when either key is absent, so a payload without
            // transferEventType or sessionId skips the dispatch and lands in the catch.
            String transferEventType = payLoadObj.getString("transferEventType");
            String sessionId = payLoadObj.getString("sessionId");
            // -1 marks an unrecognised type: "process" maps to 1 and "autoCancel" to 0, so any
            // other value, such as "complete", makes no call.
            int eventType = -1;
            if (StringUtil.isSameString(transferEventType, "process")) {
                eventType = 1;
            } else if (StringUtil.isSameString(transferEventType, "autoCancel")) {
                eventType = 0;
            }

            if (eventType != -1) {
                ZmPhoneMessageNotifier.handleTransferEvent(context, sessionId, pushMessage, display, onlineCallID, eventType);
            }

        } catch (JSONException e) {
            ZMFirebaseMessagingService.logger.error(TAG, e, "");
        }
        ZMFirebaseMessagingService.logger.debug(TAG, "[PBX] On received transfer event finish");
    }

    @Override
    public String getServerPushTag() {
        return "transferPayload";
    }
}
