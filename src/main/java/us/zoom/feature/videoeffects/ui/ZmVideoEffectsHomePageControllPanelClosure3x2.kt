/*
 * Renders one page of the video-effects pager by running the shared page content under a
 * composition-local flag that depends on which page has settled.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage

// Pages other than the settled one are rendered as preload pages.
internal class ZmVideoEffectsHomePageControllPanelClosure3x2(
    private val pagerState: PagerState,
    private val homePage: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>,
) : @Composable (PagerScope, Int) -> Unit {

    /**
     * The class implements the composable function type, so an instance can be passed where a
     * pager expects its page content.
     */
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // When settledPage moves from 0 to 1, page 1 gets false and page 0 gets true.
        CompositionLocalProvider(
            ZmAbsComposePage.LocalIsPreloadPage provides (page != pagerState.settledPage)
        ) {
            // The State wrapper is passed, not its value, so the list is read inside
            // PagerPageContent.
            PagerPageContent(page, features, homePage)
        }
    }
}
