/*
 * Fills a lazy grid with one cell per virtual background item from a Compose State, so a new list
 * value recomposes the grid. Keys and content types come from helper objects built over that list,
 * and each cell draws through ItemGridItemContent.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import us.zoom.proguard.VbItem

internal class ZmVirtualBackgroundPageItemGridClosure(
    private val vbItemsState: State<List<VbItem>>,
    private val page: ZmVirtualBackgroundPage,
    private val itemSize: Float,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Read once, so count, keys, content types and cells all use the same list.
        val items = vbItemsState.value

        scope.items(
            count = items.size,
            key = ZmVirtualBackgroundPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(ItemGridKeyFunction, items),
            span = null,
            contentType = ZmVirtualBackgroundPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(items),
            itemContent = { index -> ItemGridItemContent(items, page, itemSize)(this, index) }
        )
    }
}
