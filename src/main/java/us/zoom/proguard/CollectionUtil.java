/*
 * Helpers for collections that accept null: a null collection counts as empty and contains
 * nothing, and union builds a new list with no nulls or duplicates.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean contains(Collection<?> collection, Object item) {
        return collection != null && collection.contains(item);
    }

    /** first, then each of others that is not in the list yet. */
    public static <T> List<T> union(T first, Collection<? extends T> others) {
        List<T> result = new ArrayList<>();
        if (first != null) {
            result.add(first);
        }
        if (others != null) {
            for (T item : others) {
                // The contains check keeps first-seen order: for first = a and others = [b, a,
                // null, b], the result is [a, b].
                if (item != null && !result.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
