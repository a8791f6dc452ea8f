/*
 * Colour sets for the prism tabs. Each getter is @Composable and reads PrismTheme, so the colours
 * can only be taken inside composition.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * Colour variations of the prism Compose tabs.
 */
sealed class TabVariation {

    @Composable
    abstract fun selectedColor(): Color

    @Composable
    abstract fun unselectedColor(): Color

    @Composable
    abstract fun dividerColor(): Color

    @Composable
    abstract fun indicatorColor(): Color

    /**
     * Selected text and the indicator share the theme's primary colour, unselected text uses
     * secondaryText, and the divider uses the theme's divider colour.
     */
    object Default : TabVariation() {
        @Composable
        override fun selectedColor(): Color = PrismTheme.colors.primary()

        @Composable
        override fun unselectedColor(): Color = PrismTheme.colors.secondaryText

        @Composable
        override fun dividerColor(): Color = PrismTheme.colors.divider

        @Composable
        override fun indicatorColor(): Color = PrismTheme.colors.primary()
    }
}
