package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZmPTApp;

/** Whether the user is in a meeting. */
public final class MeetingStateHelper {

    private MeetingStateHelper() {
    }

    /** Whether there is an active meeting call. */
    public static boolean hasActiveMeeting() {
        return ZmPTApp.getInstance().getConfApp().hasActiveCall();
    }
}
