/*
 * Shows a new-fax notification whenever the push carries a non-blank "mb" value, with the
 * localized new-fax title as ticker text. The "mb" value goes only into the log and is not passed
 * to the notification. Pushes without it are ignored. The strategy answers to the "phoneFax"
 * server tag.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.Map;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmNotificationHelper;
import us.zoom.videomeetings.R;

/**
 * Handles new fax push data.
 */
public class ZMPushNewFaxStrategy extends ZMPushBaseStrategy {

    private static final String TAG = "ZMPushNewFaxStrategy";

    private static final long serialVersionUID = 1;

    @Override
    public void execute(Context context, Map<String, String> rawData, RemoteMessage message) {
        String fromJid = rawData.get("mb");

        // A null, empty or whitespace-only "mb" skips the notification entirely.
        if (!StringUtil.isEmptyOrSpace(fromJid)) {
            ZMFirebaseMessagingService.PushLogger.info(TAG, ", onSipNewFaxReceived, mb:" + fromJid);

            String tickerText = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pbx_fax_title_new_fax_644913);
            // Every fax passes the same constant session string, whatever the sender.
            NotificationMgr.showFaxNotification(context, "faxSessionTempNullJid",
                    new ZmNotificationHelper.ZmNotificationParams(tickerText, "Meetly"));
        }
    }

    @Override
    public String getServerPushTag() {
        return "phoneFax";
    }

}
