package us.zoom.proguard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Empty room of the given height between the items of a column.
 */
@Composable
fun VerticalSpacer(height: Dp, modifier: Modifier) {
    Spacer(modifier = modifier.height(height))
}

/**
 * Empty room of [dpValue] dp between the items of a column.
 */
@Composable
fun VerticalSpacer(dpValue: Int, modifier: Modifier) {
    VerticalSpacer(dpValue.dp, modifier)
}
