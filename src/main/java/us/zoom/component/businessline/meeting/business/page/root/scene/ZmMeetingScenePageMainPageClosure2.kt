/*
 * Runs as a suspend block that turns the pager's settled page into a flow and hands each emitted
 * index to a PageChangeCollector, so scene selection follows swipes.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class ZmMeetingScenePageMainPageClosure2(
    private val pagerState: PagerState,
    private val updatedScenes: State<List<String>>,
    private val page: ZmMeetingScenePage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only when the read value changes, and collect suspends until the
        // scope is cancelled.
        snapshotFlow(SettledPageProvider(pagerState))
            .collect(PageChangeCollector(updatedScenes, page))
    }
}
