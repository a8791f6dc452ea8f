/*
 * Binds the single MAIL push entry to one mail strategy instance, built when the enum is
 * initialized and returned unchanged by getExecuteStrategy.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushMailStrategy;

public enum ZMPushMailEntry {

    MAIL(new ZMPushMailStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;
    ZMPushMailEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
