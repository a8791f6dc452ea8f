package us.zoom.proguard

/**
 * An app's address that the zApp core has checked, to load in the app's page with the headers it carries.
 */
data class ZappVerifyUrlResult(val appId: String, val redirectUrl: String, val httpsHeadersMap: Map<String, String>)
