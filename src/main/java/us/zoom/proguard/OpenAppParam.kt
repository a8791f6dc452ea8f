/*
 * Immutable holder of the values for opening an app; as a data class, its equality compares every
 * field, including the map.
 */
package us.zoom.proguard

data class OpenAppParam(
    val appId: String,
    val action: String,
    val runningEnv: Int,
    val allowAllWhiteDomains: Boolean,
    val invitationUUID: String,
    val openPurpose: Int,
    val isTransferredApp: Boolean,
    val targetUrl: String,
    val needNavigate: Boolean,
    val type: Int,
    val navigationCheckType: Int,
    val exTraParas: Map<Int, String>
)
