/*
 * Immutable bundle of the values used to launch an app.
 */
package us.zoom.proguard

data class OpenAppLauncherParam(
    val runningEnv: Int,
    val purpose: Int,
    val needNavigate: Boolean,
    val appId: String,
    val channelId: String,
    val inClientOauthUrl: String
)
