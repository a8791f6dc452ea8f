/*
 * Gives the pager's page count as the current scene list size, read on each call so the count
 * follows list updates.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.runtime.State

internal class ZmMeetingScenePageMainPagePagerStateClosure1x1(private val updatedScenes: State<List<String>>) : () -> Int {
    override fun invoke(): Int {
        return ZmMeetingScenePage.currentScenesOf(updatedScenes).size
    }
}
