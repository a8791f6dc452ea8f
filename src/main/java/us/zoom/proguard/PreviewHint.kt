package us.zoom.proguard

import android.graphics.Bitmap
import us.zoom.videomeetings.R

/**
 * What the preview panel of the create-avatar page shows at its stage: the camera (with the id of the camera in use,
 * [useFrontCamera], and its rotation), the picture taken or chosen, the built avatar, and an error banner.
 */
data class PreviewHint(
    val showControlLabel: Boolean = false,
    val showControlPicture: Boolean = false,
    val showControlBuilding: Boolean = false,
    val showControlReady: Boolean = false,
    val showControlError: Boolean = false,
    val showControlMirror: Boolean = false,
    val showSwitchCamera: Boolean = false,
    val useFrontCamera: String = "",
    val previewRotation: Int = 0,
    val bannerErrorRes: Int? = null,
    val requestBitmap: Bitmap? = null,
    val previewImage: Bitmap? = null,
) {
    /** The description of the switch-camera button, when it is shown. */
    fun flipCameraDescriptionRes(): Int? = if (showSwitchCamera) R.string.zm_btn_switch_camera else null
}
