/*
 * Turns an item click callback into a no-argument action that always passes the same bound item.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import us.zoom.proguard.VideoFilterModel

internal class ZmVideoFilterPageVideoFilterItemClosure1x1(
    private val onItemClick: Function1<VideoFilterModel, Unit>,
    private val item: VideoFilterModel
) : Function0<Unit> {

    override fun invoke() {
        onItemClick.invoke(item)
    }
}
