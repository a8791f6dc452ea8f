/*
 * Fills the shared tag and strategy lists with one strategy per event entry. Routing uses the base
 * class, so every strategy whose tag is in the data runs.
 */
package com.belrozo.videobox.push;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.type.ZMPushZMEventEntry;

import us.zoom.proguard.Logger2;

public class ZMPushZMEventStrategyGroup extends ZMPushBaseStrategyGroup {
    private static final String TAG = "ZMPushZMEventStrategyGroup";
    private static final long serialVersionUID = 1L;

    @Override
    void init() {
        Logger2.debug(TAG, "init: ");
        ZMPushZMEventEntry[] values = ZMPushZMEventEntry.values();
        serverPushTagList.clear();
        strategyList.clear();
        for (ZMPushZMEventEntry e : values) {
            ZMPushBaseStrategy strategy = e.getExecuteStrategy();
            strategy.init();
            serverPushTagList.add(strategy.getServerPushTag());
            strategyList.add(strategy);
        }
    }
}
