package us.zoom.module.api.zoomdocs;

/**
 * keys for the live data which is used to communicate between conf and docs module
 */
public enum DocsShareViewModelType {
    START,
    STOP,
    STATUS_CHANGE,
    REFRESH_SHARE_ICON,
    REFRESH_TOOLBAR
}
