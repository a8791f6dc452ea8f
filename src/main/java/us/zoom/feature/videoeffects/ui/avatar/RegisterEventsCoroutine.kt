package us.zoom.feature.videoeffects.ui.avatar

import kotlinx.coroutines.CoroutineScope

// Collects the page's event flow for as long as the launching scope is active
internal class RegisterEventsCoroutine(
    private val page: Zm3DAvatarPage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Zm3DAvatarPage.controller(page).events.collect(EventFlowCollector(page))
    }
}
