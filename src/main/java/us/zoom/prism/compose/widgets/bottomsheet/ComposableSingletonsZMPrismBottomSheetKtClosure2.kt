/*
 * Supplies a button's row content as the fixed text "Show Bottom Sheet"; the row scope parameter
 * is unused.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsZMPrismBottomSheetKtClosure2 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(buttonScope: RowScope) {
        Text(
            text = ("Show Bottom Sheet")
        )
    }
}
