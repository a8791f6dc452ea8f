/*
 * Content-type lookup that reads the item at the index, so an index outside items throws, and
 * otherwise returns null for every row.
 */
package us.zoom.prism.compose.widgets.dialog

class ZMAlertDialogItemType(
    private val items: List<String>
) : (Int) -> Any? { override fun invoke(it: Int): Any? { items[it]; return null } }
