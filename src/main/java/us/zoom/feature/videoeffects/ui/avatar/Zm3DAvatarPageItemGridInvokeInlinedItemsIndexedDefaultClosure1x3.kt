package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

/** The content type of the grid's items: all of one type. */
internal class Zm3DAvatarPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(
    private val items: List<AvatarItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
