package us.zoom.proguard;

/** Which meeting features the user can reach now. */
public final class ConfFeatureChecker {

    private ConfFeatureChecker() {
    }

    /** Sub-chat groups belong to a meeting: available while the user is in one. */
    public static boolean isSubChatAvailable() {
        return ConfStateUtils.isInMeeting();
    }
}
