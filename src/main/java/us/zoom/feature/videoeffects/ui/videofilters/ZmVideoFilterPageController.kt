package us.zoom.feature.videoeffects.ui.videofilters

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.VideoFilterModel
import us.zoom.proguard.VideoFilterRepository

/**
 * Page controller for the video filter page: the filter grid, with the filter the engine applies selected.
 */
class ZmVideoFilterPageController(
    private val filterRepo: VideoFilterRepository,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    private val _items: MutableStateFlow<List<VideoFilterModel>> = MutableStateFlow(emptyList())
    val items: StateFlow<List<VideoFilterModel>> = _items

    override val context: Context
        get() = appCtx

    override fun onLoad() {
        super.onLoad()
        refreshItems()
    }

    // Applies the tapped filter (none for the "none" entry) and shows the one applied as the selected one.
    fun onItemSelected(item: VideoFilterModel) {
        filterRepo.select(if (item.isNone) "" else item.id)
        refreshItems()
    }

    private fun refreshItems() {
        val selectedId = filterRepo.getSelectedId()
        _items.value = filterRepo.getItems().map {
            it.copy(isSelected = if (it.isNone) selectedId.isEmpty() else it.id == selectedId)
        }
    }
}
