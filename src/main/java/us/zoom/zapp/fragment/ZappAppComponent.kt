package us.zoom.zapp.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import us.zoom.proguard.ActionSheetActionEvent
import us.zoom.proguard.FragmentLifecycleHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZappCommonCallbackUI
import us.zoom.proguard.ZappFragmentHost
import us.zoom.proguard.ZappNativeHelper
import us.zoom.proguard.ZappNavigator
import us.zoom.proguard.ZappOpenResult
import us.zoom.proguard.ZappPageStateEvent
import us.zoom.proguard.ZappStartArguments
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappVerifyUrlResult
import us.zoom.proguard.ZmImageLoader
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.jni.common.ICommonZapp
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.viewmodel.ZappActionSheetViewModel
import us.zoom.zapp.viewmodel.ZappCallBackViewModel

/**
 * The UI of an app's page: it opens the app of its start arguments (from the opened apps, else through the core,
 * whose checked address it loads), shows the app's name, and handles the title bar, the action sheet, the core's
 * requests (close the app, open another one, the camera) and the page's loading.
 */
class ZappAppComponent(fragment: ZappAppFragment) : ZappFragmentComponent<ZappAppFragment>(fragment),
    ZappCommonCallbackUI.CommonCallbackListener {

    companion object {
        private const val TAG = "ZappAppComponent"
        private const val START_TIMEOUT_MS = 10000L
    }

    private var appId: String? = null
    private var homeUrl: String? = null
    private var opened = false
    private var host: ZappFragmentHost? = null

    fun onCreate(savedInstanceState: Bundle?) {
        readStartArguments(mAttachedFragment.arguments)
    }

    private fun readStartArguments(args: Bundle?): Boolean {
        val startArguments = args?.getParcelable<ZappStartArguments>(ZappStartArguments.KEY) ?: return false
        val newAppId = startArguments.getAppId() ?: return false
        val changed = newAppId != appId
        appId = newAppId
        homeUrl = startArguments.getHomeUrl()
        return changed
    }

    fun attach(host: ZappFragmentHost) {
        this.host = host
    }

    override fun getFragmentType(): Int = if (zappAppInst == ZappAppInst.CONF_INST) 1 else 0

    override fun onViewModelInit(provider: ViewModelProvider) {
        super.onViewModelInit(provider)
        requireCommonCallbackUI().addListener(this)
    }

    override fun onStartComponent() {
        super.onStartComponent()
        val fragment = mAttachedFragment
        val state = Lifecycle.State.STARTED
        val scope = FragmentLifecycleHelper.getViewLifecycleScope(fragment, "viewLifecycleOwner")
        scope.launch(block = ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleClosure(fragment, state, this))
        scope.launch(block = ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(fragment, state, this))
        scope.launch(block = ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure2(fragment, state, this))
        scope.launch(block = ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure3(fragment, state, this))
        scope.launch(block = ZappAppComponentInitActionSheetViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(fragment, state, this))
        scope.launch(block = ZappAppComponentInitTitleBarViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(fragment, state, this))
        scope.launch(block = ZappAppComponentInitUIViewModelOberverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(fragment, state, this))
        requireCommonCallbackUI().getVerifyUrlEvent().observe(
            fragment.viewLifecycleOwner,
            FunctionObserver(ZappAppComponentInitCommonViewModelObserverClosure1x1(this))
        )
    }

    override fun onActivated() {
        super.onActivated()
        if (!opened) {
            openAppByAppId()
        }
    }

    /** The page is opened again with other start arguments (another app). */
    fun handleStartArguments(args: Bundle?) {
        if (readStartArguments(args)) {
            opened = false
            openAppByAppId()
        }
    }

    private fun openAppByAppId() {
        val id = appId ?: return
        opened = true
        handler.postDelayed(timeoutRunnable, START_TIMEOUT_MS)
        runWithZappManager(ZappAppComponentOpenAppByAppIdClosure(id, this, homeUrl))
    }

    fun getFragment(): Fragment = mAttachedFragment

    fun getHandler(): Handler = handler

    fun getRunnable(): Runnable = timeoutRunnable

    fun getCommonZapp(): ICommonZapp? = ZappNativeHelper.get(zappAppInst).getCommonZapp()

    /** What the app is opened with: this page's app instance, opened by the user. */
    fun getOpenParams(): ZappProtos.ZappOpenAppParam = ZappProtos.ZappOpenAppParam.newBuilder()
        .setAppId(appId ?: "")
        .setRunningEnv(zappAppInst.runningEnv())
        .setOpenPurpose(0)
        .setNeedNavigate(true)
        .build()

    /** The call-back view model of the page's app instance. */
    fun y(): ZappCallBackViewModel? = callBackViewModel

    fun getActionSheetViewModel(): ZappActionSheetViewModel? =
        viewModelProvider?.get(ZappActionSheetViewModel::class.java)

    /** The app came from the opened apps: the page shows it as it was. */
    fun onOpenedFromCache() {
        hideLoadingView()
        onStartPageHandled()
        requireCommonCallbackUI().setZappContext(zappManager?.getCurrentTab()?.zappContext)
    }

    /** The core checked the app's address: the page loads it. */
    fun onOpenVerifiedZappPage(result: ZappVerifyUrlResult) {
        if (result.appId != appId) {
            return
        }
        handler.removeCallbacks(timeoutRunnable)
        runWithZappManager(ZappAppComponentLoadVerifiedUrlClosure(result.appId, result.redirectUrl, result.httpsHeadersMap))
    }

    override fun onZappContextChanged(zappContext: ZappProtos.ZappContext?) {
        zappContext ?: return
        if (zappContext.appId != appId) {
            return
        }
        if (zappContext.isDisabled || zappContext.errorCode != 0) {
            Logger2.error(TAG, "app $appId can't be opened: error ${zappContext.errorCode}")
            handler.removeCallbacks(timeoutRunnable)
            runWithZappManager { _, manager ->
                manager.createWebView(zappContext.appId, "error:unavailable", null, null)
            }
            hideLoadingView()
            return
        }
        requireCommonCallbackUI().setZappContext(zappContext)
    }

    override fun onRefreshApp(appId: String) {
        runWithZappManager(ZappAppComponentOnRefreshAppClosure(appId))
    }

    override fun onRefresh() {
        appId?.let { onRefreshApp(it) }
    }

    fun onZappPageStateChanged(event: ZappPageStateEvent) {
        if (event.appId != appId) {
            return
        }
        when (event.state) {
            ZappPageStateEvent.STATE_LOADED -> {
                hideLoadingView()
                onStartPageHandled()
                handler.removeCallbacks(timeoutRunnable)
            }

            ZappPageStateEvent.STATE_GONE -> runWithZappManager(ZappAppComponentFreshZappClosure(event.appId))
        }
    }

    /** Back (or apps) leaves the page, the app stays opened; "more" shows the action sheet. */
    override fun onHandleTitleBarAction(action: ZappTitleBarAction) {
        when (action) {
            ZappTitleBarAction.ZappTitleBarActionMore -> getActionSheetViewModel()?.show()
            else -> mAttachedFragment.activity?.finish()
        }
    }

    fun onHandleActionSheetAction(event: ActionSheetActionEvent) {
        val id = appId ?: return
        when (event.action) {
            ActionSheetActionEvent.ACTION_REFRESH -> runWithZappManager(ZappAppComponentOnRefreshAppClosure(id))
            ActionSheetActionEvent.ACTION_CLOSE -> closeZapp(id)
        }
    }

    /** The app is closed: its page ends, and it leaves the opened apps. */
    fun closeZapp(appId: String) {
        if (appId != this.appId) {
            return
        }
        runWithZappManager { _, manager -> manager.removeApp(appId) }
        mAttachedFragment.activity?.finish()
    }

    /** The app's page asks to open an app: another app opens in its own page. */
    fun onZappOpenRequestReceived(result: ZappOpenResult) {
        runWithZappManager(ZappAppComponentHandleJsAppActionClosure(result, this))
        if (result.appId != appId) {
            mAttachedFragment.activity?.let { ZappNavigator.openApp(it, result.appId) }
        }
    }

    /** The app's icon was downloaded (app id, file): the title bar shows it. */
    fun onDownloadedIconReceived(icon: Pair<String, String>) {
        if (icon.first != appId) {
            return
        }
        val iconView = containerView?.findViewById<ImageView>(R.id.zapp_title_bar_icon) ?: return
        iconView.visibility = View.VISIBLE
        ZmImageLoader.getInstance().loadImage(iconView, icon.second, -1, -1)
    }

    /** The app's invitation page (its address) shows in the app's page. */
    fun onInvitationPageShouldShow(url: String) {
        val id = appId ?: return
        runWithZappManager { logic, manager -> logic.openAppPage(manager, 0, id, url, null) }
    }

    /** The meeting participant picked to send the app to: the app's page hears of it. */
    fun sendAppInConf(buddy: String) {
        zappManager?.getCurrentTab()?.sendJsEvent("onSendAppInMeeting", JSONObject().put("participant", buddy))
    }

    /** The people picked for the app: the app's page hears of them. */
    fun updatePersonList(people: List<String>) {
        zappManager?.getCurrentTab()?.sendJsEvent("onPersonListUpdated", JSONObject().put("people", JSONArray(people)))
    }

    override fun onShowFileChooser(
        view: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        val fragmentHost = host ?: return false
        fragmentHost.handleFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    fun onDetachCleanup() {
        commonCallbackUI?.removeListener(this)
        unregisterCallbacks()
    }

    fun onDestroy() {
        destroy()
    }
}
