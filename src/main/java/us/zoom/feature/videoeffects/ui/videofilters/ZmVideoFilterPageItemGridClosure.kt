/*
 * Builds the video filter grid: it reads the current filter list once and registers one lazy item
 * per entry, each drawn by ItemGridItemContent with the shared page and cell size.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import us.zoom.proguard.VideoFilterModel

internal class ZmVideoFilterPageItemGridClosure(
    private val filterItems: State<List<VideoFilterModel>>,
    private val page: ZmVideoFilterPage,
    private val itemSize: Float
) : Function1<LazyGridScope, Unit> {

    override fun invoke(thisLazyVerticalGrid: LazyGridScope) {
        // Reading the state once keeps the item count and the per-index lookups on the same list,
        // so every index the grid passes stays in range.
        val items = filterItems.value
        val key = ZmVideoFilterPageItemGridClosure1x1
        val contentType = ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(items)
        val itemContent: @Composable LazyGridItemScope.(Int) -> Unit =
            { index -> ItemGridItemContent(items, page, itemSize)(this, index, currentComposer, 0) }
        val itemCount = items.size
        // Passing null for span gives every item the grid's default single-cell span.
        thisLazyVerticalGrid.items(itemCount, ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(key, items), null, contentType, itemContent)
    }
}
