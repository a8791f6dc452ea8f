/*
 * Holds the screens parameters of one share session in a state flow, read once at construction and
 * read again only when the RefreshScreensParam intent arrives.
 */
package us.zoom.meeting.share.controller.viewmodel

import androidx.lifecycle.ViewModel
import com.belrozo.videobox.confapp.ConfAppProtos
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.proguard.ShareControllerIntent
import us.zoom.proguard.ShareScreensHelper

/** The controller of the view that shows the share session [shareSessionId], and the share's screens. */
class ShareControllerViewModel(private val shareSessionId: Long) : ViewModel() {

    private val screensParamState = MutableStateFlow(ShareScreensHelper.getScreensParam(shareSessionId))

    val screensParam: StateFlow<ConfAppProtos.TScreensParam?> get() = screensParamState

    fun getShareSessionId(): Long = shareSessionId

    fun sendIntent(intent: ShareControllerIntent) {
        when (intent) {
            // A state flow skips a value equal to its current one, so collectors hear a refresh
            // only when the parameters changed.
            ShareControllerIntent.RefreshScreensParam -> screensParamState.value = ShareScreensHelper.getScreensParam(shareSessionId)
        }
    }
}
