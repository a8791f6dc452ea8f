package us.zoom.proguard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of the prism Compose full-screen dialog. */
@Immutable
class FullScreenDialogColors(
    val backgroundColor: Color,
    val topBarColor: Color,
    val titleColor: Color,
    val navigationIconColor: Color,
)
