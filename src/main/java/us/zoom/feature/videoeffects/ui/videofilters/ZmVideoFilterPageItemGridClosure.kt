package us.zoom.feature.videoeffects.ui.videofilters

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import us.zoom.proguard.VideoFilterModel

internal class ZmVideoFilterPageItemGridClosure(
    private val filterItems: State<List<VideoFilterModel>>,
    private val page: ZmVideoFilterPage,
    private val itemSize: Float
) : Function1<LazyGridScope, Unit> {

    override fun invoke(thisLazyVerticalGrid: LazyGridScope) {
        val items = filterItems.value
        val key = ZmVideoFilterPageItemGridClosure1x1
        val contentType = ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x3(items)
        val itemContent = composableLambdaInstance(1229287273, true, ItemGridItemContent(items, page, itemSize)) as @Composable LazyGridItemScope.(Int) -> Unit
        val itemCount = items.size
        thisLazyVerticalGrid.items(itemCount, ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x1(key, items), null, contentType, itemContent)
    }
}
