/*
 * Reads the prism palette from the LocalZMPrismColors composition local. All three accessors
 * return that same current value, so they can only be called from composable code.
 */
package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import us.zoom.prism.compose.theme.LocalZMPrismColors

/** Access to the current prism theme's palette from composables. */
object PrismTheme {

    val colors: ZMPrismColors
        @Composable
        @ReadOnlyComposable
        get() = LocalZMPrismColors.current

    @Composable
    @ReadOnlyComposable
    fun colors(): ZMPrismColors = LocalZMPrismColors.current

    val colorTokens: ZMPrismColors
        @Composable
        @ReadOnlyComposable
        get() = LocalZMPrismColors.current
}
