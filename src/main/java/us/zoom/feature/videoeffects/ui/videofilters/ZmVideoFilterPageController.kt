package us.zoom.feature.videoeffects.ui.videofilters

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.VideoFilterModel

/**
 * Page controller for the video filter page: holds the filter grid and the selection.
 */
class ZmVideoFilterPageController(
    filters: List<VideoFilterModel>,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    private val _items: MutableStateFlow<List<VideoFilterModel>> = MutableStateFlow(filters)
    val items: StateFlow<List<VideoFilterModel>> = _items

    override val context: Context
        get() = appCtx

    // Marks the tapped filter as the selected one (and only that one).
    fun onItemSelected(item: VideoFilterModel) {
        _items.value = _items.value.map { it.copy(isSelected = it.id == item.id) }
    }
}
