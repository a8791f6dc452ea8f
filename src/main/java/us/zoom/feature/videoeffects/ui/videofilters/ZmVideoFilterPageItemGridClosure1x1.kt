package us.zoom.feature.videoeffects.ui.videofilters

import us.zoom.proguard.VideoFilterModel

/**
 * Key for a grid item: the filter id.
 */
internal object ZmVideoFilterPageItemGridClosure1x1 : Function2<Int, VideoFilterModel, Any> {
    override fun invoke(index: Int, item: VideoFilterModel): Any = "key_${item.id}"
}
