/*
 * Wraps the Material 3 RadioButton so callers pick colors through a ZMRadioButtonVariations value
 * rather than raw RadioButtonColors, and adds a preview grid of its states. No selection state is
 * kept here: the caller passes selected and must update it from onClick, or the button never
 * changes.
 */
package us.zoom.prism.compose.widgets.radiobutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.PrismTheme

/**
 * selected and onClick have no defaults, so every call site supplies state and handler; modifier
 * and enabled pass straight through to RadioButton.
 */
@Composable
fun ZMRadioButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: ZMRadioButtonVariations = ZMRadioButtonVariations.Default,
    selected: Boolean,
    onClick: () -> Unit
) {
    // variation.colors is a composable getter, so it is evaluated here during composition, with
    // PrismTheme.colors taken from the enclosing theme.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = variation.colors
    )
}

/**
 * Shows a two-by-two grid: the top row is enabled, the bottom row disabled, each with selected
 * first and unselected second.
 */
@Composable
fun PreviewRadioButton() {
    ZMPrismTheme(ZMPrismFlavor.Light) {
        // Placed inside ZMPrismTheme so PrismTheme.colors is read within the Light flavor's scope.
        Column(modifier = Modifier.background(PrismTheme.colors.backgroundColor)) {
            // Enabled buttons, selected and not selected
            Row {
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = true,
                    variation = ZMRadioButtonVariations.Default,
                    selected = true,
                    onClick = {}
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = true,
                    variation = ZMRadioButtonVariations.Default,
                    selected = false,
                    onClick = {}
                )
            }
            // Separates the enabled row from the disabled row, matching the 10.dp gap between
            // buttons in a row.
            Spacer(modifier = Modifier.height(10.dp))
            // Disabled buttons, selected and not selected
            Row {
                // With enabled false, RadioButton ignores clicks and uses the disabled colors.
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = false,
                    variation = ZMRadioButtonVariations.Default,
                    selected = true,
                    onClick = {}
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = false,
                    variation = ZMRadioButtonVariations.Default,
                    selected = false,
                    onClick = {}
                )
            }
        }
    }
}
