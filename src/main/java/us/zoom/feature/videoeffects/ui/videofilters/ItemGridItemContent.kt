/*
 * Renders one video filter cell of a lazy grid. It records whether the grid scope and index
 * changed and skips the body when the composer allows. Otherwise it asks the page to draw the item
 * at that index, with a click handler that forwards to the page's controller.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import us.zoom.proguard.VideoFilterModel

/**
 * The index passed to invoke must be below items.size, or items[index] throws.
 */
class ItemGridItemContent(
    private val items: List<VideoFilterModel>,
    private val page: ZmVideoFilterPage,
    private val itemSize: Float
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        n: Int
    ) {
        var n = n
        // Mark which arguments changed so the item can be skipped when nothing did
        if ((n and 0xe) == 0) {
            n = n or when {
                composer.changed(scope) -> {
                    4
                }

                else -> {
                    2
                }
            }
        }
        if ((n and 0x70) == 0) {
            n = n or when {
                composer.changed(index) -> {
                    32
                }

                else -> {
                    16
                }
            }
        }
        // Skips only when the masked flags equal exactly 146 and the composer reports skipping;
        // otherwise it renders inside trace events while tracing is on.
        if ((n and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273,
                    n,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:494)"
                )
            }
            // Builds a new click handler on every render, each bound to the same page.
            page.renderVideoFilterItem(
                itemSize,
                items[index],
                VideoFilterItemClickHandler(page),
                composer,
                4166
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
