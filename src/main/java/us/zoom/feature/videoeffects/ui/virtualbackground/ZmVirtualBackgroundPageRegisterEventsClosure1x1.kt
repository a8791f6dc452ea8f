/*
 * Collects the page controller's events, passing each to a RegisterEventsCollector for the page
 * and activity; suspends until the flow ends or is cancelled.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

internal class ZmVirtualBackgroundPageRegisterEventsClosure1x1(
    private val page: ZmVirtualBackgroundPage,
    private val activity: AppCompatActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit =
        page.controller.events.collect(RegisterEventsCollector(page, activity))
}
