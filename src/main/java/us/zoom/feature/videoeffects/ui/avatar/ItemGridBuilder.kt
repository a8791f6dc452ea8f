/*
 * Fills a lazy grid with one cell per AvatarItem in the current state value, and gives each cell's
 * content the page and the cell size. The list is read once per invocation, and the key,
 * content-type and content functions all share that one list. So every index they get refers to
 * the same snapshot, even if the state changes meanwhile.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer

import us.zoom.proguard.AvatarItem

internal class ItemGridBuilder(
    private val avatarItems: State<List<AvatarItem>>,
    private val page: Zm3DAvatarPage,
    private val itemSize: Float
) : Function1<LazyGridScope, Unit> {
    override fun invoke(grid: LazyGridScope) {
        val list: List<AvatarItem> = Zm3DAvatarPage.getItemList(avatarItems)
        // The null span argument leaves every item at the grid's default span.
        grid.items(
            list.size,
            Zm3DAvatarPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(ItemGridKeyFactory, list),
            null,
            Zm3DAvatarPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(list),
            { index -> ItemGridContentComposable(list, page, itemSize)(this, index, currentComposer, 0) }
        )
    }
}
