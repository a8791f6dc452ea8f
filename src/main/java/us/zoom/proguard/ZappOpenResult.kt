package us.zoom.proguard

/**
 * An app's page asks to open an app (its id).
 */
data class ZappOpenResult(val appId: String)
