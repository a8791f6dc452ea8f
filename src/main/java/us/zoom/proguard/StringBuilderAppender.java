/*
 * Appends each part in order to the given builder and returns that same builder for chaining; a
 * null part appends as "null".
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Appends parts to a log line.
 */
public final class StringBuilderAppender {

    private StringBuilderAppender() {
    }

    @NonNull
    public static StringBuilder append(@NonNull StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
