package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A composable that renders a 16dp filled keyboard arrow right icon.
 *
 * Used as the trailing icon of the "Title Disable" preview menu item.
 */
@Suppress("ComposeContentEmitterNaming")
internal object ComposableSingletonsZMPrismMenuKtClosure6 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Filled.KeyboardArrowRight,
            "",
            modifier = Modifier.size(16.dp)
        )
    }
}
