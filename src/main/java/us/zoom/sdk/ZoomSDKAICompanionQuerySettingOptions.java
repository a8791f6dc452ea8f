package us.zoom.sdk;

/** Who may ask the AI Companion questions about the meeting (the setting the host changes; its ordinal goes to the core). */
public enum ZoomSDKAICompanionQuerySettingOptions {
    HOST_ONLY,
    EVERYONE
}
