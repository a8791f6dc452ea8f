/*
 * Binds the single MARKET push entry to one marketing strategy instance, built when the enum is
 * initialized and returned unchanged by getExecuteStrategy.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushMarketStrategy;

public  enum ZMPushMarketEntry {

    MARKET(new ZMPushMarketStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;
    ZMPushMarketEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
