package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * How a chat's list takes the messages the core syncs that are not shown: 0, they are dropped (the list reloads
 * them when it gets there); 1, they are kept when they fall between the rows shown.
 */
public final class MessageDropModeUtil {

    private MessageDropModeUtil() {
    }

    /** The team chat core lists whole pages of threads, so what falls outside the rows shown is dropped. */
    public static int getDropMode(@NonNull MessengerInstance messenger) {
        return 0;
    }
}
