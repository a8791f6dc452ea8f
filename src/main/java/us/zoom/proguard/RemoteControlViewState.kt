package us.zoom.proguard

/**
 * The state of the remote control panel: whether the sharer allowed the user to control the shared screen,
 * and whether the user's input (taps, keys) is sent to it now.
 */
data class RemoteControlViewState(
    val isControlAllowed: Boolean = false,
    val isInputEnabled: Boolean = false,
) {
    companion object {
        /** The state with no control: what the panel goes back to when it is reset. */
        fun default(): RemoteControlViewState = RemoteControlViewState()
    }
}
