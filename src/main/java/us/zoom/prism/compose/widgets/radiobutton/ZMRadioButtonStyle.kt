/*
 * Defines the closed set of color variations for ZMRadioButton, each mapping PrismTheme colors
 * onto Material RadioButtonColors during composition.
 */
package us.zoom.prism.compose.widgets.radiobutton

import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

sealed class ZMRadioButtonVariations {
    /**
     * Composable so overrides can read theme colors.
     */
    abstract val colors: RadioButtonColors
        @Composable get

    object Default : ZMRadioButtonVariations() {
        override val colors: RadioButtonColors
            /**
             * Both disabled states share disabledColor, so only the dot marks selection.
             */
            @Composable get() = RadioButtonDefaults.colors(
                selectedColor = PrismTheme.colors.selectedColor,
                unselectedColor = PrismTheme.colors.unselectedColor,
                disabledSelectedColor = PrismTheme.colors.disabledColor,
                disabledUnselectedColor = PrismTheme.colors.disabledColor
            )
    }
}
