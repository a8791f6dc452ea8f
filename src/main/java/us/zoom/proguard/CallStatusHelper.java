package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZmPTApp;

/** The status of the user's meeting call: 0 idle, 2 in a meeting. */
public final class CallStatusHelper {

    public static final int CALL_STATUS_IDLE = 0;
    public static final int CALL_STATUS_IN_MEETING = 2;

    private CallStatusHelper() {
    }

    public static int getCallStatus() {
        return ZmPTApp.getInstance().getConfApp().hasActiveCall() ? CALL_STATUS_IN_MEETING : CALL_STATUS_IDLE;
    }
}
