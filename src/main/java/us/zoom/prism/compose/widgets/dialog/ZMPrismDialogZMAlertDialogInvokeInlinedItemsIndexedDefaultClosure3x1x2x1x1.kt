/*
 * Turns a key function that takes an index and an item into one that takes only the index, reading
 * the item from items.
 */
package us.zoom.prism.compose.widgets.dialog

class ZMPrismDialogZMAlertDialogInvokeInlinedItemsIndexedDefaultClosure3x1x2x1x1(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any { override fun invoke(index: Int): Any = key(index, items[index]) }
