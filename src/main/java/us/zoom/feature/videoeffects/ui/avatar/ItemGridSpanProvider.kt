/*
 * Adapts a span function that also needs the AvatarItem into the two-argument span form a lazy
 * grid expects. It looks the item up by index in a fixed list.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import us.zoom.proguard.AvatarItem

class ItemGridSpanProvider(
    private val span: (LazyGridItemSpanScope, Int, AvatarItem) -> GridItemSpan,
    private val items: List<AvatarItem>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // An index outside items throws rather than falling back to a default span.
        return span(scope, index, items[index])
    }
}
