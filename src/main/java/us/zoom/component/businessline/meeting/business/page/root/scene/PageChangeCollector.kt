/*
 * Turns each settled pager index into a scene switch: it looks up the scene name at that index,
 * attaches that scene's child page to the parent page, selects the scene in the page controller,
 * and logs the resulting active child.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.Logger2

internal class PageChangeCollector(private val updatedScenes: State<List<String>>, private val page: ZmMeetingScenePage) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageChanged(value)
    }

    suspend fun onPageChanged(settledIndex: Int) {
        // An index past the end of the current scene list gives null, so nothing is attached or
        // selected.
        ZmMeetingScenePage.currentScenesOf(updatedScenes).getOrNull(settledIndex)?.let { scene ->
            val childPage = ZmMeetingScenePage.scenes(page)?.get(scene)
            // childPage is null when the scene map is absent or lacks this scene, and that null is
            // still passed on.
            ZmMeetingScenePage.attachChildPage(page, childPage)
            ZmMeetingScenePage.controller(page).selectScene(scene)
            Logger2.log("ZmMeetingScenePage", "page changed: activeChild=${ZmMeetingScenePage.activeChild(page)}")
        }
    }
}
