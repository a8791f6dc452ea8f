/*
 * Binds the single ZOOM_EVENT push entry to one internal event strategy instance, built when the
 * enum is initialized and returned unchanged by getExecuteStrategy.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushZoomEventStrategy;

public  enum ZMPushZMEventEntry {

    ZOOM_EVENT(new ZMPushZoomEventStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;
    ZMPushZMEventEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
