/*
 * Holds the single CALL push entry and its strategy instance. The strategy is created once, when
 * the enum is initialized, and every caller of getExecuteStrategy shares it.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushAvayaCallStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;

public enum ZMPushAvayaEntry {
    CALL(new ZMPushAvayaCallStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;

    ZMPushAvayaEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
