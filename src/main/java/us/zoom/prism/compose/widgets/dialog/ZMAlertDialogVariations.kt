/*
 * Color variants for the alert dialog. getColors is composable because it reads PrismTheme.colors,
 * so it can only be called during composition.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.AlertDialogColors
import us.zoom.proguard.PrismTheme

sealed class ZMAlertDialogVariations {
    @Composable
    abstract fun getColors(): AlertDialogColors

    object AlertDialogDefault : ZMAlertDialogVariations() {
        @Composable
        override fun getColors(): AlertDialogColors {
            val tokens = PrismTheme.colors
            return AlertDialogColors(tokens.surface(), tokens.onSurface(), tokens.primary())
        }
    }
}
