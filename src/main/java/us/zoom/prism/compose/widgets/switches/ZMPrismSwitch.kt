/*
 * Draws a toggle switch by configuring a Material 3 Switch. The caller owns the checked state and
 * receives each toggle through onCheckedChange, while the size, the optional thumb icon, the
 * enabled state and the colors come from the parameters and a ZMSwitchVariations entry.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**
 * The size defaults to 52 by 32 dp unless customSize is given. A null onCheckedChange leaves the
 * switch unable to toggle by itself, so an enclosing component must change checked.
 */
@Composable
fun ZMSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    showIcon: Boolean = false,
    enabled: Boolean = true,
    variations: ZMSwitchVariations = ZMSwitchVariations.Default,
    customSize: DpSize? = null,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.size(customSize ?: DpSize(52.dp, 32.dp)),
        thumbContent = if (showIcon) {
            {
                // The icon follows the checked value passed in: a check mark when checked and a
                // cross otherwise, updating only after the caller changes checked.
                Icon(
                    imageVector = if (checked) Icons.Outlined.Check else Icons.Outlined.Close,
                    contentDescription = ""
                )
            }
        } else {
            // Without showIcon the thumb stays plain.
            null
        },
        enabled = enabled,
        colors = variations.colors,
    )
}

@Preview
@Composable
fun PreviewSwitch() {
    // Shows the preview content under the System flavor of the theme.
    ZMPrismTheme(
        flavor = ZMPrismFlavor.System,
        content = ComposableSingletons.ZMPrismSwitchKt.switchPreviewContent,
    )
}
