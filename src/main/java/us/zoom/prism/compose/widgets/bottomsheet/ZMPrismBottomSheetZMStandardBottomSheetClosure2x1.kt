package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A lambda class that handles the partial expansion of a standard bottom sheet.
 *
 * When invoked, it launches a coroutine that hides the top bar and then partially expands
 * the bottom sheet of the scaffold.
 *
 * @param scope The coroutine scope used for launching coroutines.
 * @param scaffoldState The current state of the bottom sheet scaffold.
 * @param showTopBarDelegate A mutable state that indicates whether the top bar should be shown.
 */
internal class ZMPrismBottomSheetZMStandardBottomSheetClosure2x1(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val showTopBarDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            showTopBarDelegate.value = false
            scaffoldState.bottomSheetState.partialExpand()
        }
    }
}
