/*
 * Routes a grid item long click to the page's long-click sheet for that AvatarItem.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class ItemGridLongClickHandler(private val page: Zm3DAvatarPage) : (AvatarItem) -> Unit {
    override fun invoke(item: AvatarItem) {
        Zm3DAvatarPage.showLongClickSheetOf(page, item)
    }
}
