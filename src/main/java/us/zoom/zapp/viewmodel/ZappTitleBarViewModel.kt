package us.zoom.zapp.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.proguard.ZappTitleBarAction

/**
 * The taps on a Zoom Apps page's title bar, for the page to handle.
 */
class ZappTitleBarViewModel : ViewModel() {

    private val actions = MutableSharedFlow<ZappTitleBarAction>(extraBufferCapacity = 16)

    val titleBarActions: Flow<ZappTitleBarAction> = actions

    fun getTitleBarActionFlow(): Flow<ZappTitleBarAction> = actions

    fun onAction(action: ZappTitleBarAction) {
        actions.tryEmit(action)
    }
}
