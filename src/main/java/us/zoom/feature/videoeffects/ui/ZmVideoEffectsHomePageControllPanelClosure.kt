package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/** Attaches the tab the pager settles on as the home page's child page. */
internal class ZmVideoEffectsHomePageControllPanelClosure(
    private val pagerState: PagerState,
    private val page: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { pagerState.settledPage }.collect(PageChangeCollector(page, features))
    }
}
