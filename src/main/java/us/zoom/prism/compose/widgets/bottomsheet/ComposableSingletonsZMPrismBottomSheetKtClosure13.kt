/*
 * Builds a sample standard bottom sheet by passing the other singletons to ZMStandardBottomSheet
 * as its sheet content, full-screen actions and body.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsZMPrismBottomSheetKtClosure13 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Passes a 300 dp peek height and fixed literal strings for the full-screen title and the
        // close-icon label.
        ZMStandardBottomSheet(
            sheetContent = ComposableSingletonsZMPrismBottomSheetKtClosure7,
            sheetPeekHeight = 300.dp,
            fullScreenTitle = "Title",
            fullScreenCloseIconAcc = "Close",
            fullScreenActions = ComposableSingletonsZMPrismBottomSheetKtClosure10,
            content = ComposableSingletonsZMPrismBottomSheetKtClosure12
        )
    }
}
