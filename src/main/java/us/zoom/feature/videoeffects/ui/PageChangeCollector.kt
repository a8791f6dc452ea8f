/*
 * Handles each page index emitted by a flow. It attaches the matching feature's page to the home
 * page and clears the selection lock set before a tab-driven scroll.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.Logger

internal class PageChangeCollector(
    private val page: ZmVideoEffectsHomePage,
    private val features: State<List<ZmVideoEffectsFeature>>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onPageChanged(value)
    }

    suspend fun onPageChanged(pageIndex: Int) {
        // The index must be within the feature list, or this throws. A null pages map, or a tag
        // missing from it, attaches null.
        page.attachPage(page.pages?.get(features.value[pageIndex].tag))
        page.isSelectionLocked = false
        Logger.log("ZmVideoEffectsHomePage", "page changed: activeChild=${page.getParentPage()}")
    }
}
