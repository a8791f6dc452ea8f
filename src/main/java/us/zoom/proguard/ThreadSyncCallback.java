package us.zoom.proguard;

/**
 * Hears whether the syncing of a chat's threads reached the most the server gives.
 */
public interface ThreadSyncCallback {
    void setReachMax(boolean reachMax);
}
