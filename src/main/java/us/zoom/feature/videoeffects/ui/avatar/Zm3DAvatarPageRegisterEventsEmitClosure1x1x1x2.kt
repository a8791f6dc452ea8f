package us.zoom.feature.videoeffects.ui.avatar

/** Opens the avatar editor on the avatar of the event. */
internal class Zm3DAvatarPageRegisterEventsEmitClosure1x1x1x2(
    private val page: Zm3DAvatarPage,
    private val event: AvatarEvent.EditAvatarEvent,
) : () -> Unit {
    override fun invoke() {
        page.launchEditAvatar(event.type, event.index)
    }
}
