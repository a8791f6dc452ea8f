/*
 * Forwards a clicked VbItem to the page controller's onItemClicked, as a function value.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import us.zoom.proguard.VbItem

internal class ItemGridItemClick(
    private val page: ZmVirtualBackgroundPage,
) : (VbItem) -> Unit {
    override fun invoke(item: VbItem) {
        page.controller.onItemClicked(item)
    }
}
