package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * A sealed class representing different variations of icon buttons in the Prism design system.
 *
 * Each variation defines its visual styles, including button colors, for different button types such as Filled and Icon only.
 */
sealed class ZMIconButtonVariations {

    @get:Composable
    abstract val colors: IconButtonColors

    object Filled : ZMIconButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() {
                return IconButtonDefaults.iconButtonColors(
                    containerColor = PrismTheme.colors.iconAccent(),
                    contentColor = PrismTheme.colors.onFilledContent(),
                    disabledContainerColor = PrismTheme.colors.disabledContainer(),
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
    }

    object Icon : ZMIconButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() {
                return IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = PrismTheme.colors.iconAccent(),
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
    }
}
