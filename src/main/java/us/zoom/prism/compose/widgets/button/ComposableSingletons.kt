/*
 * Keeps three composable lambdas as values of one object, so each is created once and then reused.
 * lambda1 and lambda2 wrap closure objects through composableLambdaInstance, each under its own
 * fixed integer key. lambda3 is a plain composable that draws a column on
 * PrismTheme.colors.background holding two rows of ZmFeatureButton, one row per size, each row
 * running Highlight, Primary and Danger.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import us.zoom.proguard.PrismTheme

object ComposableSingletonsZMPrismButtonKt {
    /**
     * The key -290434804 identifies this lambda to the composer, and false turns off its tracking;
     * the cast exposes it as a function taking a Composer and an Int of change flags.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-290434804, false, ComposableSingletonsZMPrismButtonKtClosure) as Function2<Composer, Int, Unit>

    /**
     * Built the same way as lambda1, but with a different key and closure, so the composer can
     * tell the two apart.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-131805189, false, ComposableSingletonsZMPrismButtonKtClosure2) as Function2<Composer, Int, Unit>

    // Two rows of feature buttons, large ones first, then small ones; the last button of each row is disabled.
    val lambda3: @Composable () -> Unit = {
        Column(modifier = Modifier.background(PrismTheme.colors.background)) {
            // Vertical centering lines up the buttons in a row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only the three enabled large buttons receive closure objects as click handlers;
                // every small button and the disabled large one get an empty lambda.
                ZmFeatureButton(modifier = Modifier, size = ZMButtonSizes.Large, variation = ZMFeatureButtonVariations.Highlight, text = "Label", icon = Icons.Filled.Home, onClick = ComposableSingletonsZMPrismButtonKtClosure3x1x1x1)
                Spacer(modifier = Modifier.width(10.dp))
                ZmFeatureButton(modifier = Modifier, size = ZMButtonSizes.Large, variation = ZMFeatureButtonVariations.Primary, text = "Label", icon = Icons.Filled.Home, onClick = ComposableSingletonsZMPrismButtonKtClosure3x1x1x2)
                Spacer(modifier = Modifier.width(10.dp))
                ZmFeatureButton(modifier = Modifier, size = ZMButtonSizes.Large, variation = ZMFeatureButtonVariations.Danger, text = "Label", icon = Icons.Filled.Home, onClick = ComposableSingletonsZMPrismButtonKtClosure3x1x1x3)
                Spacer(modifier = Modifier.width(10.dp))
                ZmFeatureButton(modifier = Modifier, enabled = false, size = ZMButtonSizes.Large, variation = ZMFeatureButtonVariations.Danger, text = "Label", icon = Icons.Filled.Home, onClick = {})
            }
            // This 10.dp vertical gap matches the 10.dp horizontal spacers between buttons.
            Spacer(modifier = Modifier.height(10.dp))
            // Mirrors the first row with ZMButtonSizes.Small, in the same variation order.
            Row(verticalAlignment = Alignment.CenterVertically) {
                ZmFeatureButton(modifier = Modifier, size = ZMButtonSizes.Small, variation = ZMFeatureButtonVariations.Highlight, text = "Label", icon = Icons.Filled.Home, onClick = {})
                Spacer(modifier = Modifier.width(10.dp))
                ZmFeatureButton(modifier = Modifier, size = ZMButtonSizes.Small, variation = ZMFeatureButtonVariations.Primary, text = "Label", icon = Icons.Filled.Home, onClick = {})
                Spacer(modifier = Modifier.width(10.dp))
                ZmFeatureButton(modifier = Modifier, size = ZMButtonSizes.Small, variation = ZMFeatureButtonVariations.Danger, text = "Label", icon = Icons.Filled.Home, onClick = {})
                Spacer(modifier = Modifier.width(10.dp))
                ZmFeatureButton(modifier = Modifier, enabled = false, size = ZMButtonSizes.Small, variation = ZMFeatureButtonVariations.Danger, text = "Label", icon = Icons.Filled.Home, onClick = {})
            }
        }
    }
}
