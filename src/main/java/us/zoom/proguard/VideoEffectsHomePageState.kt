package us.zoom.proguard

import us.zoom.videomeetings.R

/**
 * The preview panel of the video-effects home page: its title, the camera shown, and whether the page can be closed
 * and the camera switched from it.
 */
data class VideoEffectsHomePageState(
    val title: String = "",
    val cameraId: String = "",
    val canClose: Boolean = true,
    val canSwitch: Boolean = false,
) {
    /** The description of the switch-camera button, when it is shown. */
    fun flipCameraDescriptionRes(): Int? = if (canSwitch) R.string.zm_btn_switch_camera else null
}
