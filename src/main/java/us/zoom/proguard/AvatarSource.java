package us.zoom.proguard;

/**
 * Where the video-effects pages read the state of the user's avatar.
 */
public interface AvatarSource {
    /** An avatar is applied to the user's video now. */
    boolean isAvatarApplied();
}
