package us.zoom.proguard;

/**
 * A span of a chat message or input that tells how it is drawn (underline, its own text and background colours)
 * and which kind of span it is.
 */
public interface SpanMarker {

    boolean showUnderline();

    boolean hasCustomTextColor();

    boolean hasCustomBackgroundColor();

    /** The kind of the span. */
    int getSpanType();
}
