package com.belrozo.videobox.conference.multiinst.video;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.proguard.ConfContextManager;
import us.zoom.proguard.SourceIdentity;

/**
 * The video state of the meeting instances as the conference core keeps it.
 */
public class ZmVideoMultiInstHelper {

    private ZmVideoMultiInstHelper() {
    }

    /** The users of meeting instance {@code instType}. */
    public static CmmUserList b(int instType) {
        return ConfContextManager.getInstance().getUserList(instType);
    }

    /** The video session of meeting instance {@code instType}, or null if it has none. */
    public static VideoSessionMgr getVideoSessionMgr(int instType) {
        long handle = getVideoSessionMgrImpl(instType);
        return handle == 0 ? null : new VideoSessionMgr(handle);
    }

    /** The video to show beside the share (in PiP or not): the instance it is in and its user. */
    public static SourceIdentity getProperVideoToSubscribeInShareView(boolean isPip) {
        int instType = ConfContextManager.getInstance().getCurrentConfInstType();
        return new SourceIdentity(instType, getProperVideoToSubscribeInShareViewImpl(instType, isPip));
    }

    public static boolean isVideoMultiInstActive() {
        return isVideoMultiInstActiveImpl();
    }

    public static boolean isVideoMultiInstEnabled() {
        return isVideoMultiInstEnabledImpl();
    }

    public static boolean isVideoInShareViewEnabled() {
        return isVideoInShareViewEnabledImpl();
    }

    private static native long getVideoSessionMgrImpl(int instType);

    private static native long getProperVideoToSubscribeInShareViewImpl(int instType, boolean isPip);

    private static native boolean isVideoMultiInstActiveImpl();

    private static native boolean isVideoMultiInstEnabledImpl();

    private static native boolean isVideoInShareViewEnabledImpl();
}
