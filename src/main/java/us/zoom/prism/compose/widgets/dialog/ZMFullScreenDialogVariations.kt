package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import us.zoom.proguard.FullScreenDialogColors
import us.zoom.proguard.PrismTheme

sealed class ZMFullScreenDialogVariations {
    abstract fun getColors(composer: Composer, bits: Int): FullScreenDialogColors

    object FullScreenDialogDefault : ZMFullScreenDialogVariations() {
        override fun getColors(composer: Composer, bits: Int): FullScreenDialogColors {
            composer.startReplaceableGroup(-1838379338)
            if (isTraceInProgress()) traceEventStart(
                -1838379338,
                bits,
                -1,
                "us.zoom.prism.compose.widgets.dialog.ZMFullScreenDialogVariations.Default.<get-colors> (ZMPrismDialogStyle.kt:51)"
            )
            val material = PrismTheme.ZMPrismColorTokens
            val colors = FullScreenDialogColors(
                material.colorTokens(composer, 6).background(),
                material.colorTokens(composer, 6).surface(),
                material.colorTokens(composer, 6).onSurface(),
                material.colorTokens(composer, 6).onSurface()
            )
            if (isTraceInProgress()) traceEventEnd()
            composer.endReplaceableGroup()
            return colors
        }
    }
}
