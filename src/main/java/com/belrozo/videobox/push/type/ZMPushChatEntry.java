/*
 * Lists the chat push entries for badge counts, one-time passcodes and chat messages, each bound
 * to one strategy instance built at enum initialization. getExecuteStrategy returns that same
 * instance on every call, so any field a strategy keeps is shared across all pushes of that entry.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBadgeStrategy;
import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushChatStrategy;
import com.belrozo.videobox.push.strategy.ZMPushOTPStrategy;

public enum ZMPushChatEntry {
    /**
     * 小红点数据
     */
    BADGE(new ZMPushBadgeStrategy()),
    /**
     * zoom otp 数据
     */
    OTP(new ZMPushOTPStrategy()),
    /**
     * 聊天数据
     */
    CHAT(new ZMPushChatStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;

    ZMPushChatEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
