package us.zoom.proguard

/** The top buttons of the avatar page: None once the avatars are loaded, Add when the user may build avatars. */
data class AvatarUiState(
    val isReady: Boolean = false,
    val isCustomAvatarEnabled: Boolean = false,
) {
    val showNoneButton: Boolean get() = isReady

    val showAddButton: Boolean get() = isCustomAvatarEnabled
}
