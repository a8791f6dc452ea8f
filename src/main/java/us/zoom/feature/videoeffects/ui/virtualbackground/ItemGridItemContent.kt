/*
 * Draws one lazy grid cell by taking the item at the given index and rendering it with the page's
 * VirtualBackgroundItem at itemSize dp.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import us.zoom.proguard.VbItem

class ItemGridItemContent(
    private val items: List<VbItem>,
    private val page: ZmVirtualBackgroundPage,
    private val itemSize: Float,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must lie in 0 until items.size or items[index] throws; each call builds a new
        // click handler for the page.
        page.VirtualBackgroundItem(itemSize.dp, items[index], ItemGridItemClick(page))
    }
}
