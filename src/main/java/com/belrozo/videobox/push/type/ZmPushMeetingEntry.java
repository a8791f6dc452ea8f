/*
 * Binds meeting pushes and meeting reminders to their strategies. Initializing this enum
 * constructs the reminder strategy, whose constructor registers it as a meeting manager listener,
 * so reminder callbacks begin only once this enum has been loaded.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.belrozo.videobox.push.strategy.ZMPushMeetingStrategy;
import com.belrozo.videobox.push.strategy.ZMPushReminderStrategy;

public enum ZmPushMeetingEntry {

    MEETING(new ZMPushMeetingStrategy()),

    /**
     * 会议会议管理提醒(策略)
     */
    REMINDER(new ZMPushReminderStrategy());

    private final ZMPushBaseStrategy mExecuteStrategy;
    ZmPushMeetingEntry(ZMPushBaseStrategy strategy) {
        this.mExecuteStrategy = strategy;
    }

    public ZMPushBaseStrategy getExecuteStrategy() {
        return this.mExecuteStrategy;
    }
}
