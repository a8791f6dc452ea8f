package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A composable that renders a 16dp outlined star icon.
 *
 * Used as the leading icon of the "Title Leading" preview menu item.
 */
@Suppress("ComposeContentEmitterNaming")
internal object ComposableSingletonsZMPrismMenuKtClosure2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Outlined.Star,
            "",
            modifier = Modifier.size(16.dp)
        )
    }
}
