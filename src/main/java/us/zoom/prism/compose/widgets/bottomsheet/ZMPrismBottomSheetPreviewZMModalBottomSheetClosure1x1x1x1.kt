package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.MutableState

/**
 * A lambda class that toggles the value of a boolean flag associated with the visibility of a
 * bottom sheet. When invoked, it switches the current state of the flag.
 *
 * @property openBottomSheetDelegate A state object that holds the boolean value indicating
 * whether the bottom sheet is currently open or closed.
 */
internal class ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x1x1x1(
    private val openBottomSheetDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        openBottomSheetDelegate.value = !openBottomSheetDelegate.value
    }
}
