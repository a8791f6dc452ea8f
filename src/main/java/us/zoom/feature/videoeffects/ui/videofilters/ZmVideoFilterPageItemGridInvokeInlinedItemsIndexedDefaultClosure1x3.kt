package us.zoom.feature.videoeffects.ui.videofilters

import us.zoom.proguard.VideoFilterModel

/**
 * Content type of a grid item: all filter items share the default (null) type.
 */
internal class ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(
    private val items: List<VideoFilterModel>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
