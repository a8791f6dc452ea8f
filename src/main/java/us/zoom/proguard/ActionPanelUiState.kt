package us.zoom.proguard

/** What the floating window's action panel shows: which buttons, and whether my audio and video are on. */
data class ActionPanelUiState(
    private val audioButtonVisible: Boolean,
    private val videoButtonVisible: Boolean,
    private val audioOn: Boolean,
    private val videoOn: Boolean,
) {
    fun isAudioButtonVisible(): Boolean = audioButtonVisible

    fun isVideoButtonVisible(): Boolean = videoButtonVisible

    fun isAudioOn(): Boolean = audioOn

    fun isVideoOn(): Boolean = videoOn
}
