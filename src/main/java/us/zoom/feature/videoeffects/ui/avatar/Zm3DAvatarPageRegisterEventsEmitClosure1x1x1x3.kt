/*
 * Runs the page's launchCreateAvatarActivity when invoked.
 */
package us.zoom.feature.videoeffects.ui.avatar

/** Opens the avatar builder. */
internal class Zm3DAvatarPageRegisterEventsEmitClosure1x1x1x3(
    private val page: Zm3DAvatarPage,
) : () -> Unit {
    override fun invoke() {
        page.launchCreateAvatarActivity()
    }
}
