/*
 * Draws a small 16 dp circular progress spinner with a 2 dp stroke, colored from the current
 * theme's progress indicator color, from a singleton object invoked like a function.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.LocalZMPrismColors

internal object ComposableSingletonsZm3DAvatarPageKtClosure2 {
    @Composable
    operator fun invoke() {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = LocalZMPrismColors.current.progressIndicatorColor(),
            strokeWidth = 2.dp,
        )
    }
}
