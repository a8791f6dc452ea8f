package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsZMPrismBottomSheetKtClosure13 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ZMStandardBottomSheet(
            content = ComposableSingletons.columnScopeLambda7,
            sheetMaxWidth = 300.dp,
            title = "Title",
            contentDescription = "Close",
            titleActions = ComposableSingletons.rowScopeLambda10,
            dragHandle = ComposableSingletons.paddingLambda12
        )
    }
}
