/*
 * Draws the filled Menu icon at a fixed small size as a reusable composable.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsZMPrismBottomSheetKtClosure9 : @Composable () -> Unit
{
  @Composable
  override fun invoke() {
    // Padding comes before size, so the 24dp icon sits inside a 4dp margin and takes 32dp in total
    // (4 + 24 + 4).
    val modifier = Modifier.padding(4.dp).size(24.dp)
    Icon(Icons.Filled.Menu, "", modifier)
  }
}
