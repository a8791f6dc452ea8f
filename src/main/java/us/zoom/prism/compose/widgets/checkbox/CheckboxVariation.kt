/*
 * Maps checkbox variations to Material3 CheckboxColors, with Default building them from PrismTheme
 * color tokens. The colors getter is composable, so it can only be read during composition, and it
 * recomputes the colors on each read.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * Represents different variations of a checkbox widget.
 */
sealed class CheckboxVariation {

    /**
     * The default style for checkboxes.
     */
    object Default : CheckboxVariation() {
        /**
         * Checkbox colors derived from the current PrismTheme color tokens.
         */
        override val colors: CheckboxColors
            /**
             * Needed because CheckboxDefaults.colors is itself composable; the disabled checked,
             * unchecked and indeterminate states all share one disabled color token.
             */
            @Composable
            get() = CheckboxDefaults.colors(
                uncheckedColor = PrismTheme.colors().uncheckedColor(),
                checkedColor = PrismTheme.colors().checkedColor(),
                checkmarkColor = PrismTheme.colors().checkmarkColor(),
                disabledCheckedColor = PrismTheme.colors().disabledColor(),
                disabledUncheckedColor = PrismTheme.colors().disabledColor(),
                disabledIndeterminateColor = PrismTheme.colors().disabledColor(),
            )
    }

    /**
     * Each variation must supply its colors through a composable getter.
     */
    abstract val colors: CheckboxColors
        @Composable get
}
