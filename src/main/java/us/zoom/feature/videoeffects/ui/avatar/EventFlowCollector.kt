/*
 * Collects AvatarEvent values for one Zm3DAvatarPage and hands edit and create events to the page
 * through runFunctionOf; any other event type is ignored.
 */
package us.zoom.feature.videoeffects.ui.avatar

import kotlinx.coroutines.flow.FlowCollector

internal class EventFlowCollector(
    private val page: Zm3DAvatarPage
) : FlowCollector<AvatarEvent> {
    override suspend fun emit(value: AvatarEvent) {
        if (value is AvatarEvent.EditAvatarEvent) {
            // The edit closure receives the event itself, while the create closure receives only
            // the page.
            Zm3DAvatarPage.runFunctionOf(page, Zm3DAvatarPageRegisterEventsEmitClosure1x1x1x2(page, value))
        } else if (value is AvatarEvent.CreateAvatarEvent) {
            Zm3DAvatarPage.runFunctionOf(page, Zm3DAvatarPageRegisterEventsEmitClosure1x1x1x3(page))
        }
    }
}
