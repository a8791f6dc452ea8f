/*
 * Runs the launcher fragment. openStartPage arms a 10-second timeout, then either shows the
 * launcher (or re-shows the layout already displayed) or opens an invited app's detail page,
 * depending on the start-page type. When launcher context arrives through the observers,
 * onOpenZappLauncherPage stores it in the common callback UI and the external view model. It then
 * opens the home tab in invitation, silent or normal mode, reports the open to the app tracker and
 * opens any pending detail URL. Auth results, context changes, title-bar and key actions, and
 * WebView navigation and renderer events lead back to openLauncherPage or ZappNavigator.openApp.
 * The shared mutable state is isSilentMode, detailUrl and invitedAppId. onCreateView adds this as
 * a callback listener and unregisterCallbacks removes it.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.libtools.core.MainThreadRunner
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.FragmentLifecycleHelper
import us.zoom.proguard.Logger
import us.zoom.proguard.ZappApp
import us.zoom.proguard.ZappCommonCallbackUI
import us.zoom.proguard.ZappNavigator
import us.zoom.proguard.ZappStartPageHost
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappTitleBarAction.ZappTitleBarActionGroup
import us.zoom.proguard.ZappTitleBarAction.ZappTitleBarActionBack
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.data.ZappStartPageType
import us.zoom.zapp.helper.ZappDialogHelper
import us.zoom.zapp.helper.ZappHelper
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.view.ZappContainerLayout
import us.zoom.zapp.viewmodel.ZappExtViewModel
import us.zoom.zapp.viewmodel.ZappExternalViewModel

class ZappLauncherComponent(
    fragment: ZappLauncherFragment
) : ZappFragmentComponent<ZappLauncherFragment>(fragment),
    ZappCommonCallbackUI.CommonCallbackListener {
    companion object {
        private const val TAG = "ZappLauncherComponent"

        /**
         * Used with VALUE_TRUE only in the silent branch of onOpenZappLauncherPage, where it is
         * appended as a query parameter to the home URL.
         */
        private const val KEY_IS_SILENT = "isSilent"

        private const val VALUE_TRUE = "true"

        private const val KEY_ERROR = "error"

        private const val KEY_NEED_RESTART = "need_restart"
    }

    internal var isPendingShow = false

    /**
     * Set by openLauncherPageSilently and reset by the silent branch of onOpenZappLauncherPage, so
     * only the next launcher open is silent.
     */
    private var isSilentMode = false

    /**
     * Copied from the start page info in onCreateView. onOpenZappLauncherPage opens it after the
     * launcher tab and nulls it, so it is opened at most once. A failed auth result also clears
     * it.
     */
    private var detailUrl: String? = null

    private var detailHeaders: HashMap<String, String>? = null

    /**
     * The block runs on first read of startPageType, after construction, so fragmentHost (declared
     * below) is already set. NONE mode does no locking, so the first read must not race between
     * threads.
     */
    private val startPageTypeLazy: Lazy<ZappStartPageType?> = lazy(LazyThreadSafetyMode.NONE) {
        fragmentHost.startPageInfo?.getStartPageType()
    }
    /**
     * The same fragment, seen through its start-page host interface.
     */
    internal val fragmentHost: ZappStartPageHost = fragment

    /**
     * While non-empty, onOpenZappLauncherPage takes the invitation branch and switches to this
     * app. A failed auth result sets it to null.
     */
    private var invitedAppId: String? = fragment.startPageInfo?.getAppId()

    /**
     * Used as the install dialog title, or an empty title when null. A failed auth result clears
     * it.
     */
    internal var pageTitle: String? = fragment.startPageInfo?.getPageTitle()

    private val startPageType: ZappStartPageType? by startPageTypeLazy

    /**
     * Launches three coroutines in the view lifecycle scope. Each closure receives the fragment,
     * Lifecycle.State.STARTED and this component, which ties its work to the view lifecycle.
     */
    private fun initCallBackViewModelObserver() {
        val fragment = mAttachedFragment
        val state = Lifecycle.State.STARTED
        FragmentLifecycleHelper.getViewLifecycleScope(fragment, "viewLifecycleOwner").launch(
            block = ZappLauncherComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(
                fragment,
                state,
                this
            )
        )

        val fragment1 = mAttachedFragment
        val state1 = Lifecycle.State.STARTED
        FragmentLifecycleHelper.getViewLifecycleScope(fragment1, "viewLifecycleOwner").launch(
            block = ZappLauncherComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure2(
                fragment1,
                state1,
                this
            )
        )

        val fragment2 = mAttachedFragment
        val state2 = Lifecycle.State.STARTED
        FragmentLifecycleHelper.getViewLifecycleScope(fragment2, "viewLifecycleOwner").launch(
            block = ZappLauncherComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure3(
                fragment2,
                state2,
                this
            )
        )
    }

    /**
     * LiveData observers bound to viewLifecycleOwner are removed when the view is destroyed.
     * Launcher-context events and auth-info events each go to their own closure over this
     * component.
     */
    private fun initCommonViewModelObserver() {
        val callbackUI = requireCommonCallbackUI()
        val viewLifecycleOwner = mAttachedFragment.viewLifecycleOwner
        callbackUI.getLauncherContextEvent().observe(
            viewLifecycleOwner,
            FunctionObserver(ZappLauncherComponentInitCommonViewModelObserverClosure1x1(this))
        )
        callbackUI.getAuthInfoEvent().observe(
            viewLifecycleOwner,
            FunctionObserver(ZappLauncherComponentInitCommonViewModelObserverClosure1x2(this))
        )
    }

    private fun initExternalViewModelObserver() {
        val fragment = mAttachedFragment
        val state = Lifecycle.State.STARTED
        FragmentLifecycleHelper.getViewLifecycleScope(fragment, "viewLifecycleOwner").launch(
            block = ZappLauncherComponentInitExternalViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(
                fragment,
                state,
                this
            )
        )
    }

    /**
     * Called from onStartComponent. The common LiveData observers are registered before the
     * coroutine-based callback, external and title-bar observers.
     */
    private fun initViewModelObservers() {
        initCommonViewModelObserver()
        initCallBackViewModelObserver()
        initExternalViewModelObserver()
        initTitleBarViewModelObserver()
    }

    private fun initTitleBarViewModelObserver() {
        val fragment = mAttachedFragment
        val state = Lifecycle.State.STARTED
        FragmentLifecycleHelper.getViewLifecycleScope(fragment, "viewLifecycleOwner").launch(
            block = ZappLauncherComponentInitTitleBarViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(
                fragment,
                state,
                this
            )
        )
    }

    /**
     * Asks the external view model for this app instance whether its SDK is ready.
     */
    internal fun isExternalStateReady(): Boolean {
        return ZappExternalViewModel.getInstance(zappAppInst).isSdkReady()
    }

    /**
     * True only when a manager and current tab exist, the tab's app id equals the displayed
     * layout's appId, and the tab's WebView reports its page loaded. For example, current tab "A"
     * with layout "B" gives false, and a missing WebView gives false.
     */
    internal fun checkExternalReady(): Boolean {
        val manager = zappManager ?: return false
        val currentTab = manager.getCurrentTab() ?: return false
        if (currentTab.getAppId() != manager.getDisplayedLayout()?.appId) {
            return false
        }
        return currentTab.getWebView()?.isPageLoaded() ?: false
    }

    private fun openInvitedAppPage() {
        Logger.info(TAG, "openInvitedAppPage")
        val appId = invitedAppId ?: return
        runWithZappManager(ZappLauncherComponentOpenInvitedAppPageClosure(appId, this))
        onStartPageHandled()
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Does nothing if zappUIViewModel is null. The launcher is shown with the common callback UI,
     * whose launcher-context event later drives onOpenZappLauncherPage.
     */
    internal fun openLauncherPage() {
        Logger.info(TAG, "openLauncherPage")
        val callbackUI = requireCommonCallbackUI()
        zappUIViewModel?.showLauncher(callbackUI)
    }

    internal fun openLauncherPageFromCallback() = openLauncherPage()

    /**
     * The flag is set before showLauncher so that it is already true when the resulting launcher
     * context reaches onOpenZappLauncherPage.
     */
    private fun openLauncherPageSilently() {
        Logger.info(TAG, "openLauncherPageSilent")
        isSilentMode = true
        val callbackUI = requireCommonCallbackUI()
        zappUIViewModel?.showLauncher(callbackUI)
    }

    /**
     * Returns null when containerView is not a ViewGroup.
     */
    fun getContainerViewGroup(): ViewGroup? {
        return containerView as? ViewGroup
    }

    fun openStartPage() {
        // The timeout stays armed until the start page has been handled.
        handler.postDelayed(timeoutRunnable, 10000L)
        when (startPageType) {
            ZappStartPageType.LAUNCHER_PAGE -> {
                // Every exit from this block except the early return below marks the start page
                // handled and cancels the timeout.
                try {
                    val zappManager = zappManager
                    if (zappManager != null) {
                        val zappLoadListener = zappLaunchLogic
                        if (zappLoadListener != null) {
                            val zappDialog = zappManager.getDisplayedLayout()
                            // No displayed layout: the launcher is requested and the method
                            // returns with the timeout still armed. onOpenZappLauncherPage cancels
                            // it once the launcher context arrives.
                            if (zappDialog == null) {
                                openLauncherPage()
                                return
                            }
                            zappManager.showLayout(zappDialog)
                            val zappWebView = zappDialog.safeWebView
                            if (zappWebView != null) {
                                zappLoadListener.onAppDisplayed(zappWebView, zappWebView.appId)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    onStartPageHandled()
                    handler.removeCallbacks(timeoutRunnable)
                    throw e
                }
                onStartPageHandled()
                handler.removeCallbacks(timeoutRunnable)
            }

            // If the start page info lacks an app id or a detail URL, the method returns with the
            // timeout still armed.
            ZappStartPageType.INVITED_APP_PAGE -> {
                val appId = fragmentHost.startPageInfo?.getAppId() ?: return
                // The start page's detail URL is passed in the contactJid slot of
                // showDetailPageByZappContext.
                val contactJid = fragmentHost.startPageInfo?.getDetailUrl() ?: return
                showDetailPageByZappContext(
                    appId,
                    contactJid,
                    fragmentHost.startPageInfo?.getDetailHeaders() ?: HashMap()
                )
                hideLoadingView()
                handler.removeCallbacks(timeoutRunnable)
            }

            else -> Logger.error(TAG, "Error! Doesn't have startPageType info!")
        }
    }

    fun reloadLauncher() {
        reloadLauncherFragment()
    }

    /**
     * Returns 1 for CONF_INST and 0 otherwise. onOpenZappLauncherPage reports this value to the
     * app tracker.
     */
    override fun getFragmentType(): Int = if (zappAppInst == ZappAppInst.CONF_INST) 1 else 0

    override fun openInstallPage() {
        ZappHelper.refreshZappActivity(mAttachedFragment.activity)
    }

    /**
     * Needs a launcher context with a non-null appId. The inner return exits onRefresh entirely.
     */
    override fun onRefresh() {
        zappExternalViewModel?.getLauncherContext()?.let { zappContext ->
            val appId = zappContext.appId ?: return
            runWithZappManager(ZappLauncherComponentOnRefreshClosure(appId, this, zappContext))
        }
    }

    override fun onActivated() {
        super.onActivated()

        // When no app has been opened for this instance, the hosting activity is refreshed.
        if (!ZappNavigator.hasOpenedApp(zappAppInst)) {
            ZappHelper.refreshZappActivity(mAttachedFragment.activity)
        }
    }

    override fun onStartComponent() {
        super.onStartComponent()

        initViewModelObservers()
    }

    /**
     * Undoes the addListener done in onCreateView.
     */
    override fun unregisterCallbacks() {
        super.unregisterCallbacks()
        commonCallbackUI?.removeListener(this)
    }

    private fun showHomePageByContext(zappContext: ZappProtos.ZappContext) {
        Logger.info(TAG, "showHomePageByZappContext id:" + zappContext.appId + ".")
        if (!zappContext.isDisabled && zappContext.homeUrl.isNotEmpty()) {
            mAttachedFragment.activity?.let {
                ZappNavigator.openApp(it, zappContext.appId, zappContext.homeUrl)
            }
        }
    }

    /**
     * The arrival of context ends the start-page wait, so the timeout is cancelled and the loader
     * hidden first. The context and its headers are stored before any tab is opened.
     */
    internal fun onOpenZappLauncherPage(zappContext: ZappProtos.ZappContext) {
        handler.removeCallbacks(timeoutRunnable)
        hideLoadingView()
        Logger.info(TAG, "onOpenZappLauncherPage, Id: " + zappContext.appId + ". detailUrl=" + detailUrl)
        requireCommonCallbackUI().setZappContext(zappContext)
        requireCommonCallbackUI().setHttpsHeaders(zappContext.httpsHeadersMap)
        ZappExternalViewModel.getInstance(zappAppInst).setLauncherContext(zappContext)
        // Filled in by the closures once the tab has been opened.
        val appTabRef = AtomicReference<ZappApp?>()
        // Empty home URL: only the first closure runs, and tracking and the pending detail URL are
        // skipped.
        if (zappContext.homeUrl.isEmpty()) {
            Logger.info(TAG, "onOpenZappLauncherPage launcher home url is empty.")
            runWithZappManager(ZappLauncherComponentOnOpenZappLauncherPageClosure(zappContext))
            return
        }
        // The branches are checked in order: invitation, then silent, then normal. With
        // invitedAppId "abc" and isSilentMode true, the invitation branch runs and isSilentMode
        // stays true for a later call.
        if (!invitedAppId.isNullOrEmpty()) {
            Logger.info(TAG, "Invitation page(" + invitedAppId + ") is openning...")
            runWithZappManager(ZappLauncherComponentOnOpenZappLauncherPageClosure2(appTabRef, zappContext))
            invitedAppId?.let { appId ->
                zappUIViewModel?.switchToApp(appId)
            }
        } else if (isSilentMode) {
            Logger.info(TAG, "open launcher page silently")
            // For example, "home?x=1" becomes "home?x=1&isSilent=true". Uri.Builder encodes the
            // parameter.
            val uri = Uri.parse(zappContext.homeUrl).buildUpon()
                .appendQueryParameter(KEY_IS_SILENT, VALUE_TRUE).build()
            runWithZappManager(ZappLauncherComponentOnOpenZappLauncherPageClosure4x1(appTabRef, zappContext, uri))
            isSilentMode = false
        } else {
            Logger.info(TAG, "Launcher page is openning...")
            runWithZappManager(ZappLauncherComponentOnOpenZappLauncherPageClosure5(appTabRef, zappContext))
        }
        // The tracker receives whatever tab the closure has stored in appTabRef by this point, or
        // a null tab id if nothing was stored.
        requireCommonCallbackUI().getAppTracker().onAppOpened(
            zappContext.appId,
            zappContext.displayName,
            appTabRef.get()?.getTabId(),
            getFragmentType(),
            zappContext.homeUrl,
            zappContext.launchMode,
            zappContext.approvalState
        )
        // The ?: return below only narrows the type, since TextUtils already ruled out null and
        // empty. Headers default to an empty map.
        if (!TextUtils.isEmpty(detailUrl)) {
            val url = detailUrl ?: return
            val headers = detailHeaders ?: HashMap()
            runWithZappManager(ZappLauncherComponentOnOpenZappLauncherPageClosure6(zappContext, url, headers))
            detailUrl = null
        }
    }

    /**
     * The loader is hidden even when the context is ignored. Null or disabled contexts, and any
     * non-zero errorCode, stop here.
     */
    override fun onZappContextChanged(zappContext: ZappProtos.ZappContext?) {
        hideLoadingView()

        if (zappContext == null || zappContext.isDisabled || zappContext.errorCode != 0) {
            return
        }

        Logger.info(TAG, "onZappContextChanged id: " + zappContext.appId + ".")
        // homeUrl wins over installUrl. The install URL is used only when the home URL is blank.
        if (!zappContext.homeUrl.isNullOrBlank()) {
            mAttachedFragment.activity?.let {
                ZappNavigator.openApp(it, zappContext.appId, zappContext.homeUrl)
            }
        } else if (!zappContext.installUrl.isNullOrBlank()) {
            loadInstallUrl(zappContext.launchMode, zappContext.installUrl)
        } else {
            Logger.warn(TAG, "homeUrl and installUrl are both empty.")
        }
    }

    /**
     * id is only logged. The closure gets the launcher context's appId, and nothing happens when
     * there is no launcher context.
     */
    private fun showDetailPageByZappContext(id: String, contactJid: String, headers: HashMap<String, String>) {
        Logger.info(TAG, "showDetailPageByZappContext id:$id.")
        val appId = zappExternalViewModel?.getLauncherContext()?.appId ?: return
        runWithZappManager(ZappLauncherComponentShowDetailPageByZappContextClosure(appId, contactJid, headers))
    }

    /**
     * Logged at error level whatever the outcome. Without a manager the auth page is not hidden
     * and nothing else happens.
     */
    internal fun onAuthResultReceived(zappAuthResult: ZappProtos.ZappAuthorizeResult) {
        Logger.error(
            TAG,
            "onAuthResultReceived state = " + zappAuthResult.state + ", url = " + zappAuthResult.targetUrl +
                ", redirectUrl = " + zappAuthResult.redirectUri
        )
        val zappManager = zappManager ?: return
        zappManager.hideAuthPage()

        if (!zappAuthResult.result) {
            Logger.error(
                TAG,
                "onAuthResultReceived result failed: state = " + zappAuthResult.state +
                    ", reason: " + zappAuthResult.reason + "}"
            )
            // Clearing the invitation and detail state makes the following launcher open take the
            // normal branch and skip the detail page.
            invitedAppId = null
            pageTitle = null
            detailUrl = null
            openLauncherPage()
            return
        }

        mAttachedFragment.activity?.let {
            ZappNavigator.openApp(it, zappAuthResult.appId)
        }
    }

    internal fun onOpenAuthPage(zappAuthInfo: ZappProtos.ZappAuthInfo) {
        loadInstallUrl(zappAuthInfo.launchMode, zappAuthInfo.installUrl)
    }

    /**
     * Needs a launcher context appId. The install dialog's closure gets the launch logic, the
     * manager, the app id, the launch mode and the URL.
     */
    private fun loadInstallUrl(launchMode: Int, installUrl: String) {
        Logger.info(TAG, "loadInstallUrl launchMode: $launchMode, installUrl: $installUrl.")
        val appId = zappExternalViewModel?.getLauncherContext()?.appId ?: return
        runWithZappManager { logic, manager ->
            ZappDialogHelper.showInstallDialog(
                mAttachedFragment,
                pageTitle ?: "",
                ZappLauncherComponentLoadInstallUrlClosure1x1(logic, manager, this, appId, launchMode, installUrl)
            )
        }
    }

    /**
     * The progress bar is hidden for every layout, but only the launcher's layout goes on to
     * onAppDisplayed. A null layout appId becomes "", which never equals a null launcher appId.
     */
    override fun onDisplayedAppChanged(layout: ZappContainerLayout) {
        progressBar?.visibility = View.GONE

        val appId = layout.appId ?: ""
        val isLauncher = appId == zappExternalViewModel?.getLauncherContext()?.appId
        Logger.info(TAG, "onDisplayedAppChanged: isLauncher=$isLauncher")

        if (appId != zappExternalViewModel?.getLauncherContext()?.appId) {
            return
        }

        progressBar?.visibility = View.GONE

        val zappLaunchLogic = zappLaunchLogic ?: return
        val webView = layout.safeWebView ?: return

        zappLaunchLogic.onAppDisplayed(webView, appId)
    }

    /**
     * Failures in resetting tabs or reopening the launcher are reported on the main thread and not
     * rethrown. The return value always comes from super.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        kotlin.runCatching {
            ZappExtViewModel.getInstance(zappAppInst).getTabManager().reset()
            openLauncherPage()
        }.onFailure { error ->
            MainThreadRunner.safeCall {
                ErrorReporter.report(error)
            }
        }

        return super.onRenderProcessGone(view, detail)
    }

    /**
     * For ZmSafeWebView, a disallowed URL is cancelled (true) and the launcher is reopened
     * silently, while an allowed URL loads (false). Other WebViews defer to super.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Logger.info(TAG, "shouldOverrideUrlLoading: $url")
        val safeWebView = view as? ZmSafeWebView
        return if (safeWebView != null) {
            if (!isUrlAllowed(safeWebView, url)) {
                openLauncherPageSilently()
                true
            } else {
                false
            }
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ).apply {
            // Read after super builds the view. Any detail URL stored here is opened once the
            // launcher context arrives.
            detailUrl = fragmentHost.startPageInfo?.getDetailUrl()
            detailHeaders = fragmentHost.startPageInfo?.getDetailHeaders()
            // Inside apply, this is the View, so the component is named explicitly.
            commonCallbackUI?.addListener(this@ZappLauncherComponent)
        }
    }

    override fun onRefreshApp(appId: String) {
        runWithZappManager(ZappLauncherComponentOnRefreshAppClosure(appId, this))
    }

    /**
     * Only Back and Group reload the launcher fragment. Other actions are just logged.
     */
    override fun onHandleTitleBarAction(zappTitleBarAction: ZappTitleBarAction) {
        Logger.info(TAG, "Handle title bar action: $zappTitleBarAction.")

        if (zappTitleBarAction == ZappTitleBarActionBack || zappTitleBarAction == ZappTitleBarActionGroup) {
            reloadLauncherFragment()
        }
    }

    /**
     * A null context is ignored. The context's homeUrl serves as the detail URL, and its headers
     * are copied into a HashMap. The pending context is then cleared so it is handled once.
     */
    internal fun showDetailPageByZappContext(detailPageContext: ZappProtos.ZappContext?) {
        detailPageContext ?: return
        Logger.info(TAG, "showDetailPageByZappContext + $detailPageContext")
        showDetailPageByZappContext(
            detailPageContext.appId,
            detailPageContext.homeUrl,
            detailPageContext.httpsHeadersMap.toMap(HashMap())
        )
        zappExternalViewModel?.clearDetailPageContext()
    }

    /**
     * super runs first so the view models exist before this instance's default callback UI is set.
     */
    override fun onViewModelInit(provider: ViewModelProvider) {
        super.onViewModelInit(provider)
        zappAppInst.sdkService().setDefaultCommonCallbackUI(requireCommonCallbackUI())
    }

    fun onKeyAction(action: Int) {
        when (action) {
            // Codes 15 and 80 only bring the app view forward, in CONF_INST when it is hidden.
            // Every other code goes to the manager.
            15, 80 -> {
                val activity = mAttachedFragment.activity
                if (zappAppInst == ZappAppInst.CONF_INST && activity != null && !ZappHelper.isZappVisible(activity)) {
                    ZappHelper.showZapp(activity)
                }
            }

            else -> zappManager?.handleAction(action)
        }
    }

    /**
     * The default callback UI is cleared before super tears down, which is the reverse of
     * onViewModelInit.
     */
    override fun onViewModelDestroyed(provider: ViewModelProvider?) {
        zappAppInst.sdkService().setDefaultCommonCallbackUI(null)
        super.onViewModelDestroyed(provider)
    }

}
