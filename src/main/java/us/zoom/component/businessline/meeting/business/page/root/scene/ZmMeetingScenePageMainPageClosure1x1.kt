/*
 * Runs as a suspend block that moves a pager to a requested scene index, comparing scene names
 * from the current scene state rather than raw indices.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSceneState

// Scrolls the pager to the selected scene unless the pager already targets it.
internal class ZmMeetingScenePageMainPageClosure1x1(
    private val pagerState: PagerState,
    private val selectedIndex: Int,
    private val updatedScenes: State<MeetingSceneState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // targetPage is where the pager is settling or scrolling to, so a move already heading to
        // the selected scene is not restarted.
        val curScene = ZmMeetingScenePage.currentSceneOf(updatedScenes).sceneList().getOrNull(pagerState.targetPage)
        val targetScene = ZmMeetingScenePage.currentSceneOf(updatedScenes).sceneList().getOrNull(selectedIndex)
        // An out-of-range selectedIndex gives a null target and skips scrolling.
        targetScene?.let {
            if (curScene != targetScene) {
                Logger2.log("ZmMeetingScenePage", "start changing page, current=$curScene, target=$targetScene")
                // For scenes [a, b], pager on 0 and selectedIndex 1, curScene a differs from
                // target b, so it jumps to page 1 without animation.
                pagerState.scrollToPage(selectedIndex)
            }
        }
    }
}
