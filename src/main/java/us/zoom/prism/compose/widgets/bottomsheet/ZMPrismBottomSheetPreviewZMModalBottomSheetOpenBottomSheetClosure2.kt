package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Factory object responsible for creating a mutable state of a boolean value indicating whether the
 * bottom sheet is open. The state starts out as closed.
 */
internal object ZMPrismBottomSheetPreviewZMModalBottomSheetOpenBottomSheetClosure2 : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
