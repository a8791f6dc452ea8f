package us.zoom.proguard

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/** A row of an action sheet: its [text], drawn in [textColor] when given, with an optional icon and description. */
data class ActionSheetItem(
    val text: String,
    val textColor: Color?,
    @DrawableRes val iconRes: Int?,
    val contentDescription: String?,
)
