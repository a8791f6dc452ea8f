/*
 * Turns the activity's window layout updates into a fold mode and hands each change to
 * ScreenFoldModeCollector. Only the first FoldingFeature counts: half-opened and horizontal gives
 * Tabletop, half-opened and vertical gives Book, and flat gives Flat.
 */
package us.zoom.component.businessline.meeting

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import us.zoom.component.clientbase.uicore.ScreenFoldMode

internal class ZmMainMeetingActivityListenToFoldableEventsClosure2x1(
    private val activity: ZmMainMeetingActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection suspends here while the layout flow emits, and repeated modes are filtered
        // out before the collector sees them.
        WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .map { layoutInfo ->
                // Only the first folding feature decides the fold mode
                val fold = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().getOrNull(0)
                // A missing fold has a null state, which never equals HALF_OPENED or FLAT, so it
                // falls through to null.
                val mode = if (fold?.state == FoldingFeature.State.HALF_OPENED &&
                    fold.orientation == FoldingFeature.Orientation.HORIZONTAL
                ) {
                    ScreenFoldMode.Tabletop
                } else if (fold?.state == FoldingFeature.State.HALF_OPENED &&
                    fold.orientation == FoldingFeature.Orientation.VERTICAL
                ) {
                    ScreenFoldMode.Book
                } else if (fold?.state == FoldingFeature.State.FLAT) {
                    ScreenFoldMode.Flat
                } else {
                    // Null is still passed on once after distinctUntilChanged, but the collector
                    // ignores it.
                    null
                }
                mode
            }
            .distinctUntilChanged()
            .collect(ScreenFoldModeCollector(activity))
    }
}
