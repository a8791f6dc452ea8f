package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

/** The key of the grid's item at an index, from the key function. */
internal class Zm3DAvatarPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(
    private val key: (Int, AvatarItem) -> Any,
    private val items: List<AvatarItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
