/*
 * Draws the add icon at a fixed 16 dp; because it is a single object, the same composable instance
 * is reused wherever it is shown.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

internal object ComposableSingletonsZmVirtualBackgroundPageKtClosure3 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(painterResource(id = R.drawable.icon_ve_add), "", Modifier.size(16.dp))
    }
}
