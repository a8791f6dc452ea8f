package us.zoom.proguard;

/** A holder of UI listeners that lets them all go at once. */
public interface ListenerManager {
    /**
     * Drops every held listener together rather than one by one.
     */
    void release();
}
