package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The image loader tied to a fragment's life: its loads stop when the fragment goes. */
public final class ImageLoaderScope {
    private ImageLoaderScope() {
    }

    @NonNull
    public static RequestManager from(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }
}
