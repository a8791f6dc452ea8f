package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public final class TrackedListFactory {

    private TrackedListFactory() {
    }

    /** A new empty list; its creation is logged under {@code tag} with {@code label}. */
    public static <T> List<T> createTrackedList(String tag, String label, Object[] args) {
        Logger2.d(tag, label);
        return new ArrayList<>();
    }
}
