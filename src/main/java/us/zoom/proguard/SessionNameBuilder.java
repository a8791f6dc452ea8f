package us.zoom.proguard;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Builds the text of a chat notification from a push's localized message: the "loc-key" format and its
 * "loc-args".
 */
public class SessionNameBuilder {

    private static final String TAG = "SessionNameBuilder";

    private SessionNameBuilder() {
    }

    /**
     * @param items the format ("%1$@ ... %2$@") followed by its arguments
     * @param defaultName what to return when nothing can be built; null for the app's name
     */
    @Nullable
    public static String buildSessionName(@Nullable List<String> items, @Nullable String defaultName,
                                          Context context) {
        String fallback = defaultName;
        if (fallback == null && context != null) {
            fallback = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        if (items == null || items.isEmpty()) {
            return fallback;
        }
        List<String> args = items.subList(1, items.size());
        String format = items.get(0);
        if (!StringUtil.isEmptyOrNull(format)) {
            try {
                return String.format(format.trim().replaceAll("%[123][$]@", "%s"), args.toArray());
            } catch (Exception e) {
                Logger2.w(TAG, "buildSessionName, bad format: %s", format);
            }
        }
        return args.isEmpty() ? fallback : TextUtils.join(", ", args);
    }
}
