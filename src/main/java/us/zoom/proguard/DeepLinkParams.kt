package us.zoom.proguard

/**
 * Where chat links are opened from: the session the screen shows (null for a screen of several sessions).
 */
class DeepLinkParams(val sessionId: String?)
