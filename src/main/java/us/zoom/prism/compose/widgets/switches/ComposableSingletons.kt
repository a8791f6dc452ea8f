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
                Row {
                    ZMPrismSwitch(false, {}, false, true)
                    Spacer(Modifier.width(30.dp))
                    ZMPrismSwitch(true, {}, false, true)
                }
                Spacer(Modifier.height(30.dp))
                Row {
                    ZMPrismSwitch(false, {}, false, false)
                    Spacer(Modifier.width(30.dp))
                    ZMPrismSwitch(true, {}, false, false)
                }
                Spacer(Modifier.height(30.dp))
                Row {
                    ZMPrismSwitch(false, {}, true, true)
                    Spacer(Modifier.width(30.dp))
                    ZMPrismSwitch(true, {}, true, true)
                }
                Spacer(Modifier.height(30.dp))
                Row {
                    ZMPrismSwitch(false, {}, true, false)
                    Spacer(Modifier.width(30.dp))
                    ZMPrismSwitch(true, {}, true, false)
                }
            }
        }
    }
}
