/*
 * Groups push strategies and routes an incoming push's data map to them by server push tag.
 * Subclasses fill the shared tag and strategy lists in init, which the constructor calls.
 */
package com.belrozo.videobox.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ZMPushBaseStrategyGroup implements Serializable {

    protected final List<String> serverPushTagList = new ArrayList<>();
    protected final List<ZMPushBaseStrategy> strategyList = new ArrayList<>();

    /**
     * init runs here, before any subclass field initializers or constructor body. Subclasses must
     * therefore rely only on these two lists, which are already created at this point.
     */
    public ZMPushBaseStrategyGroup() {
        init();
    }

    abstract void init();

    protected List<String> getServerPushTagList() {
        return serverPushTagList;
    }

    protected List<ZMPushBaseStrategy> getStrategyList() {
        return strategyList;
    }

    /**
     * Runs every strategy whose tag is a key in the data, in list order, and does not stop at the
     * first match. Each matching strategy then checks for auto-login recovery.
     */
    protected void handlePush(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        for (ZMPushBaseStrategy strategy : getStrategyList()) {
            String key = strategy.getServerPushTag();
            if (data.containsKey(key)) {
                strategy.execute(context, data, remoteMessage);
                strategy.checkIsNeedRecoveryToAutoLogin();
            }
        }
    }
}
