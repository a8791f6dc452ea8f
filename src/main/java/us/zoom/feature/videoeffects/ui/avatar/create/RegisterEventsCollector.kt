/*
 * Takes each page event from a flow and turns it into an action that runs through the page's
 * runAction. A size change passes its width and height on through SaveAvatarSizeAction.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import kotlinx.coroutines.flow.FlowCollector

internal class RegisterEventsCollector(
    private val page: ZmCreateAvatarPage
) : FlowCollector<AvatarPageEvent> {

    override suspend fun emit(value: AvatarPageEvent) {
        when (value) {
            is AvatarPageEvent.Dismissed -> page.runAction(ZmCreateAvatarPageRegisterEventsEmitClosure1x1x1x2(page))
            is AvatarPageEvent.SizeChanged -> page.runAction(
                SaveAvatarSizeAction(
                    page,
                    value
                )
            )
        }
    }
}
