package us.zoom.proguard;

/**
 * Work that a view inflated ahead of time (off the main thread) leaves for the moment it is handed to its screen,
 * on the main thread (see us.zoom.asyncview.ViewCacheManager).
 */
public interface AttachCallback {

    void onAttach();
}
