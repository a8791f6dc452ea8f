package us.zoom.proguard;

/**
 * Intent actions of the call screens.
 */
public class CallIntentConstants {

    /** Someone calls the user into a meeting: the intent carries "callCaption" and "callBody" of the push. */
    public static final String ACTION_MEETING_CALL = "com.belrozo.videobox.ACTION_MEETING_CALL";

    private CallIntentConstants() {
    }
}
