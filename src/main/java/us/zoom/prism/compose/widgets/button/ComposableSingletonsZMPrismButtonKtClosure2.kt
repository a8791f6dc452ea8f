/*
 * Renders a sample sheet of icon buttons: a top-aligned column on the theme background holding
 * four rows, each showing the same star icon at Large, Medium and Small sizes in that order. Rows
 * one and two use the Filled variation, first enabled and then disabled. Rows three and four
 * repeat this pattern with the Icon variation. A single spacing value drives both the gaps between
 * buttons in a row and the gaps between rows. The enabled flag keeps its default in the first and
 * third rows and is set to false in the second and fourth.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.VerticalSpacer

/**
 * The object itself is the composable lambda: because it implements a function type, callers can
 * pass this one shared instance wherever a composable content block is expected.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsZMPrismButtonKtClosure2 : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // One value serves both axes, so changing it changes every horizontal and vertical gap at
        // once; for example, 10.dp gives 20.dp of total gap across each three-button row.
        val spacing = 10.dp
        // Arrangement.Top packs the rows from the top with no added space, so the only vertical
        // gaps are the explicit VerticalSpacer calls; the background modifier covers the whole
        // column and all four rows.
        Column(modifier = Modifier.background(PrismTheme.colors.background), verticalArrangement = Arrangement.Top) {

            // Vertical centering lines up buttons of differing heights on one midline instead of
            // along their top edges.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The click handlers in this row and the next are separate named objects, one per
                // button, rather than inline lambdas.
                ZmIconButton(
                    modifier = Modifier,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Large,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x1x1,
                    variation = ZMIconButtonVariations.Filled,
                )
                // Spacers go only between buttons, so a row of three gets two gaps and no trailing
                // space.
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Medium,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x1x2,
                    variation = ZMIconButtonVariations.Filled,
                )
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Small,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x1x3,
                    variation = ZMIconButtonVariations.Filled,
                )
            }
            // Spacers sit only between rows, so four rows get three vertical gaps.
            VerticalSpacer(spacing, Modifier)
            // Same row as above, with the buttons disabled
            Row(verticalAlignment = Alignment.CenterVertically) {
                ZmIconButton(
                    modifier = Modifier,
                    enabled = false,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Large,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x2x1,
                    variation = ZMIconButtonVariations.Filled,
                )
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    enabled = false,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Medium,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x2x2,
                    variation = ZMIconButtonVariations.Filled,
                )
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    enabled = false,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Small,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x2x3,
                    variation = ZMIconButtonVariations.Filled,
                )
            }
            VerticalSpacer(spacing, Modifier)
            // Switches from Filled to the Icon variation and keeps the same Large, Medium, Small
            // order, so each position holds the same size in every row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                ZmIconButton(
                    modifier = Modifier,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Large,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x3x1,
                    variation = ZMIconButtonVariations.Icon,
                )
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Medium,
                    onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x3x2,
                    variation = ZMIconButtonVariations.Icon,
                )
                HorizontalSpacer(spacing, Modifier)
                // The Small button in this row takes an empty inline lambda instead of a named
                // handler object, as do all buttons in the disabled row below.
                ZmIconButton(
                    modifier = Modifier,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Small,
                    onClick = {},
                    variation = ZMIconButtonVariations.Icon,
                )
            }
            VerticalSpacer(spacing, Modifier)
            // Same row as above, with the buttons disabled
            Row(verticalAlignment = Alignment.CenterVertically) {
                ZmIconButton(
                    modifier = Modifier,
                    enabled = false,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Large,
                    onClick = {},
                    variation = ZMIconButtonVariations.Icon,
                )
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    enabled = false,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Medium,
                    onClick = {},
                    variation = ZMIconButtonVariations.Icon,
                )
                HorizontalSpacer(spacing, Modifier)
                ZmIconButton(
                    modifier = Modifier,
                    enabled = false,
                    icon = Icons.Filled.Star,
                    size = ZMIconButtonSizes.Small,
                    onClick = {},
                    variation = ZMIconButtonVariations.Icon,
                )
            }
        }
    }
}
