/*
 * Builds the dark palette of the prism colours: each call constructs a new ZMPrismColors with
 * every role given its own opaque dark value, where the light palette keeps the type's defaults.
 */
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

/** The dark prism palette. */
object ZMPrismDarkColors {
    @JvmStatic
    fun create(): ZMPrismColors = ZMPrismColors(
        primary = Color(0xFF4A9AF5),
        onPrimary = Color(0xFFFFFFFF),
        surface = Color(0xFF242424),
        onSurface = Color(0xFFF1F1F1),
        background = Color(0xFF1A1A1A),
        secondaryText = Color(0xFFA6A6AD),
        secondaryContainer = Color(0xFF333338),
        disabledContainer = Color(0xFF2E2E33),
        disabledContent = Color(0xFF5C5C63),
        destructive = Color(0xFFFF5C5C),
        danger = Color(0xFFF03D3D),
        highlight = Color(0xFF8F73FF),
        divider = Color(0xFF3A3A40),
        uncheckedBorder = Color(0xFF8E8E96),
        neutralThumb = Color(0xFFFFFFFF),
        uncheckedTrack = Color(0xFF55555C),
        dragHandle = Color(0xFF66666D),
        sheetContainer = Color(0xFF242424),
    )
}
