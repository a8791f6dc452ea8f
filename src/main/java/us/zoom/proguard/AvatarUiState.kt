package us.zoom.proguard

data class AvatarUiState(
    val isReady: Boolean = false,
    val isCustomAvatarEnabled: Boolean = false,
)
