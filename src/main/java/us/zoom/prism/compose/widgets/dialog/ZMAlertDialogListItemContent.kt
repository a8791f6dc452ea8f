/*
 * Draws one row of the dialog's lazy list. It takes the text at the index from items and marks the
 * row selected when the index equals the shared selectedIndex. It then passes a remembered click
 * handler to DialogListItem.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ZMAlertDialogListItemContent(
    private val items: List<String>,
    private val itemsInlined: List<String>,
    private val selectedIndex: MutableState<Int>,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val dirty1: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val text = items[index]
        // Reading selectedIndex.value during composition subscribes this row to it, so the row
        // recomposes when a click changes the selection.
        val selected = selectedIndex.value == index
        // Divider placement uses the size of itemsInlined: with three entries, rows 0 and 1 get a
        // divider and row 2 does not.
        val showDivider = index < itemsInlined.size - 1
        // Reuse the remembered click callback unless one of its inputs changed
        val onClick = remember(selectedIndex, index, onListItemClicked) {
            ZMAlertDialogListItemClick(index, onListItemClicked, selectedIndex)
        }
        DialogListItem(selected, showDivider, text, onClick)
    }
}
