package us.zoom.proguard;

/**
 * Where the video-effects pages read the meeting's video-effects settings and policies.
 */
public interface VeSource {
    /** A virtual background is enforced by policy (so "None" is not offered). */
    boolean isForceEnableVB();

    /** The device can add images or videos as virtual backgrounds. */
    boolean canAddVBImageVideo();

    /** The policy allows the user to add own virtual background items. */
    boolean isAllowUserAddVBItems();

    /** The user may build own 3D avatars. */
    boolean isCustom3DAvatarEnabled();
}
