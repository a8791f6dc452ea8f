/*
 * Renders a modal bottom sheet with one full-width clickable row per action, in list order. Each
 * row passes its position and item to onItemClick, and the sheet's dismiss request is forwarded to
 * onDismiss.
 */
package us.zoom.uinova.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.widgets.bottomsheet.ZMModalBottomSheet
import us.zoom.proguard.ActionSheetItem

/**
 * A sheet of actions from the bottom of the screen: one row a action; a tap on a row gives its index and item,
 * a tap outside or the back key dismisses it.
 */
@Composable
fun BaseActionSheet(
    actions: List<ActionSheetItem>,
    onDismiss: () -> Unit,
    onItemClick: (Int, ActionSheetItem) -> Unit,
) {
    ZMModalBottomSheet(onDismissRequest = onDismiss) {
        // The index is the item's position in actions, so callers can map it back to their own
        // list.
        actions.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(index, item) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A row without an icon resource shows only text with no leading gap; a row with
                // one gets a 12 dp spacer between icon and text.
                item.iconRes?.let {
                    Icon(painter = painterResource(it), contentDescription = item.contentDescription)
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // A null textColor becomes Color.Unspecified, so the text takes its color from the
                // surrounding style.
                Text(text = item.text, color = item.textColor ?: Color.Unspecified, fontSize = 16.sp)
            }
        }
        // This padding-only spacer adds 16 dp of empty space below the last row.
        Spacer(modifier = Modifier.padding(bottom = 16.dp))
    }
}
