/*
 * Wraps the Material 3 TriStateCheckbox so callers choose its colors through a CheckboxVariation
 * rather than passing CheckboxColors directly, and adds a preview composable. The state is
 * hoisted: the caller owns the ToggleableState and must work out and store the next state in
 * onClick, because the checkbox never changes its own state. The preview draws the three states
 * twice, enabled and then disabled, inside the light theme flavor.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.PrismTheme

@Composable
fun ZMCheckbox(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: CheckboxVariation = CheckboxVariation.Default,
    state: ToggleableState,
    onClick: () -> Unit,
) {
    // The colors come only from the variation, so callers of ZMCheckbox cannot pass their own
    // CheckboxColors.
    val colors: CheckboxColors = variation.colors
    // The arguments are positional and follow TriStateCheckbox's order of state, onClick,
    // modifier, enabled, colors. Reordering the wrapper's parameters must not reorder this call.
    TriStateCheckbox(state, onClick, modifier, enabled, colors)
}

@Composable
fun PreviewCheckbox() {
    ZMPrismTheme(ZMPrismFlavor.Light) {
        // The background is painted with the theme's background color so the checkbox colors are
        // seen as they would appear on screens using this theme.
        Column(modifier = Modifier.background(PrismTheme.colors.background)) {
            Row {
                // onClick does nothing, so each preview box stays in the fixed state it is given.
                ZMCheckbox(
                    modifier = Modifier,
                    variation = CheckboxVariation.Default,
                    state = ToggleableState.Off,
                    onClick = {},
                )
                // A 10.dp gap separates the checkboxes in a row.
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    variation = CheckboxVariation.Default,
                    state = ToggleableState.On,
                    onClick = {},
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    variation = CheckboxVariation.Default,
                    state = ToggleableState.Indeterminate,
                    onClick = {},
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Same states, disabled
            Row {
                // With enabled set to false, TriStateCheckbox ignores clicks and draws with the
                // disabled colors from the variation's CheckboxColors.
                ZMCheckbox(
                    modifier = Modifier,
                    enabled = false,
                    variation = CheckboxVariation.Default,
                    state = ToggleableState.Off,
                    onClick = {},
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    enabled = false,
                    variation = CheckboxVariation.Default,
                    state = ToggleableState.On,
                    onClick = {},
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    enabled = false,
                    variation = CheckboxVariation.Default,
                    state = ToggleableState.Indeterminate,
                    onClick = {},
                )
            }
        }
    }
}
