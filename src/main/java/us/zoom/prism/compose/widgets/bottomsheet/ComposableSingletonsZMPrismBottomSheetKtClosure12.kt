/*
 * Renders body content that receives inner padding: a box filling the space left inside that
 * padding, with one button centered in it whose click does nothing.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsZMPrismBottomSheetKtClosure12 : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Padding comes before fillMaxSize, so the box fills only the area inside innerPadding
        // rather than running under the padded edges.
        Box(
            modifier = (Modifier.padding(innerPadding).fillMaxSize()),
            contentAlignment = Alignment.Center
        ) {
            // The button is centered twice, once by the box's contentAlignment and again by align,
            // so removing either one still leaves it centered.
            Button(
                onClick = {},
                modifier = (Modifier.align(Alignment.Center)),
                content = ComposableSingletonsZMPrismBottomSheetKtClosure11
            )
        }
    }
}
