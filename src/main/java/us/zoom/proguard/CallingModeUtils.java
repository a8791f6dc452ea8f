package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZmZRMgr;

/** Whether a meeting goes on on another of the user's devices (the paired room), that this one may take over. */
public final class CallingModeUtils {

    private CallingModeUtils() {
    }

    public static boolean isCallingMode() {
        return ZmZRMgr.getInstance().getZRMeetingNumber() != 0;
    }
}
