package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Formats an exception after a prefix, for the logs.
 */
public final class ExceptionFormatter {

    private ExceptionFormatter() {
    }

    @NonNull
    public static String format(@NonNull Throwable e, @NonNull StringBuilder prefix) {
        return prefix.append(e.getClass().getSimpleName()).append(": ").append(e.getMessage()).toString();
    }
}
