package us.zoom.proguard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Empty room of the given width between the items of a row.
 */
@Composable
fun HorizontalSpacer(width: Dp, modifier: Modifier) {
    Spacer(modifier = modifier.width(width))
}

/**
 * Empty room of [dpValue] dp between the items of a row.
 */
@Composable
fun HorizontalSpacer(dpValue: Int, modifier: Modifier) {
    HorizontalSpacer(dpValue.dp, modifier)
}
