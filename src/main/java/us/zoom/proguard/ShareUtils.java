package us.zoom.proguard;

/**
 * The share state of the meeting instance the user is in, as the conference core keeps it.
 */
public class ShareUtils {

    private ShareUtils() {
    }

    public static int getCurrentInstType() {
        return ShareInstTypeHelper.getCurrentInstType();
    }

    /** Whether I am sharing. */
    public static boolean isSharingOut() {
        return isSharingOutImpl(getCurrentInstType());
    }

    /** Whether I may control the screen that user {@code userId} shares. */
    public static boolean isRemoteControlShare(long userId) {
        return isRemoteControlShareImpl(getCurrentInstType(), userId);
    }

    private static native boolean isSharingOutImpl(int instType);

    private static native boolean isRemoteControlShareImpl(int instType, long userId);
}
