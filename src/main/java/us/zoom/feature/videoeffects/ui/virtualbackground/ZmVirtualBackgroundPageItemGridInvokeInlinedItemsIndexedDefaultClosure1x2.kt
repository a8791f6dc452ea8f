/*
 * Adapts a span function that needs the item into the index-only form a lazy grid calls, by
 * looking the item up by index.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import us.zoom.proguard.VbItem

class ZmVirtualBackgroundPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x2(
    private val span: Function3<LazyGridItemSpanScope, Int, VbItem, GridItemSpan>,
    private val items: List<VbItem>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Throws if index is outside items.
        return span.invoke(scope, index, items[index])
    }
}
