/*
 * Gives a grid item's key from its index alone: the key function gets the index and the list's
 * filter there.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import us.zoom.proguard.VideoFilterModel

internal class ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(
    private val key: Function2<Int, VideoFilterModel, Any>,
    private val items: List<VideoFilterModel>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
