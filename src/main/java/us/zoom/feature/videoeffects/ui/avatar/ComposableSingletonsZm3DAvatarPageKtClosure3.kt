/*
 * Draws the add drawable as a 16 dp icon from a singleton object invoked like a function, using
 * the default icon tint because no tint is passed.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

internal object ComposableSingletonsZm3DAvatarPageKtClosure3 {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.icon_ve_add),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
        )
    }
}
