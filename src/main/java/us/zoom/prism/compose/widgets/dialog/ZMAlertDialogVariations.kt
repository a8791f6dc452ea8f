package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import us.zoom.proguard.AlertDialogColors
import us.zoom.proguard.PrismTheme

sealed class ZMAlertDialogVariations {
    abstract fun getColors(composer: Composer, bits: Int): AlertDialogColors

    object AlertDialogDefault : ZMAlertDialogVariations() {
        override fun getColors(composer: Composer, bits: Int): AlertDialogColors {
            composer.startReplaceableGroup(-470318940)
            if (isTraceInProgress()) traceEventStart(
                -470318940,
                bits,
                -1,
                "us.zoom.prism.compose.widgets.dialog.ZMAlertDialogVariations.Default.<get-colors> (ZMPrismDialogStyle.kt:26)"
            )
            val material = PrismTheme.ZMPrismColorTokens
            val colors = AlertDialogColors(
                material.colorTokens(composer, 6).surface(),
                material.colorTokens(composer, 6).onSurface(),
                material.colorTokens(composer, 6).primary()
            )
            if (isTraceInProgress()) traceEventEnd()
            composer.endReplaceableGroup()
            return colors
        }
    }
}
