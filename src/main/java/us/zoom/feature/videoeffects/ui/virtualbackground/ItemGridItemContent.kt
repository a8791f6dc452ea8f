package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import us.zoom.proguard.VbItem

class ItemGridItemContent(
    private val items: List<VbItem>,
    private val page: ZmVirtualBackgroundPage,
    private val itemSize: Float,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if (changed and 0xE == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }

        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }

        if (dirty and 0x2DB == 146) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                1229287273,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:494)"
            )
        }

        val item = items[index]

        page.composeVirtualBackgroundItem(
            itemSize,
            item,
            ItemGridItemClick(page),
            composer,
            4166
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
