/*
 * Binds the single WORKSPACE push entry to one workspace strategy instance, built when the enum is
 * initialized and returned unchanged by getExecuteStrategy.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushWorkspaceStrategy;

public  enum ZMPushWorkspaceEntry {

    WORKSPACE(new ZMPushWorkspaceStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;
    ZMPushWorkspaceEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
