package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

/**
 * Answers about my role in a webinar.
 */
public class WebinarRoleHelper {
    private WebinarRoleHelper() {
    }

    /** Whether I am an attendee (not a host or panelist) of a webinar; false when there is no meeting. */
    public static boolean isWebinarAttendee() {
        IDefaultConfContext context = ConfContextManager.getInstance().getDefaultConfContext();
        return context != null && context.isWebinar() && context.isWebinarAttendee();
    }
}
