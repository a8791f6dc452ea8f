package com.belrozo.videobox.conference.model.message;

/**
 * The kinds of messages that the meeting's native sinks post on the event buses for the UI.
 */
public enum ZmConfNativeMsgType {
    /** A gallery-plus wallpaper finished downloading; the message's data is the wallpaper's download id. */
    ON_GALLERY_PLUS_WALLPAPER_DOWNLOAD_RESULT,
    /** The full-screen share of proctoring mode started or stopped; the message's data is whether it is on. */
    ON_PROCTORING_MODE_SHARE_STATUS_CHANGED,
    /** The shares of the meeting instance changed (one started or stopped); the message's data is the sharer's id. */
    ON_SHARE_SOURCE_LIST_CHANGED
}
