package us.zoom.feature.videoeffects.ui.avatar

/** One-off requests of the avatar page controller to its page. */
sealed class AvatarEvent {
    /** Open the avatar builder. */
    object CreateAvatarEvent : AvatarEvent()

    /** Open the editor of avatar ([type], [index]). */
    class EditAvatarEvent(val type: Int, val index: Int) : AvatarEvent()
}
