package us.zoom.feature.videoeffects.ui.avatar.create

/** The user builds the avatar by hand: leaves this page for the avatar builder. */
internal class ZmCreateAvatarPageRegisterEventsEmitClosure1x1x1x2(
    private val page: ZmCreateAvatarPage,
) : () -> Unit {
    override fun invoke() {
        page.buildAvatarMyself()
    }
}
