package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

/**
 * Answers about the options of a webinar.
 */
public class WebinarOptionHelper {
    private WebinarOptionHelper() {
    }

    /** Whether the webinar lets attendees raise a hand; false when there is no meeting. */
    public static boolean isAttendeeRaiseHandAllowed() {
        IDefaultConfContext context = ConfContextManager.getInstance().getDefaultConfContext();
        return context != null && context.isAttendeeRaiseHandAllowed();
    }
}
