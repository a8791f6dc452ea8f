/*
 * Draws a Material 3 divider styled by the given variation, which defaults to a 1 dp line in the
 * theme's divider color.
 */
package us.zoom.prism.compose.widgets.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@Suppress("MagicNumber", "LongMethod")
fun ZMDivider(
    modifier: Modifier = Modifier,
    variation: ZMDividerVariations = ZMDividerVariations.Default
) {
    androidx.compose.material3.Divider(
        modifier = modifier,
        thickness = variation.thickness,
        color = variation.color,
    )
}
