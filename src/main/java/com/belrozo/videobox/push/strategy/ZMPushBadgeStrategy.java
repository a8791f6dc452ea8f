/*
 * Intercepts pushes that carry nothing but a positive integer "badge" value. It updates the app
 * badge count and stops further strategies. Any other payload sets the flag so the next strategy
 * handles the message.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.util.Map;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.BadgeManager;

public class ZMPushBadgeStrategy extends ZMPushBaseNeedNextHandleStrategy {
    private static final long serialVersionUID = 1L;
    private static final String LOG_TAG = "ZMPushBadgeStrategy";

    @Override
    public void execute(Context context, Map<String, String> mapData, RemoteMessage remoteMessage) {
        String badgeStr = mapData.get("badge");
        if (!StringUtil.isEmptyOrBlank(badgeStr)) {
            // A value that fails to parse stays 0, so "abc" falls through to the next strategy.
            int badgeCount = 0;
            try {
                badgeCount = Integer.parseInt(badgeStr);
            } catch (Exception e) {
                //ignore
            }
            // {"badge":"3"} alone sets the badge to 3 and stops. {"badge":"3","title":"x"} has
            // size 2 and is passed on.
            if (badgeCount > 0 && mapData.size() == 1) {
                ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "only badge:" + badgeStr);
                BadgeManager.updateBadgeCount(context, null, badgeCount);
                setNeedNextStrategyHandle(false);
                return;
            }
        }
        setNeedNextStrategyHandle(true);
    }

    @Override
    public String getServerPushTag() {
        return "badge";
    }

}
