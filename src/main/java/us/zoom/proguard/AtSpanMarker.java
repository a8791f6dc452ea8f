package us.zoom.proguard;

/**
 * Marks the spans of a chat input that stand for an @-mention.
 */
public interface AtSpanMarker {
}
