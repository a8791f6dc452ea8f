/*
 * Stores each non-null fold mode on the activity, then notifies each non-null page.
 */
package us.zoom.component.businessline.meeting

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.component.clientbase.uicore.ScreenFoldMode

internal class ScreenFoldModeCollector(
    private val activity: ZmMainMeetingActivity
) : FlowCollector<ScreenFoldMode?> {
    override suspend fun emit(value: ScreenFoldMode?) {
        // Null modes are dropped, so the stored mode stays at the last real fold state.
        if (value != null) {
            activity.screenFoldMode.value = value
            activity.allPages.forEach { it?.onScreenFoldModeChanged(value) }
        }
    }
}
