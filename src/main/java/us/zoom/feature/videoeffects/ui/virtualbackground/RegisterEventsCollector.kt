/*
 * Collects virtual background events from a flow and, when permission is granted, has the page run
 * an action holding the page and the activity.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterEventsCollector(
    private val page: ZmVirtualBackgroundPage,
    private val activity: AppCompatActivity,
) : FlowCollector<VirtualBackgroundEvent> {
    /**
     * Any event other than PermissionGranted does nothing.
     */
    override suspend fun emit(value: VirtualBackgroundEvent): Unit =
        value.let { event ->
            when (event) {
                is VirtualBackgroundEvent.PermissionGranted ->
                    page.runAction(ZmVirtualBackgroundPageRegisterEventsEmitClosure1x1x1x2(page, activity))
                else -> Unit
            }
        }
}
