/*
 * Draws the dismiss icon of the full-screen dialog: the filled close glyph at 20 dp, with
 * dismissIconDes as its accessibility description.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ZMPrismDialogZMFullScreenDialogClosure2x1x1x1x1(
    private val dismissIconDes: String,
    private val dirty: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = dismissIconDes,
            modifier = Modifier.size(20.dp)
        )
    }
}
