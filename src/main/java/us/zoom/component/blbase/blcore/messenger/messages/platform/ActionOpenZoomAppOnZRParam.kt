package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

/**
 * 在zr设备上打开zoom app
 */
data class ActionOpenZoomAppOnZRParam(
    val zmcRunningEnv: Int,
    val appId: String,
    val appName: String,
    val zrTargetUrl: String
) : Serializable
