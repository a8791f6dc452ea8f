package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.Locale;

/** Compares texts the way the user's language sorts them (for sorted lists). */
public final class StringCompare {

    private StringCompare() {
    }

    public static int compare(@NonNull String first, @NonNull String second) {
        return Collator.getInstance(Locale.getDefault()).compare(first, second);
    }
}
