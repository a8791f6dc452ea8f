/*
 * Composes one pager page by marking it inactive through a composition local unless it is the
 * settled page, then rendering the child page for that scene.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage

internal class ZmMeetingScenePageMainPageClosure3x2(
    private val pagerState: PagerState,
    private val page: ZmMeetingScenePage,
    private val updatedScenes: State<List<String>>,
) : @Composable (PagerScope, Int) -> Unit {
    /**
     * While dragging from settled page 0, index 1 is composed too and sees true, while index 0
     * sees false until the pager settles.
     */
    @Composable
    override fun invoke(pagerScope: PagerScope, index: Int) {
        // Provides whether this page differs from the pager's settled page.
        CompositionLocalProvider(
            ZmAbsComposePage.inactivePageLocal() provides (index != pagerState.settledPage)
        ) {
            // Child content reads the local only inside this block, so the rendering call must
            // stay wrapped by the provider.
            RenderChildPage(page, index, updatedScenes)
        }
    }
}
