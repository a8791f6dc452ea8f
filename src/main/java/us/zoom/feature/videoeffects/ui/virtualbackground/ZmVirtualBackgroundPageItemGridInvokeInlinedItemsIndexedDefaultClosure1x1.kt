/*
 * Gives a grid item's key from its index alone: the key function gets the index and the list's
 * item there.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import us.zoom.proguard.VbItem

internal class ZmVirtualBackgroundPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(
    private val key: Function2<Int, VbItem, Any>,
    private val items: List<VbItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
