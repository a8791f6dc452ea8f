package us.zoom.zapp.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZappCommonCallbackUI
import us.zoom.proguard.ZappNativeHelper
import us.zoom.proguard.ZappPageStateEvent
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/**
 * What a Zoom Apps page asks of the zApp core (the launcher, the apps to open: the answers come to the page's
 * callback UI), and the state of the pages it shows.
 */
class ZappUIViewModel : ViewModel() {

    companion object {
        private const val TAG = "ZappUIViewModel"
    }

    private var appInst = ZappAppInst.PT_INST
    private var callbackUI: ZappCommonCallbackUI? = null
    private var showing = false
    private val homeUrls = HashMap<String, String>()
    private val pageStates = MutableSharedFlow<ZappPageStateEvent>(extraBufferCapacity = 16)

    fun bind(appInst: ZappAppInst, callbackUI: ZappCommonCallbackUI) {
        this.appInst = appInst
        this.callbackUI = callbackUI
    }

    /** Asks for the launcher's context. */
    fun showLauncher(callbackUI: ZappCommonCallbackUI) {
        val commonZapp = ZappNativeHelper.get(appInst).getCommonZapp()
        if (commonZapp == null) {
            Logger2.error(TAG, "showLauncher: the zApp SDK is not started")
            return
        }
        commonZapp.getZappLauncherContext(appInst.runningEnv(), callbackUI)
    }

    /** Asks for the context of the app to open. */
    fun openApp(appId: String) {
        openApp(appId, ZappProtos.ZappOpenAppParam.newBuilder().setAppId(appId).setRunningEnv(appInst.runningEnv()).build())
    }

    /** The address set for the app goes to the core as the page to open: the core opens it only on the app's site. */
    fun openApp(appId: String, param: ZappProtos.ZappOpenAppParam) {
        val ui = callbackUI ?: return
        val commonZapp = ZappNativeHelper.get(appInst).getCommonZapp()
        if (commonZapp == null) {
            Logger2.error(TAG, "openApp $appId: the zApp SDK is not started")
            return
        }
        val builder = param.toBuilder().setAppId(appId)
        val homeUrl = homeUrls[appId]
        if (param.targetUrl.isEmpty() && homeUrl != null) {
            builder.setTargetUrl(homeUrl)
        }
        commonZapp.getOpenAppContext(builder.build(), ui)
    }

    /** Shows the app the user was invited to, once the launcher is there. */
    fun switchToApp(appId: String) {
        openApp(appId)
    }

    /** The app opens at this address (of its site) rather than its home address. */
    fun setHomeUrl(appId: String, url: String) {
        homeUrls[appId] = url
    }

    /** Whether the launcher is being started. */
    fun updateShowState(isStart: Boolean) {
        showing = isStart
    }

    fun getPageStateFlow(): Flow<ZappPageStateEvent> = pageStates

    fun onPageState(event: ZappPageStateEvent) {
        pageStates.tryEmit(event)
    }
}
