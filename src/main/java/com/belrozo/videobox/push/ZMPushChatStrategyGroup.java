/*
 * Builds the chat strategy list from the chat entry enum and handles chat pushes. It stops at the
 * first strategy that fully handles the push, and falls back to the CHAT entry's strategy when
 * none does.
 */
package com.belrozo.videobox.push;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.push.strategy.ZMPushBaseNeedNextHandleStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.type.ZMPushChatEntry;

import java.util.Map;

import us.zoom.proguard.Logger2;

public class ZMPushChatStrategyGroup extends ZMPushBaseStrategyGroup {
    private static final String TAG = "ZMPushChatStrategyGroup";
    private static final long serialVersionUID = 1L;

    public ZMPushChatStrategyGroup() {
        super();
    }

    /**
     * Clears both lists first so a repeated init does not duplicate entries. Strategies are tested
     * in enum declaration order.
     */
    @Override
    void init() {
        Logger2.debug(TAG, "init: ");
        ZMPushChatEntry[] values = ZMPushChatEntry.values();
        serverPushTagList.clear();
        strategyList.clear();
        for (ZMPushChatEntry e : values) {
            ZMPushBaseStrategy strategy = e.getExecuteStrategy();
            strategy.init();
            serverPushTagList.add(strategy.getServerPushTag());
            strategyList.add(strategy);
        }
    }

    /**
     * Unlike the base class, at most one strategy finishes the push. Strategies that ask for
     * further handling execute and then let the search continue.
     */
    @Override
    public void handlePush(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        boolean parsed = false;
        Logger2.debug(TAG, "handlePush: ");
        for (ZMPushBaseStrategy strategy : getStrategyList()) {
            String key = strategy.getServerPushTag();
            if (data.containsKey(key)) {
                strategy.execute(context, data, remoteMessage);
                // A pass-through strategy neither runs the auto-login recovery check nor marks the
                // push as parsed. If only such strategies match, the default chat strategy runs as
                // well.
                if (strategy instanceof ZMPushBaseNeedNextHandleStrategy
                        && ((ZMPushBaseNeedNextHandleStrategy) strategy).isNeedNextStrategyHandle()) {
                    Logger2.debug(TAG, "handlePush: %s strategy NeedNextStrategyHandle", strategy.getServerPushTag());
                    continue;
                }
                strategy.checkIsNeedRecoveryToAutoLogin();
                parsed = true;
                break;
            }
        }
        if (!parsed) {
            handleChatDefaultPush(context, data, remoteMessage);
        }
    }

    /**
     * Always executes the CHAT entry's strategy and its recovery check, whatever keys the data
     * holds.
     */
    public void handleChatDefaultPush(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        Logger2.debug(TAG, "handleChatDefaultPush: ");
        ZMPushBaseStrategy strategy = ZMPushChatEntry.CHAT.getExecuteStrategy();
        strategy.execute(context, data, remoteMessage);
        strategy.checkIsNeedRecoveryToAutoLogin();
    }
}
