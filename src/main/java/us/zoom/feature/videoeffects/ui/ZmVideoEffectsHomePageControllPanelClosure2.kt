/*
 * Runs when the selected tab changes. It compares the tab with the pager's target page and
 * animates the pager there when they differ. The selection lock is set before scrolling, and
 * PageChangeCollector clears it when it handles the resulting page change.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.Logger

// Scrolls the pager to the selected tab when it is not already heading there.
internal class ZmVideoEffectsHomePageControllPanelClosure2(
    private val pagerState: PagerState,
    private val selectedTabIndex: Int,
    private val page: ZmVideoEffectsHomePage,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // targetPage rather than currentPage, so a scroll already settling on the selected tab is
        // not started again.
        val targetPage = pagerState.targetPage
        Logger.log(
            "ZmVideoEffectsHomePage",
            "selected tag changed, current=$targetPage, target=$selectedTabIndex"
        )
        if (targetPage != selectedTabIndex) {
            page.isSelectionLocked = true
            pagerState.animateScrollToPage(selectedTabIndex)
        }
    }
}
