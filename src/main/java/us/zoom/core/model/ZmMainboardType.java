package us.zoom.core.model;

/**
 * The mainboard that a process runs: the video (meeting) app, the chat app, or the meeting SDK. The module services
 * create their modules for it.
 */
public enum ZmMainboardType {
    zVideoApp,
    zChatApp,
    zSdkApp
}
