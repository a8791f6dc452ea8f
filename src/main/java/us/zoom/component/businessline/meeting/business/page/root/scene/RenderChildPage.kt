/*
 * Renders the main page of the child registered for the scene at a pager index, or nothing when no
 * child is found.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RenderChildPage(page: ZmMeetingScenePage, index: Int, updatedScenes: State<List<String>>) {
    // Plain indexing throws for an out-of-range index, unlike the collector's getOrNull.
    val childPage = ZmMeetingScenePage.scenes(page)?.get(ZmMeetingScenePage.currentScenesOf(updatedScenes)[index])
    childPage?.renderMainPage()
}
