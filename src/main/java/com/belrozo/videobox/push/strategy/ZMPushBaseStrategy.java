package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.io.Serializable;
import java.util.Map;

public abstract class ZMPushBaseStrategy implements Serializable {


    public void init() {

    }

    public abstract void execute(Context context, Map<String, String> mapData, RemoteMessage remoteMessage);

    public abstract String getServerPushTag();

    /**
     * whether receiving this msg needs recovery to auto login.
     * @return false by default; subclasses override.
     */
    protected boolean isNeedRecoveryToAutoLogin() {
        return false;
    }

    /**
     * records the auto login recovery time: 0 when recovery is needed, otherwise the current time.
     */
    public void checkIsNeedRecoveryToAutoLogin() {
        ZMFirebaseMessagingService.setAutoLoginRecoveryTime(isNeedRecoveryToAutoLogin() ? 0 : System.currentTimeMillis());
    }
}
