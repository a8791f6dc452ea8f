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

    private native boolean isInCompanionModeImpl();
}
