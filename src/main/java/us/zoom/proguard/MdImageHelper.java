package us.zoom.proguard;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Downloads the image of a markdown (rich text) message; a view that shows the image listens for the end of the
 * download.
 */
public class MdImageHelper {

    @Nullable
    private OnImageDownloadedListener onImageDownloadedListener;

    public void setOnImageDownloadedListener(@Nullable OnImageDownloadedListener listener) {
        this.onImageDownloadedListener = listener;
    }

    /** Hears the end of an image's download. */
    public interface OnImageDownloadedListener {
        void onImageDownloaded(@NonNull Drawable drawable);

        void onImageDownloadFailed();
    }
}
