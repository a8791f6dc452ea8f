/*
 * Color variants for the full-screen dialog; the default variant builds its colors from
 * PrismTheme.colors during composition.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.FullScreenDialogColors
import us.zoom.proguard.PrismTheme

sealed class ZMFullScreenDialogVariations {
    @Composable
    abstract fun getColors(): FullScreenDialogColors

    object FullScreenDialogDefault : ZMFullScreenDialogVariations() {
        @Composable
        override fun getColors(): FullScreenDialogColors {
            val tokens = PrismTheme.colors
            // onSurface fills both of the last two color slots, so those two dialog parts share
            // one color.
            return FullScreenDialogColors(tokens.background(), tokens.surface(), tokens.onSurface(), tokens.onSurface())
        }
    }
}
