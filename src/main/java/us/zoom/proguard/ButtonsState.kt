package us.zoom.proguard

/** Which buttons the create-avatar page shows at its stage. */
data class ButtonsState(
    val showBtnCreateWithCamera: Boolean = false,
    val showBtnCreateWithPicture: Boolean = false,
    val showBtnVoiceChange: Boolean = false,
    val showBtnTakePicture: Boolean = false,
    val showBtnStyle: Boolean = false,
    val showBtnError: Boolean = false,
)
