package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

/** Whether photos are picked with the system's document picker rather than the app's own picker. */
public final class SystemPickerUtils {
    private SystemPickerUtils() {
    }

    /** True when the device has a document picker that opens images. */
    public static boolean shouldUseSystemPicker(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }
}
