/*
 * Binds one item to a click callback, so a no-argument click passes that item.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import us.zoom.proguard.VbItem

internal class ZmVirtualBackgroundPageVirtualBackgroundItemClosure1x1(
    private val onItemClick: (VbItem) -> Unit,
    private val item: VbItem,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
