package us.zoom.proguard;

/**
 * The companion mode of the PT core: whether this device joined the paired room's meeting as a companion
 * (sharing and chatting, with the room's audio and video).
 */
public class ZmCompanionModeMgr {
    private static final String TAG = "ZmCompanionModeMgr";

    private static ZmCompanionModeMgr instance;

    private ZmCompanionModeMgr() {
    }

    public static synchronized ZmCompanionModeMgr getInstance() {
        if (instance == null) {
            instance = new ZmCompanionModeMgr();
        }
        return instance;
    }

    /** Whether this device is in the room's meeting as a companion now. */
    public boolean isInCompanionMode() {
        return isInCompanionModeImpl();
    }

    /** The node of the paired room in whose meeting this device is a companion; 0 if none. */
    public long getNodeId() {
        return getNodeIdImpl();
    }

    /**
     * Hands the meeting the companion-mode action {@code action} (an IZmMeetingAwareMessage's ordinal, for example
     * ACTION_LEAVE_COMPANION_MODE), with its data.
     */
    public void sendMessage(int action, Object data) {
        sendMessageImpl(action);
    }

    private native boolean isInCompanionModeImpl();

    private native long getNodeIdImpl();

    private native void sendMessageImpl(int action);
}
