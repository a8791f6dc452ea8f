package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.zapp.protos.ZappProtos

/**
 * The zApp core's answers to one Zoom Apps page (a view model of its fragment): the launcher's context (or its install
 * page), the contexts of the apps that the page opens, and what the page is showing (the app's context and the headers
 * its requests carry). Its listeners hear of the apps to open (or to install first).
 */
class ZappCommonCallbackUI : ViewModel(), IZappCallbackUI {

    /** What a page does with the apps the core tells it of. */
    interface CommonCallbackListener {
        /** The context of an app to open (home address) or to install first (install address). */
        fun onZappContextChanged(zappContext: ZappProtos.ZappContext?)

        /** The app's page must be loaded anew. */
        fun onRefreshApp(appId: String)

        /** The install page must be shown. */
        fun openInstallPage() {
        }

        /** The page must be loaded anew. */
        fun onRefresh()
    }

    private val launcherContextEvent = LiveEvent<ZappProtos.ZappContext>()
    private val authInfoEvent = LiveEvent<ZappProtos.ZappAuthInfo>()
    private val verifyUrlEvent = LiveEvent<ZappVerifyUrlResult>()
    private val zappContext = MutableLiveData<ZappProtos.ZappContext?>()
    private val listeners = ArrayList<CommonCallbackListener>()
    private val appTracker = AppTracker()
    private var httpsHeaders: Map<String, String> = emptyMap()

    fun getLauncherContextEvent(): LiveData<ZappProtos.ZappContext> = launcherContextEvent

    fun getAuthInfoEvent(): LiveData<ZappProtos.ZappAuthInfo> = authInfoEvent

    fun getVerifyUrlEvent(): LiveData<ZappVerifyUrlResult> = verifyUrlEvent

    /** The context of the app that the page shows. */
    fun getZappContext(): LiveData<ZappProtos.ZappContext?> = zappContext

    fun setZappContext(context: ZappProtos.ZappContext?) {
        zappContext.value = context
    }

    fun getHttpsHeaders(): Map<String, String> = httpsHeaders

    fun setHttpsHeaders(headers: Map<String, String>) {
        httpsHeaders = HashMap(headers)
    }

    fun getAppTracker(): AppTracker = appTracker

    fun addListener(listener: CommonCallbackListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: CommonCallbackListener) {
        listeners.remove(listener)
    }

    /** The launcher's context; a launcher that the user must authorize first gives its install page instead. */
    override fun onLauncherContext(context: ZappProtos.ZappContext) {
        if (context.homeUrl.isEmpty() && context.installUrl.isNotEmpty()) {
            authInfoEvent.value = ZappProtos.ZappAuthInfo.newBuilder().setAppId(context.appId)
                .setLaunchMode(context.launchMode).setInstallUrl(context.installUrl).build()
        } else {
            launcherContextEvent.value = context
        }
    }

    /**
     * An app's context: the listeners open it (or offer to install it); an installed app's page loads at the home
     * address that the core gives.
     */
    override fun onAppContext(context: ZappProtos.ZappContext) {
        ArrayList(listeners).forEach { it.onZappContextChanged(context) }
        if (context.isDisabled || context.errorCode != 0) {
            return
        }
        if (context.homeUrl.isNotEmpty()) {
            verifyUrlEvent.value = ZappVerifyUrlResult(context.appId, context.homeUrl, context.httpsHeadersMap)
        }
    }

    /** The app's state changed (installed, removed, ...): a page that shows it is loaded anew. */
    fun refreshApp(appId: String) {
        ArrayList(listeners).forEach { it.onRefreshApp(appId) }
    }

    /** The page's sign-in token expired: the page is loaded anew. */
    fun refresh() {
        ArrayList(listeners).forEach { it.onRefresh() }
    }

    override fun onCleared() {
        listeners.clear()
    }

    /** Notes the apps opened in the page, for the usage reports (logged). */
    class AppTracker {
        fun onAppOpened(
            appId: String, displayName: String, tabId: String?, fragmentType: Int, homeUrl: String, launchMode: Int,
            approvalState: Int
        ) {
            Logger2.info(
                "ZappAppTracker", "app opened: $appId ($displayName) tab=$tabId page=$fragmentType url=$homeUrl " +
                    "launchMode=$launchMode approval=$approvalState"
            )
        }
    }
}
