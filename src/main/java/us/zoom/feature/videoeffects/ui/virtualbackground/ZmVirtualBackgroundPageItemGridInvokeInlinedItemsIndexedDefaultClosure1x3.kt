package us.zoom.feature.videoeffects.ui.virtualbackground

import us.zoom.proguard.VbItem

/**
 * Content type of a grid item: all items share the default (null) type.
 */
internal class ZmVirtualBackgroundPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(
    private val items: List<VbItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
