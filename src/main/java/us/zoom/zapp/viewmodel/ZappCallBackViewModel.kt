package us.zoom.zapp.viewmodel

import androidx.lifecycle.ViewModel
import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.ZappOpenResult
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/**
 * The zApp core's callbacks of one app instance, for its pages to collect: authorization results, the detail pages
 * and apps to open, the apps to close, the camera requests, and whether the launcher is being started.
 * The app page's collectors take the flows through their short names: c() the apps to close, d() the downloaded app
 * icons (app id, file), l() the invitation pages (app id), n() the open requests.
 */
class ZappCallBackViewModel : ViewModel() {

    companion object {
        private val instances = EnumMap<ZappAppInst, ZappCallBackViewModel>(ZappAppInst::class.java)

        @JvmStatic
        @Synchronized
        fun getInstance(appInst: ZappAppInst): ZappCallBackViewModel =
            instances.getOrPut(appInst) { ZappCallBackViewModel() }
    }

    private val authResultEvents = MutableSharedFlow<ZappProtos.ZappAuthorizeResult>(extraBufferCapacity = 16)
    private val contextEvents = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 16)
    private val showState = MutableStateFlow(false)
    private val closeZappEvents = MutableSharedFlow<String>(extraBufferCapacity = 16)
    private val downloadedIconEvents = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 16)
    private val invitationPageEvents = MutableSharedFlow<String>(extraBufferCapacity = 16)
    private val openRequestEvents = MutableSharedFlow<ZappOpenResult>(extraBufferCapacity = 16)
    private val videoPermissionRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)

    val authResults: Flow<ZappProtos.ZappAuthorizeResult> = authResultEvents

    val contextFlow: Flow<ZappProtos.ZappContext> = contextEvents

    val stateFlow: Flow<Boolean> = showState

    fun c(): Flow<String> = closeZappEvents

    fun d(): Flow<Pair<String, String>> = downloadedIconEvents

    fun l(): Flow<String> = invitationPageEvents

    fun n(): Flow<ZappOpenResult> = openRequestEvents

    fun getVideoPermissionRequestFlow(): Flow<Boolean> = videoPermissionRequests

    fun onAuthorizeResult(result: ZappProtos.ZappAuthorizeResult) {
        authResultEvents.tryEmit(result)
    }

    fun showDetailPage(context: ZappProtos.ZappContext) {
        contextEvents.tryEmit(context)
    }

    /** Whether the launcher is being started (its context asked for and not come yet). */
    fun updateShowState(starting: Boolean) {
        showState.value = starting
    }

    fun isShowStarting(): Boolean = showState.value

    fun closeZapp(appId: String) {
        closeZappEvents.tryEmit(appId)
    }

    fun requestOpen(result: ZappOpenResult) {
        openRequestEvents.tryEmit(result)
    }

    fun requestVideoPermission(open: Boolean) {
        videoPermissionRequests.tryEmit(open)
    }
}
