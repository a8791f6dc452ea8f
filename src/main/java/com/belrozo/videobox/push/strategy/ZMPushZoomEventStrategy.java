/*
 * Passes the whole data map of an internal event push straight to the static handle method of the
 * imported event handler; the RemoteMessage is not used.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import us.zoom.proguard.ZoomEventHandler;

public class ZMPushZoomEventStrategy extends ZMPushBaseStrategy {

    private static final long serialVersionUID = 1L;

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage remoteMessage) {

        ZoomEventHandler.handle(context, data);
    }

    @Override
    public String getServerPushTag() {
        return "zoom-event-internal-data";
    }
}
