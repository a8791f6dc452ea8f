/*
 * Shows a marketing notification for pushes tagged "marketingPush", taking its title, body, link
 * and campaignId from the data map.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import us.zoom.proguard.MarketingPushHelper;
import us.zoom.proguard.ZmNotificationHelper;

public class ZMPushMarketStrategy extends ZMPushBaseStrategy {
    private static final long serialVersionUID = 1L;

    @Override
    public void execute(Context context, Map<String, String> mapData, RemoteMessage remoteMessage) {
        // Missing keys come back as null from Map.get and are passed to the helper unchecked.
        String title = mapData.get("title");
        String body = mapData.get("body");
        String link = mapData.get("link");
        String campaignId = mapData.get("campaignId");
        MarketingPushHelper.showMarketingPush(context, link, campaignId, new ZmNotificationHelper.ZmNotificationParams(title, body));
    }

    @Override
    public String getServerPushTag() {
        return "marketingPush";
    }
}
