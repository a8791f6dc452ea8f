/*
 * Holds one composable lambda that lays out eight ZMSwitch calls on the theme's default background
 * color so their combinations can be viewed together. Nesting it in an object means the lambda is
 * built once and reused on each composition. It reads no state and passes empty callbacks.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import us.zoom.proguard.PrismTheme

internal object ComposableSingletons {
    internal object ZMPrismSwitchKt {

        // Four rows of unchecked/checked switches, one row per combination of the two boolean flags.
        val switchPreviewContent: @Composable () -> Unit = {
            Column(modifier = Modifier.background(PrismTheme.colors.defaultBackgroundColor)) {
                // Within each row only the first argument differs, so the pair isolates that flag
                // while the third and fourth stay fixed, here false and true.
                Row {
                    ZMSwitch(false, {}, false, true)
                    Spacer(Modifier.width(30.dp))
                    ZMSwitch(true, {}, false, true)
                }
                // This 30.dp vertical gap matches the 30.dp horizontal spacer between the two
                // switches of a row, giving an even grid.
                Spacer(Modifier.height(30.dp))
                Row {
                    ZMSwitch(false, {}, false, false)
                    Spacer(Modifier.width(30.dp))
                    ZMSwitch(true, {}, false, false)
                }
                Spacer(Modifier.height(30.dp))
                Row {
                    ZMSwitch(false, {}, true, true)
                    Spacer(Modifier.width(30.dp))
                    ZMSwitch(true, {}, true, true)
                }
                Spacer(Modifier.height(30.dp))
                // This last row sets the third argument true and the fourth false, completing the
                // four combinations in the order (false, true), (false, false), (true, true),
                // (true, false).
                Row {
                    ZMSwitch(false, {}, true, false)
                    Spacer(Modifier.width(30.dp))
                    ZMSwitch(true, {}, true, false)
                }
            }
        }
    }
}
