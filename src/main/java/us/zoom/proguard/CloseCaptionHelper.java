package us.zoom.proguard;

/**
 * The meeting's closed captions, through the core.
 */
public class CloseCaptionHelper {
    private CloseCaptionHelper() {
    }

    /** Turns the captions typed by an assigned person on or off for the meeting. */
    public static void enableMeetingManualCaption(boolean enabled) {
        enableMeetingManualCaptionImpl(enabled);
    }

    private static native boolean enableMeetingManualCaptionImpl(boolean enabled);
}
