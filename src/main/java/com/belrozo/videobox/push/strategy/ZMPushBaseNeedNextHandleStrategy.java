package com.belrozo.videobox.push.strategy;

public abstract class ZMPushBaseNeedNextHandleStrategy extends ZMPushBaseStrategy {

    private boolean isNeedNextStrategyHandle = false;

    /**
     * whether the next push strategy needs to handle this msg.
     *
     * @return true: continue to the next push strategy to handle.
     * false: just use this push strategy to handle.
     */
    public boolean isNeedNextStrategyHandle() {
        return isNeedNextStrategyHandle;
    }

    protected void setNeedNextStrategyHandle(boolean needNextHandle) {
        this.isNeedNextStrategyHandle = needNextHandle;
    }
}
