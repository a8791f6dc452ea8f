package us.zoom.proguard;

/**
 * Where the video-effects avatar pages report the user's clicks for event tracking.
 * Each method returns whether the event was tracked.
 */
public interface VeTrackSource {
    /** The "take picture" button of the avatar creation page was clicked. */
    boolean trackClickTakePicture();

    /** The "select image" button of the avatar creation page was clicked. */
    boolean trackClickSelectImage();

    /** The "build myself" button was clicked. */
    boolean trackClickBuildMyself();

    /** The "apply" button of an avatar was clicked. */
    boolean trackClickApplyAvatar();

    /** The avatar tab was clicked. */
    boolean trackClickAvatarTab();
}
