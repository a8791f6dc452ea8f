/*
 * Binds a long-click callback to one AvatarItem, giving a no-argument function that calls the
 * callback with that item whenever invoked.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class AvatarItemLongClickAction(
    private val onItemLongClick: (AvatarItem) -> Unit,
    private val item: AvatarItem
) : Function0<Unit> {
    override fun invoke() {
        onItemLongClick(item)
    }
}
