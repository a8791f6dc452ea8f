/*
 * Appends a string resource and a separator to a builder. getString is the same operation under
 * another name and returns the builder, not a string.
 */
package us.zoom.proguard;

import android.content.Context;

public final class StringResUtils {

    private StringResUtils() {
    }

    /** Appends the string resource and then the separator to sb. */
    public static StringBuilder appendString(Context context, int resId, StringBuilder sb, String separator) {
        return sb.append(context.getString(resId)).append(separator);
    }

    public static StringBuilder getString(Context context, int resId, StringBuilder sb, String separator) {
        return appendString(context, resId, sb, separator);
    }
}
