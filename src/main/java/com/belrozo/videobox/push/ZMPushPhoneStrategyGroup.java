/*
 * Fills the shared tag and strategy lists with one strategy per phone entry. Routing uses the base
 * class, so every strategy whose tag is in the data runs.
 */
package com.belrozo.videobox.push;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.type.ZMPushPhoneEntry;

import us.zoom.proguard.Logger2;

public class ZMPushPhoneStrategyGroup extends ZMPushBaseStrategyGroup {
    private static final String TAG = "ZMPushPhoneStrategyGroup";
    private static final long serialVersionUID = 1L;

    @Override
    void init() {
        Logger2.debug(TAG, "init: ");
        ZMPushPhoneEntry[] values = ZMPushPhoneEntry.values();
        serverPushTagList.clear();
        strategyList.clear();
        for (ZMPushPhoneEntry e : values) {
            ZMPushBaseStrategy strategy = e.getExecuteStrategy();
            strategy.init();
            serverPushTagList.add(strategy.getServerPushTag());
            strategyList.add(strategy);
        }
    }
}
