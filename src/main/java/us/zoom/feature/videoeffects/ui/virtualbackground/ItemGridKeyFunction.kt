package us.zoom.feature.videoeffects.ui.virtualbackground

import us.zoom.proguard.VbItem

/**
 * Key for a grid item: items without a path fall back to their index.
 */
internal object ItemGridKeyFunction :
    Function2<Int, VbItem, Any> {
    override fun invoke(
        index: Int,
        item: VbItem,
    ): Any =
        if (item.getPath().isEmpty()) {
            index.toString()
        } else {
            "key_${item.getType()}_${item.getName()}_${item.getPath()}"
        }
}
