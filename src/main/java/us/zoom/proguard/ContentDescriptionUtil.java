package us.zoom.proguard;

import android.content.Context;

/** Builds the spoken descriptions of views. */
public class ContentDescriptionUtil {

    /** The string {@code resId}, the separator, then {@code text}, appended to {@code sb}. */
    public static String buildDescription(Context context, int resId, StringBuilder sb, String separator, String text) {
        return StringResUtils.appendString(context, resId, sb, separator).append(text).toString();
    }
}
