/*
 * Routes a grid item click to the page controller's onClickItem with the clicked AvatarItem.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class ItemGridClickHandler(private val page: Zm3DAvatarPage) : Function1<AvatarItem, Unit> {
    override fun invoke(item: AvatarItem) {
        Zm3DAvatarPage.controller(page).onClickItem(item)
    }
}
