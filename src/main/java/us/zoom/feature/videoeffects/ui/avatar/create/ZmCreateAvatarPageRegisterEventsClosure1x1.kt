/*
 * Collects the controller's events flow into a RegisterEventsCollector for the page. The collect
 * call suspends until the flow ends or the scope is cancelled.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import kotlinx.coroutines.CoroutineScope

internal class ZmCreateAvatarPageRegisterEventsClosure1x1(
    private val page: ZmCreateAvatarPage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.controller.events.collect(RegisterEventsCollector(page))
    }
}
