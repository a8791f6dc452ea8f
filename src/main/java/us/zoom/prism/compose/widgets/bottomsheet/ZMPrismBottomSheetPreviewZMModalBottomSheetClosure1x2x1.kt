package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.MutableState

/**
 * A lambda class that hides a bottom sheet by setting the state to closed.
 *
 * When invoked, it updates the state of the bottom sheet to indicate that it should be closed.
 *
 * @property openBottomSheetDelegate A mutable state that holds the current visibility state of the
 * bottom sheet.
 */
internal class ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x2x1(
    private val openBottomSheetDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        openBottomSheetDelegate.value = false
    }
}
