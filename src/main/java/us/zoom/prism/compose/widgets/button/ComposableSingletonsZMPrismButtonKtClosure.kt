/*
 * Renders a static preview grid of ZmBasicButton instances when this singleton is invoked as a
 * composable lambda. invoke lays out a Column on the theme background holding four Rows of three
 * buttons each, separated by spacers, then one button stretched across the column. The first two
 * rows vary the variation at Large size, and the last two vary the size at Primary variation. Each
 * button gets its own named onClick object instead of sharing one.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

// Preview content: rows of buttons in each variation and size, followed by a full-width button.
internal object ComposableSingletonsZMPrismButtonKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // One Float serves both the horizontal and the vertical spacers, and each use converts it
        // with .dp, so changing it here rescales every gap at once (10f gives 10 dp).
        val spacing = 10f
        Column(modifier = Modifier.background(PrismTheme.colors.background)) {
            // First row: the Primary, Secondary and Tertiary variations, all at Large size.
            Row {
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Primary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x1x1)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Secondary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x1x2)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Tertiary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x1x3)
            }
            Spacer(Modifier.height(spacing.dp))
            // Second row: the three destructive counterparts of the first row, also at Large size.
            Row {
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.DestructivePrimary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x2x1)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.DestructiveSecondary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x2x2)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.DestructiveTertiary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x2x3)
            }
            Spacer(Modifier.height(spacing.dp))
            // Third row holds the variation at Primary and steps the size down from Large to
            // Medium to Small.
            Row {
                ZmBasicButton(Modifier, size = ButtonSize.Large, variation = ZMBasicButtonVariations.Primary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x3x1)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, size = ButtonSize.Medium, variation = ZMBasicButtonVariations.Primary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x3x2)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, size = ButtonSize.Small, variation = ZMBasicButtonVariations.Primary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x3x3)
            }
            Spacer(Modifier.height(spacing.dp))
            Row {
                // Same size steps as the row above, but the arguments are positional, with false
                // as the second one, a parameter the named calls leave at its default. These calls
                // depend on ZmBasicButton's exact parameter order.
                ZmBasicButton(Modifier, false, ButtonSize.Large, ZMBasicButtonVariations.Primary, "Label", ComposableSingletonsZMPrismButtonKtClosure1x1x4x1)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, false, ButtonSize.Medium, ZMBasicButtonVariations.Primary, "Label", ComposableSingletonsZMPrismButtonKtClosure1x1x4x2)
                Spacer(Modifier.width(spacing.dp))
                ZmBasicButton(Modifier, false, ButtonSize.Small, ZMBasicButtonVariations.Primary, "Label", ComposableSingletonsZMPrismButtonKtClosure1x1x4x3)
            }
            Spacer(Modifier.height(spacing.dp))
            // fillMaxWidth makes this button take the full width the Column is given, which can be
            // wider than the rows above.
            ZmBasicButton(Modifier.fillMaxWidth(), size = ButtonSize.Large, variation = ZMBasicButtonVariations.Primary, text = "Label", onClick = ComposableSingletonsZMPrismButtonKtClosure1x1x5)
        }
    }
}
