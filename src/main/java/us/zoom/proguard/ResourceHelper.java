package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.BoolRes;
import androidx.annotation.Nullable;

/** Reads configuration values from the app's resources, with a default when they can't be read. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static boolean getBoolean(@Nullable Context context, @BoolRes int id, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return context.getResources().getBoolean(id);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
