/*
 * Adapts a span function that needs the item itself into the index-only form a lazy grid asks for,
 * by looking up items[index] before calling it. An index outside the list throws.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import us.zoom.proguard.VideoFilterModel

class ZmVideoFilterPageItemGridInvokeInlinedItemsIndexedDefaultClosure1x2(
    private val span: Function3<LazyGridItemSpanScope, Int, VideoFilterModel, GridItemSpan>,
    private val items: List<VideoFilterModel>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(scope, index, items[index])
    }
}
