/*
 * Forwards pushes tagged "mail-internal-data" to MailPushHelper.handlePush with the whole data
 * map, doing no parsing or filtering of its own.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import us.zoom.proguard.MailPushHelper;

public class ZMPushMailStrategy extends ZMPushBaseStrategy {
    private static final long serialVersionUID = 1L;

    @Override
    public void execute(Context context, Map<String, String> mapData, RemoteMessage remoteMessage) {
        MailPushHelper.handlePush(context, mapData);
    }

    @Override
    public String getServerPushTag() {
        return "mail-internal-data";
    }
}
