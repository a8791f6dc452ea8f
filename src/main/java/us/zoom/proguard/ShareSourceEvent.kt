package us.zoom.proguard

/**
 * The events about the meeting's shares that the share-source controller dispatches, and the reasons the share
 * source list is refreshed.
 */
enum class ShareSourceEvent {
    ShareSourceClosed,
    SidebarStopShare,
    CmrStarted,
    CmrStopped,
    RemoteControlStarted,
    RemoteControlStopped,
    TriggerOrderEnabled,
    TriggerOrderDisabled,
    StopShare,
    ON_FRONTEND_SYNCHRONIZE,
    ON_SHARE_SOURCE_LIST_CHANGED,
}
