package us.zoom.proguard;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Device helpers of the video-effects pages (camera, display and files).
 */
public interface VeUtils {
    /** Adding an avatar goes through the avatar builder page (building one from a picture of the user). */
    boolean isCreateAvatarNeeded();

    int cameraCount();

    /** The rotation of the display (Surface.ROTATION_*). */
    int displayRotation();

    /** Switches to the next camera; returns its id. */
    @NonNull
    String nextCameraId();

    /** The rotation the preview of camera {@code cameraId} is shown with. */
    int cameraRotation(@NonNull String cameraId);

    /** The picture the camera of the preview {@code renderHandle} shows now. */
    @Nullable
    Bitmap capturePicture(long renderHandle);

    /**
     * Copies the image at {@code uri} to a file of the app (named from {@code prefix}), made smaller than
     * {@code maxBytes} and {@code maxPixels}; returns its path, or "" when it is not an image.
     */
    @NonNull
    String prepareImageFile(@NonNull String uri, @NonNull String prefix, int maxBytes, int maxPixels);

    @Nullable
    Bitmap decodeBitmap(@NonNull String path);

    void deleteFile(@NonNull String path);
}
