package us.zoom.zapp.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.proguard.ActionSheetActionEvent

/**
 * An app page's action sheet: the requests to show it, and the actions the user picks in it.
 */
class ZappActionSheetViewModel : ViewModel() {

    private val showRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    private val actions = MutableSharedFlow<ActionSheetActionEvent>(extraBufferCapacity = 16)

    val showFlow: Flow<Unit> = showRequests

    val actionFlow: Flow<ActionSheetActionEvent> = actions

    fun show() {
        showRequests.tryEmit(Unit)
    }

    fun onAction(event: ActionSheetActionEvent) {
        actions.tryEmit(event)
    }
}
