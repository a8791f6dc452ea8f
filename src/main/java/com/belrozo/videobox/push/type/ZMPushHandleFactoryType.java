/*
 * Top-level table of push categories in which each constant owns one strategy group, returned by
 * getStrategyGroup. The eight groups cover phone, marketing, mail, internal events, meetings,
 * chat, workspace and the AVAYA constant. All groups are constructed together when this enum is
 * first initialized, and each stays bound to its constant from then on.
 */
package com.belrozo.videobox.push.type;

import com.belrozo.videobox.push.ZMPushAvayaStrategyGroup;
import com.belrozo.videobox.push.ZMPushBaseStrategyGroup;
import com.belrozo.videobox.push.ZMPushChatStrategyGroup;
import com.belrozo.videobox.push.ZMPushMailStrategyGroup;
import com.belrozo.videobox.push.ZMPushMarketStrategyGroup;
import com.belrozo.videobox.push.ZMPushMeetingStrategyGroup;
import com.belrozo.videobox.push.ZMPushPhoneStrategyGroup;
import com.belrozo.videobox.push.ZMPushWorkspaceStrategyGroup;
import com.belrozo.videobox.push.ZMPushZMEventStrategyGroup;

public  enum ZMPushHandleFactoryType {

    PHONE(new ZMPushPhoneStrategyGroup()),
    MARKET(new ZMPushMarketStrategyGroup()),
    MAIL(new ZMPushMailStrategyGroup()),
    ZOOM_EVENT(new ZMPushZMEventStrategyGroup()),
    MEETING(new ZMPushMeetingStrategyGroup()),
    CHAT(new ZMPushChatStrategyGroup()),
    WORKSPACE(new ZMPushWorkspaceStrategyGroup()),
    AVAYA(new ZMPushAvayaStrategyGroup());

    /**
     * Set once in the constructor and never replaced, so every lookup of a constant returns the
     * same group.
     */
    private final ZMPushBaseStrategyGroup mZMPushHandleStrategyGroup;
    ZMPushHandleFactoryType(ZMPushBaseStrategyGroup strategyGroup) {
        this.mZMPushHandleStrategyGroup = strategyGroup;
    }

    public ZMPushBaseStrategyGroup getStrategyGroup() {
        return this.mZMPushHandleStrategyGroup;
    }
}
