/*
 * Wraps an item-click callback and one AvatarItem into a no-argument function that passes that
 * same item each time it is invoked.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class AvatarItemClickAction(
    private val onItemClick: (AvatarItem) -> Unit,
    private val item: AvatarItem
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
