/*
 * Fills a row-scoped slot with two icon buttons, each taking its icon content from another
 * singleton object.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object ComposableSingletonsZMPrismBottomSheetKtClosure10 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Both onClick lambdas are empty, so tapping either button has no effect; the scope
        // parameter is never used.
        IconButton(
            onClick = {},
            content = ComposableSingletonsZMPrismBottomSheetKtClosure8
        )

        IconButton(
            onClick = {},
            content = ComposableSingletonsZMPrismBottomSheetKtClosure9
        )
    }
}
