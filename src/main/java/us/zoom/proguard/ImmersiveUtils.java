package us.zoom.proguard;

/**
 * The immersive view of the meeting (everyone placed in one scene), as the conference core keeps it.
 */
public class ImmersiveUtils {

    private ImmersiveUtils() {
    }

    /** Whether the meeting instance the user is in shows the immersive view. */
    public static boolean isEnabled() {
        return isEnabledImpl(ShareInstTypeHelper.getCurrentInstType());
    }

    private static native boolean isEnabledImpl(int instType);
}
