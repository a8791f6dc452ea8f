package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.material3.SheetValue

/**
 * Singleton check on a sheet value. It always returns true, whatever the value.
 */
internal object ZMPrismBottomSheetRememberZMStandardBottomSheetStateClosure1x1 : Function1<SheetValue, Boolean> {
    override fun invoke(it: SheetValue): Boolean = true
}
