/*
 * Describes divider styles as a sealed set of variations, each giving a thickness and a
 * theme-derived color.
 */
package us.zoom.prism.compose.widgets.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

sealed class ZMDividerVariations {

    abstract val thickness: Dp
    abstract val color: Color
        /**
         * Composable getter, so color can be read only during composition.
         */
        @Composable get

    object Default: ZMDividerVariations() {
        override val thickness: Dp
            get() = 1.dp

        override val color: Color
            @Composable
            get() = PrismTheme.colors.divider
    }

}
