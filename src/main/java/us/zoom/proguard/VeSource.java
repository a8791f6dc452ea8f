package us.zoom.proguard;

import androidx.annotation.NonNull;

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

    /** The id of the camera the user chose for the video. */
    @NonNull
    String getUserSelectedCamera();

    /** Starts or stops watching the face in camera {@code cameraId} (its status comes back to the VE callbacks). */
    void enableFaceAttributeMonitor(boolean enable, @NonNull String cameraId);

    /** My video is shown mirrored. */
    boolean isMirrorMyVideo();

    void setMirrorMyVideo(boolean mirror);
}
