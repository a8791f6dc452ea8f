package us.zoom.proguard;

/**
 * Device helpers of the video-effects pages (camera, display and files).
 */
public interface VeUtils {
    /** Adding an avatar must go through the avatar builder page (the user has none to start from). */
    boolean isCreateAvatarNeeded();
}
