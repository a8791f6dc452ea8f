/*
 * A deferred action that, when invoked, passes a size-change event's width and height to the
 * page's saveAndStyleAvatar.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

internal class SaveAvatarSizeAction(
    private val page: ZmCreateAvatarPage,
    private val event: AvatarPageEvent.SizeChanged
) : () -> Unit {
    override fun invoke() {
        page.saveAndStyleAvatar(
            event.width,
            event.height
        )
    }
}
