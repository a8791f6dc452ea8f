/*
 * Copies varargs into a mutable list.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    @SafeVarargs
    @NonNull
    public static <T> ArrayList<T> toArrayList(T... items) {
        // Arrays.asList has a fixed size; the copy lets callers add or remove items.
        return new ArrayList<>(Arrays.asList(items));
    }
}
