/*
 * Supplies bottom-sheet body content as a reusable composable. It lays out a 300dp-tall,
 * full-width box with a single button centered in it.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsZMPrismBottomSheetKtClosure4 : @Composable (ColumnScope) -> Unit
{
  @Composable
  override fun invoke(columnScope: ColumnScope) {
    // The fixed 300dp height gives the sheet body a set size, while the button keeps its natural
    // size inside it.
    val modifier = Modifier.height(300.dp).fillMaxWidth()
    Box(modifier) {
      val align = Modifier.align(Alignment.Center)
      // The click handler and the label come from the separate singletons
      // ComposableSingletonsZMPrismBottomSheetKtClosure4x1x1 and
      // ComposableSingletonsZMPrismBottomSheetKtClosure3.
      Button(ComposableSingletonsZMPrismBottomSheetKtClosure4x1x1, align, content = ComposableSingletonsZMPrismBottomSheetKtClosure3)
    }
  }
}
