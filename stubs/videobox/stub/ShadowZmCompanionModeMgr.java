/*
 * Stand-in for the native core's companion mode (us.zoom.proguard.ZmCompanionModeMgr), served to its natives under
 * Robolectric (listed in robolectric.properties): whether this device is in the paired room's meeting as its
 * companion, and with which room node. Joining in companion mode enters it (ShadowZmConfApp); the meeting's
 * ACTION_LEAVE_COMPANION_MODE leaves it.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import us.zoom.component.blbase.blcore.messenger.messages.meeting.IZmMeetingAwareMessage;

@Implements(className = "us.zoom.proguard.ZmCompanionModeMgr", isInAndroidSdk = false)
public class ShadowZmCompanionModeMgr {

    private static long nodeId;

    static void enterCompanionMode(long roomNodeId) {
        nodeId = roomNodeId;
    }

    @Implementation
    protected boolean isInCompanionModeImpl() {
        return nodeId != 0;
    }

    @Implementation
    protected long getNodeIdImpl() {
        return nodeId;
    }

    @Implementation
    protected void sendMessageImpl(int action) {
        if (action == IZmMeetingAwareMessage.ACTION_LEAVE_COMPANION_MODE.ordinal()) {
            nodeId = 0;
        }
    }

    @Resetter
    public static void reset() {
        nodeId = 0;
    }
}
