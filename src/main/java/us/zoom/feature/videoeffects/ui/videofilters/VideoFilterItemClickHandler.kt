/*
 * Forwards a tapped video filter item to the page's controller through onItemSelected.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import us.zoom.proguard.VideoFilterModel

internal class VideoFilterItemClickHandler(
    private val page: ZmVideoFilterPage
) : Function1<VideoFilterModel, Unit> {

    override fun invoke(it: VideoFilterModel) {
        page.controller.onItemSelected(it)
    }
}
