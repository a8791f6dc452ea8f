/*
 * Supplies a composable row-scoped lambda that emits nothing, so any slot given it renders empty.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsZMPrismBottomSheetKtClosure : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
    }
}
