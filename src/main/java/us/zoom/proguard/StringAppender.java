package us.zoom.proguard;

/**
 * Starts a toString() text.
 */
public class StringAppender {

    /** A builder that starts with {@code start}. */
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
