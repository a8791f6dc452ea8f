package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambda that displays a 16dp filled check icon.
 *
 * Used as the trailing icon of the "Title Trailing" preview menu item.
 */
@Suppress("ComposeContentEmitterNaming")
internal object ComposableSingletonsZMPrismMenuKtClosure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Filled.Check,
            "",
            modifier = Modifier.size(16.dp)
        )
    }
}
