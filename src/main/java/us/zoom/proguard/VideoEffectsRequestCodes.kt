package us.zoom.proguard

/** The request codes of the activities that the video-effects pages start for a result. */
object VideoEffectsRequestCodes {
    private const val REQUEST_CODE_CREATE_AVATAR = 1002
    private const val REQUEST_CODE_EDIT_AVATAR = 1003
    private const val REQUEST_CODE_STYLE_AVATAR = 1004
    private const val REQUEST_CODE_SELECT_AVATAR_IMAGE = 1005

    fun createAvatarRequestCode(): Int = REQUEST_CODE_CREATE_AVATAR

    fun editAvatarRequestCode(): Int = REQUEST_CODE_EDIT_AVATAR

    fun styleAvatarRequestCode(): Int = REQUEST_CODE_STYLE_AVATAR

    /** The image picker (and its storage permission) of the create-avatar page. */
    fun selectAvatarImageRequestCode(): Int = REQUEST_CODE_SELECT_AVATAR_IMAGE
}
