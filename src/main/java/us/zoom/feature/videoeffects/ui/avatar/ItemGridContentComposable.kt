/*
 * Composes one avatar grid cell. It records which of its parameters changed and may skip
 * recomposition. It wraps the work in a trace event when tracing is on. Otherwise it renders the
 * item at the given index through the page, with click and long-click handlers.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import us.zoom.proguard.AvatarItem

class ItemGridContentComposable(
    private val items: List<AvatarItem>,
    private val page: Zm3DAvatarPage,
    private val itemSize: Float
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        int1: Int
    ) {
        var localComposer = composer
        var bitmask = int1
        // Record whether the scope and index changed so the group can be skipped when stable
        if ((int1 and 14) == 0) {
            // The composer is asked only when the caller's flags leave these bits empty; for
            // example, int1 = 0 with an unchanged scope gives 2.
            bitmask = int1 or if (localComposer.changed(scope)) 4 else 2
        }
        if ((int1 and 112) == 0) {
            bitmask = bitmask or if (localComposer.changed(index)) 32 else 16
        }

        // Skips only when the masked bits equal 146 (bits 2, 16 and 128) and the composer is
        // skipping; int1 = 0 with both parameters unchanged gives 18, which does not match.
        if ((bitmask and 731) == 146 && localComposer.skipping) {
            localComposer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                1229287273,
                bitmask,
                -1,
                "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:494)"
            )
        }

        // An index outside items throws; the builder declares exactly items.size cells.
        val item = items[index]

        Zm3DAvatarPage.renderAvatarItemOf(
            page,
            itemSize,
            item,
            ItemGridClickHandler(page),
            ItemGridLongClickHandler(page),
            localComposer,
            32838
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
