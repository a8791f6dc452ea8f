package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import us.zoom.zmsg.photopicker.PhotoInfo;

/**
 * Opens a photo picker: the app's own picker activity, set up by a {@link Builder} (its settings travel as the
 * intent's extras under the EXTRA_ keys), or the system's picker of images. The app's picker returns the chosen
 * photos under {@link #EXTRA_SELECTED_PHOTOS}.
 */
public final class PhotoPicker {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";
    public static final String EXTRA_SHOW_ORIGINAL = "SHOW_ORIGINAL";
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_STICKER_PHOTOS = "STICKER_PHOTOS";
    public static final String EXTRA_PREVIEW_MODE = "PREVIEW_MODE";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    public static final String EXTRA_SESSION_ID = "SESSION_ID";

    private PhotoPicker() {
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Opens the system's picker of images, under the given title; the result comes to {@code activity} with
     * {@code requestCode}. Throws ActivityNotFoundException when the device has no picker.
     */
    public static void choosePhoto(@NonNull Activity activity, @StringRes int titleRes, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(titleRes)), requestCode);
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        Builder() {
        }

        public Builder setPhotoCount(int count) {
            extras.putInt(EXTRA_MAX_COUNT, count);
            return this;
        }

        public Builder setShowCamera(boolean show) {
            extras.putBoolean(EXTRA_SHOW_CAMERA, show);
            return this;
        }

        public Builder setShowGif(boolean show) {
            extras.putBoolean(EXTRA_SHOW_GIF, show);
            return this;
        }

        public Builder setShowVideo(boolean show) {
            extras.putBoolean(EXTRA_SHOW_VIDEO, show);
            return this;
        }

        /**
         * Offers the choice to send the photos in their original size.
         */
        public Builder setShowOriginal(boolean show) {
            extras.putBoolean(EXTRA_SHOW_ORIGINAL, show);
            return this;
        }

        public Builder setSelectedPhotos(@Nullable ArrayList<PhotoInfo> photos) {
            extras.putParcelableArrayList(EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        public Builder setStickerPhotos(@Nullable ArrayList<PhotoInfo> photos) {
            extras.putParcelableArrayList(EXTRA_STICKER_PHOTOS, photos);
            return this;
        }

        /**
         * Opens the picker on the preview of the selected photos rather than on the gallery.
         */
        public Builder setPreviewMode(boolean previewMode) {
            extras.putBoolean(EXTRA_PREVIEW_MODE, previewMode);
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            extras.putBoolean(EXTRA_PREVIEW_ENABLED, enabled);
            return this;
        }

        /**
         * The position of the photo the preview opens on.
         */
        public Builder setCurrentItem(int position) {
            extras.putInt(EXTRA_CURRENT_ITEM, position);
            return this;
        }

        public Builder setSessionId(@Nullable String sessionId) {
            extras.putString(EXTRA_SESSION_ID, sessionId);
            return this;
        }

        /**
         * Opens {@code pickerActivity} with these settings; its result comes to {@code fragment} with
         * {@code requestCode}.
         */
        public void start(@NonNull Fragment fragment, int requestCode, @NonNull Class<? extends Activity> pickerActivity) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, pickerActivity);
            intent.putExtras(extras);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
