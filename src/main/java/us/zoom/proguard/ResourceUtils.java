package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The integer resource {@code resId}; {@code defaultValue} if there is none. */
    public static int getInteger(Context context, int resId, int defaultValue) {
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
