package us.zoom.module.api;

/**
 * What a navigation request does with its page in the main screen: show it, hide it (kept for a later show), or
 * remove it.
 */
public enum PageAction {
    SHOW,
    HIDE,
    REMOVE
}
