package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import us.zoom.prism.compose.theme.LocalZMPrismColors

/** The colour tokens of the current prism theme. */
object ZMPrismColorTokens {

    @Composable
    @ReadOnlyComposable
    fun getColorTokens(): ZMPrismColors = LocalZMPrismColors.current
}
