/*
 * Supplies bottom-sheet body content as a reusable composable. It is a box that fills all the
 * space the sheet gives it, with a button centered inside.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsZMPrismBottomSheetKtClosure7 : @Composable (ColumnScope) -> Unit
{
  @Composable
  override fun invoke(columnScope: ColumnScope) {
    val modifier = Modifier.fillMaxSize()
    Box(modifier) {
      val align = Modifier.align(Alignment.Center)
      // Clicking runs an empty lambda, so nothing happens, and the label comes from
      // ComposableSingletonsZMPrismBottomSheetKtClosure6.
      Button({}, align, content = ComposableSingletonsZMPrismBottomSheetKtClosure6)
    }
  }
}
