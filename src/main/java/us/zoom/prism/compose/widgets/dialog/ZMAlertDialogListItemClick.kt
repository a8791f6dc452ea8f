/*
 * Click handler for one dialog list row: it first marks the row as selected in the shared state,
 * then passes the index to the listener if there is one.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.MutableState

internal class ZMAlertDialogListItemClick(
    private val index: Int,
    private val onListItemClicked: ((Int) -> Unit)?,
    private val selectedIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() { selectedIndex.value = index; onListItemClicked?.invoke(index) }
}
