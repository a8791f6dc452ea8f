/*
 * Fills the shared tag and strategy lists with one strategy per workspace entry. Routing uses the
 * base class, so every strategy whose tag is in the data runs.
 */
package com.belrozo.videobox.push;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.type.ZMPushWorkspaceEntry;

public class ZMPushWorkspaceStrategyGroup extends ZMPushBaseStrategyGroup {

    private static final String TAG = "ZMPushWorkspaceStrategyGroup";

    private static final long serialVersionUID = 1L;

    @Override
    void init() {
        // Logs through the messaging service's logger rather than the logger the other groups use.
        ZMFirebaseMessagingService.Companion.log(TAG, "initialize workspace strategy");

        ZMPushWorkspaceEntry[] values = ZMPushWorkspaceEntry.values();

        // Clearing first keeps a repeated init free of duplicates. Each strategy's init is called
        // before its tag is read.
        serverPushTagList.clear();
        strategyList.clear();

        for (ZMPushWorkspaceEntry entry : values) {
            ZMPushBaseStrategy strategy = entry.getExecuteStrategy();
            strategy.init();
            serverPushTagList.add(strategy.getServerPushTag());
            strategyList.add(strategy);
        }
    }
}
