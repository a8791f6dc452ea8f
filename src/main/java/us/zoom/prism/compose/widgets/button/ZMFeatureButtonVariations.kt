/*
 * Defines three feature-button styles as singleton objects of a sealed class, each giving
 * IconButtonColors for the button and a separate Color for its label. Both properties have
 * composable getters that call PrismTheme lookups on every read, so they can only be read inside
 * composition. The variations differ only in their enabled container color. Content, disabled and
 * label colors are identical across all three.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * A sealed class representing different variations of feature buttons in the Prism design system.
 *
 * Each variation defines its visual styles, including button colors and label colors, for different
 * button types such as Primary, Highlight, and Danger.
 */
sealed class ZMFeatureButtonVariations {

    /**
     * This is IconButtonColors rather than ButtonColors, so it fits icon-button composables that
     * take that Material 3 type.
     */
    @get:Composable
    abstract val colors: IconButtonColors

    /**
     * labelColor is kept apart from IconButtonColors because that type holds only container and
     * content colors, so label text needs its own color source.
     */
    @get:Composable
    abstract val labelColor: Color

    object Primary : ZMFeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() {
                return IconButtonDefaults.iconButtonColors(
                    containerColor = PrismTheme.colors.primaryContainer(),
                    contentColor = PrismTheme.colors.onFilledContent(),
                    disabledContainerColor = PrismTheme.colors.disabledContainer(),
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
        override val labelColor: Color
            @Composable
            get() {
                // This is one color with no disabled counterpart, so the label color does not
                // change with the button's enabled state, and every variation returns the same
                // featureLabel.
                return PrismTheme.colors.featureLabel()
            }
    }

    object Highlight : ZMFeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() {
                return IconButtonDefaults.iconButtonColors(
                    containerColor = PrismTheme.colors.highlightContainer(),
                    contentColor = PrismTheme.colors.onFilledContent(),
                    disabledContainerColor = PrismTheme.colors.disabledContainer(),
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
        override val labelColor: Color
            @Composable
            get() {
                return PrismTheme.colors.featureLabel()
            }
    }

    object Danger : ZMFeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() {
                // Danger changes only the enabled container to dangerContainer, and all other
                // colors match Primary and Highlight.
                return IconButtonDefaults.iconButtonColors(
                    containerColor = PrismTheme.colors.dangerContainer(),
                    contentColor = PrismTheme.colors.onFilledContent(),
                    disabledContainerColor = PrismTheme.colors.disabledContainer(),
                    disabledContentColor = PrismTheme.colors.disabledContent(),
                )
            }
        override val labelColor: Color
            @Composable
            get() {
                return PrismTheme.colors.featureLabel()
            }
    }
}
