/*
 * Fills the alert dialog's lazy column with one item per entry. Each item is drawn by
 * ZMAlertDialogListItemContent, which shares the selection state and click listener.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class ZMPrismDialogZMAlertDialogClosure3x1x2x1(
    private val entries: List<String>,
    private val items: List<String>,
    private val selectedIndex: MutableState<Int>,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val dirty1: Int
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(
            count = entries.size,
            key = null,
            contentType = ZMAlertDialogItemType(entries),
            itemContent = { index -> ZMAlertDialogListItemContent(entries, items, selectedIndex, onListItemClicked, dirty1)(this, index) }
        )
    }
}
