package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.photopicker.PhotoInfo;

/** Helpers for the photos a picker returns. */
public final class PhotoInfoUtils {
    private PhotoInfoUtils() {
    }

    /** The paths of the photos, in order. */
    @NonNull
    public static List<String> toPathList(@Nullable List<PhotoInfo> photos) {
        List<String> paths = new ArrayList<>();
        if (photos != null) {
            for (PhotoInfo photo : photos) {
                paths.add(photo.getPath());
            }
        }
        return paths;
    }
}
