package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;

/** Loads images into views: the same loader as {@link ZmImageLoader#with(Context)}. */
public final class ImageLoader {

    private ImageLoader() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return ZmImageLoader.with(context);
    }
}
