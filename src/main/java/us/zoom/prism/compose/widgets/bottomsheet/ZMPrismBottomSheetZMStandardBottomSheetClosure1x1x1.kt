package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

/**
 * A lambda class that retrieves the current value of the bottom sheet state from a
 * [BottomSheetScaffoldState], such as expanded, partially expanded, or hidden.
 *
 * @param scaffoldState the [BottomSheetScaffoldState] containing the bottom sheet's state
 */
internal class ZMPrismBottomSheetZMStandardBottomSheetClosure1x1x1(
    private val scaffoldState: BottomSheetScaffoldState
) : Function0<SheetValue> {
    override fun invoke(): SheetValue = scaffoldState.bottomSheetState.currentValue
}
