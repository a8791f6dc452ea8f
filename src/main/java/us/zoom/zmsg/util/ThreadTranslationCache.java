package us.zoom.zmsg.util;

import androidx.annotation.Nullable;

/**
 * The translations a chat screen has shown: each thread's (by its server time) with when it was translated, and each
 * text's translation. This app's chat screens translate nothing, so the cache they could be given holds nothing.
 */
public class ThreadTranslationCache {

    /** A thread's translation and its time. */
    public static class Entry {
        private final long time;

        public Entry(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

    @Nullable
    public Entry getEntry(long threadServerTime) {
        return null;
    }

    @Nullable
    public CharSequence getTranslation(@Nullable String text) {
        return null;
    }
}
