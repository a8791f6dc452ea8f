package us.zoom.proguard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of the prism Compose alert dialog. */
@Immutable
class AlertDialogColors(
    val containerColor: Color,
    val contentColor: Color,
    val buttonColor: Color,
)
