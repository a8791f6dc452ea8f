/*
 * Hosts a chat-app web view inside a dialog fragment shown as a bottom sheet, with a title bar, an
 * optional icon and badge, and accessibility actions that drive the sheet's state. onCreateView
 * reads the fragment arguments into fields and builds the views. onViewCreated registers this
 * object with the launch logic as UI and load listener. onDataReady wires view-model observers for
 * input text, close commands, page refreshes and context changes. setBottomSheet must be called
 * after onCreateView: it stores the sheet behavior, which the accessibility commands, the sheet
 * callback and the web view touch listener all read and change.
 */
package us.zoom.zapp.chatapp.smartsummary

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.module.data.model.ZmChatAppModel
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ChatAppInputViewModel
import us.zoom.proguard.ChatAppUtils
import us.zoom.proguard.DrawableImageSpan
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.ModuleManager
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.ZappBaseUI
import us.zoom.proguard.ZappContainerManager
import us.zoom.proguard.ZappContextViewModel
import us.zoom.proguard.ZappHelper
import us.zoom.proguard.ZappJsInterfaceProvider
import us.zoom.proguard.ZappRefreshEvent
import us.zoom.proguard.ZappUIListener
import us.zoom.proguard.ZmImageLoader
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.internal.jni.chatapp.ZappChatAppNativeCall
import us.zoom.zapp.protos.ZappProtos

class IMSmartSummaryUI(
    fragment: DialogFragment,
    type: ZappAppInst
) : ZappBaseUI<DialogFragment>(fragment, type), ZappUIListener, ZappContainerManager.ContainerLoadListener {

    private var isApp = false

    private var inputText: String? = null
    private var isThread = false
    /**
     * Value returned by getViewType; set once in onCreateView from the arguments and whether the
     * main compose view is active.
     */
    private var viewType = 0
    private var targetUrl: String? = null
    private var webViewTitle: String? = null

    private var iconView: ImageView? = null
    private var titleView: AppCompatTextView? = null
    private var rootContainer: ViewGroup? = null
    private var pullBarContainer: LinearLayoutCompat? = null
    /**
     * Action ids returned by ViewCompat.addAccessibilityAction in setBottomSheet; they stay 0
     * until then, and onSheetStateChanged reuses them to swap each action's label and target
     * state.
     */
    private var fullscreenActionId = 0
    private var hideActionId = 0

    private var bottomSheetBehavior: BottomSheetBehavior<out ViewGroup>? = null

    /**
     * Only the value 1 changes anything: setTitle then appends the free trial badge.
     */
    private var titleIconType = 0

    private var isLauncherApp = false
    private var data: ZmChatAppModel.Data? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without arguments every field keeps its default, so viewType stays 0 and data stays
        // null.
        attachedFragment.arguments?.let { args ->
            inputText = args.getString("inputText", "")
            isThread = args.getBoolean("isThread", false)
            targetUrl = args.getString("targetUrl", null)
            webViewTitle = args.getString("title", null)
            isApp = args.getBoolean("app", true)

            // Example: outside the main compose view, with isGroup true, viewType is 12; with
            // isGroup false or missing, it is 11.
            viewType = if (ModuleManager.getInstance().isMainComposeView()) {
                36
            } else {
                if (args.getBoolean("isGroup", false)) {
                    12
                } else {
                    11
                }
            }

            titleIconType = args.getInt("webViewTitleIconType", 0)
            isLauncherApp = args.getBoolean("isLauncherApp", false)
            data = args.getSerializable("data") as ZmChatAppModel.Data?
        }

        val root = super.onCreateView(inflater, container, savedInstanceState)
        titleBarContainer?.let { titleBar ->
            inflater.inflate(R.layout.zm_smart_summary_titlebar, container, false).also { titleView ->
                titleBar.addView(titleView)
            }
        }
        titleView = root.findViewById(R.id.tvSummaryTitle)
        iconView = root.findViewById(R.id.iv_icon)
        rootContainer = root.findViewById(R.id.zapp_common_root)
        pullBarContainer = root.findViewById(R.id.pull_bar_container)

        // The icon loads only when data carries an icon path, and the summary drawable serves as
        // the fallback.
        data?.let {
            it.iconPath?.let { path ->
                ZmImageLoader.getInstance().loadImage(iconView, path, -1, R.drawable.ic_zoom_iq_summary)
            }
        }
        setTitle(titleView, webViewTitle)

        // mutate() gives these drawables their own state, so the tints below do not change other
        // views that load the same resources.
        attachedFragment.context?.let { context ->
            val pullBarBackgroundDrawable =  context.getDrawable(R.drawable.zm_bottom_draggable_view_bg)?.mutate()
            val pullBarDrawable = context.getDrawable(R.drawable.zm_bottom_draggable_pull_bar_bg)?.mutate()
            pullBarBackgroundDrawable?.let {
                DrawableCompat.setTint(it, context.getColor(R.color.zm_v2_summary_title_bg))
                root.background = it
            }
            pullBarDrawable?.let {
                DrawableCompat.setTint(pullBarDrawable, context.getColor(R.color.zm_v2_bottom_drag_view_bar_bg))
                root.findViewById<ImageView>(R.id.pullBar)?.let { pullbar ->
                    pullbar.background = it
                }
            }
        }
        return root
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {

        // The launch logic gets this object as UI, UI listener and load listener, so the overrides
        // below receive its callbacks.
        zappLaunchLogic?.apply {
            requestShow(this@IMSmartSummaryUI)
            setShowLoading(true)
            setUIListener(this@IMSmartSummaryUI)
            setLoadListener(this@IMSmartSummaryUI)
        }

        viewModelProvider?.let { provider ->
            val vm = provider.get(ZappContextViewModel::class.java)
            // Launcher apps fetch the launcher context (1 in the main compose view, otherwise 0)
            // into the context view model; other apps register that view model as a pending
            // callback UI, but only when a key can be derived from data.
            if (isLauncherApp) {
                ZappHelper.getInstance().getCommonZappModule()?.let { zapp ->
                    zapp.commonZapp.getZappLauncherContext(if (ModuleManager.getInstance().isMainComposeView()) {
                        1
                    } else {
                        0
                    }, vm)
                }
            } else {
                data?.let {
                    ChatAppUtils.getPendingCallbackKey(appInst, it)?.let { data ->
                        ZappHelper.getNativeCall(appInst).addPendingCallbackUI(data, vm)
                    }
                }
            }
        }
    }

    override fun onBindProvider(provider: ViewModelProvider) {
        super.onBindProvider(provider)
        // Binds after the base class and unbinds before it, so the native call's provider is live
        // exactly while the base one is.
        ZappChatAppNativeCall.getInstance().bindViewModelProvider(provider)
    }

    override fun onUnbindProvider(provider: ViewModelProvider?) {
        ZappChatAppNativeCall.getInstance().unbindViewModelProvider()
        super.onUnbindProvider(provider)
    }

    override fun onDestroyView() {
        // Clears the web view touch listener before teardown, since that listener reads
        // bottomSheetBehavior; the sheet callback is removed after super.
        containerManager?.getCurrentContainer()?.getWebView()?.apply {
            setOnTouchEventListener(null)
        }
        super.onDestroyView()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    override fun onDataReady() {
        super.onDataReady()

        // An error is reported when the provider is null, and also when containerManager or
        // zappLaunchLogic is null, because the inner takeIf then yields null, which reaches the
        // elvis.
        viewModelProvider?.let { provider ->
            containerManager.takeIf { it != null && zappLaunchLogic != null } ?.let { _ ->
                val vm = provider.get(ChatAppInputViewModel::class.java)
                vm.setInputText(StringUtil.safeString(inputText))
                vm.setThread(isThread)

                // Observers are tied to the view lifecycle owner, so they stop when the fragment
                // view is destroyed.
                vm.getCommandEvent().addObserver(attachedFragment.viewLifecycleOwner, ObserverWrapper {
                    if ("closeModal" == it?.getContent()) {
                        attachedFragment.dismissAllowingStateLoss()
                    }
                })

                val eventProvider = viewModelProvider!!
                eventProvider.get(ZappContextViewModel::class.java).apply {
                    getRefreshEvent().addObserver(attachedFragment.viewLifecycleOwner, Observer<ZappRefreshEvent> {
                        // Action 0 is ignored; otherwise the target container reloads its page in
                        // place when its web view has no original URL, or loads that original URL
                        // again.
                        if (it.getAction() == 0) return@Observer
                        val tabContainer = containerManager?.getContainer(it.getTargetId())
                        val webView = tabContainer?.getWebView()
                        val url = webView?.originalUrl

                        if (StringUtil.isEmptyOrNull(url)) {
                            webView?.reload()
                        } else {
                            tabContainer?.loadUrl(url!!)
                        }
                    })

                    getContextEvent().addObserver(attachedFragment.viewLifecycleOwner, ObserverWrapper {
                        // A non-empty targetUrl from the arguments replaces the home URL of every
                        // incoming context before the context is applied.
                        val result = if (!StringUtil.isEmptyOrNull(targetUrl)) {
                            it.toBuilder().setHomeUrl(targetUrl).build()
                        } else {
                            it
                        }
                        onContextChanged(result)
                    })
                }
            }
        } ?: ErrorReporter.report(IllegalArgumentException("mProvider, mZappImpl or mContainerManager is null"))
    }

    override fun onError() {
        ToastUtils.showToast(R.string.zm_alert_unknown_error, 1)
        attachedFragment.dismissAllowingStateLoss()
    }

    /**
     * The title is set again on each context change and hidden when webViewTitle is null or empty;
     * the base class handles the context after that.
     */
    override fun onContextChanged(context: ZappProtos.ZappContext?) {
        titleView?.apply {
            setTitle(this, webViewTitle)
            visibility = if (!StringUtil.isEmptyOrNull(webViewTitle)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        super.onContextChanged(context)
    }

    override fun getViewType(): Int {
        return viewType
    }

    override fun onDismissed() {
        attachedFragment.dismissAllowingStateLoss()
    }

    override fun showProgressBar() {
        ZmLog.log(TAG, "startProgressBar")
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        ZmLog.log(TAG, "endProgressBar")
        progressBar?.visibility = View.GONE
    }

    override fun dismiss() {
        attachedFragment.dismissAllowingStateLoss()
    }

    /**
     * Only state changes matter here; slide offsets are ignored.
     */
    private val bottomSheetCallback = object: BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            onSheetStateChanged(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Does nothing unless the container exists, the fragment has an activity and accessibility is
     * enabled. On EXPANDED the pull bar's first action offers half screen (COLLAPSED); on
     * COLLAPSED it offers full screen (EXPANDED); the hide action is kept in both. HIDDEN only
     * announces.
     */
    fun onSheetStateChanged(newState: Int) {
        if (rootContainer == null || attachedFragment.activity == null || !AccessibilityHelper.isAccessibilityEnabled(attachedFragment.context)) return
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                rootContainer?.let { root ->
                    announceAccessibility("${attachedFragment.getString(R.string.zm_ax_smart_summary_expanded_580495)}, ${attachedFragment.getString(R.string.zm_ax_smart_summary_expanded_fullscreen_state_580495)}, ${
                        attachedFragment.getString(R.string.zm_ax_smart_summary_mode_580495, webViewTitle)
                    }")
                }
                pullBarContainer?.let { pullBar ->
                    replaceAccessibilityAction(pullBar, fullscreenActionId, attachedFragment.getString(R.string.zm_ax_smart_summary_make_halfscreen_580495, webViewTitle), BottomSheetBehavior.STATE_COLLAPSED)
                    replaceAccessibilityAction(pullBar, hideActionId, attachedFragment.getString(R.string.zm_ax_smart_summary_hide_580495, webViewTitle), BottomSheetBehavior.STATE_HIDDEN)
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                rootContainer?.let { root ->
                    announceAccessibility("${attachedFragment.getString(R.string.zm_ax_smart_summary_collapsed_580495)}, ${attachedFragment.getString(R.string.zm_ax_smart_summary_expanded_halfscreen_state_580495)}, ${
                        attachedFragment.getString(R.string.zm_ax_smart_summary_mode_580495, webViewTitle)
                    }")
                }
                pullBarContainer?.let { pullBar ->
                    replaceAccessibilityAction(pullBar, fullscreenActionId, attachedFragment.getString(R.string.zm_ax_smart_summary_make_fullscreen_580495, webViewTitle), BottomSheetBehavior.STATE_EXPANDED)
                    replaceAccessibilityAction(pullBar, hideActionId, attachedFragment.getString(R.string.zm_ax_smart_summary_hide_580495, webViewTitle), BottomSheetBehavior.STATE_HIDDEN)
                }
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                rootContainer?.let { root ->
                    AccessibilityHelper.announceForAccessibility(root, R.string.zm_ax_smart_summary_hidden_state_580495)
                }
            }
        }
    }

    /**
     * Sets the text as the container's content description and focuses it, then asks for
     * accessibility focus after ACCESSIBILITY_DELAY_MS, so a screen reader reads the new state.
     */
    private fun announceAccessibility(announceText: String) {
        rootContainer?.let {
            if (attachedFragment.activity == null || !AccessibilityHelper.isAccessibilityEnabled(attachedFragment.context)) return
            it.let { root ->
                root.contentDescription = announceText
                root.isFocusableInTouchMode = true
                root.requestFocus()
                AccessibilityHelper.requestAccessibilityFocus(rootContainer, ACCESSIBILITY_DELAY_MS)
            }
        }
    }

    /**
     * Does nothing when the view is null or the title is null or empty, so the previous text
     * stays. The badge span is applied in a posted block, after the plain title has been set.
     */
    private fun setTitle(tv: AppCompatTextView?, title: String?) {
        if (tv != null && !StringUtil.isEmptyOrNull(title)) {
            tv.apply {
                text = title
                contentDescription = title
                isFocusableInTouchMode = true

                post {
                    // Two trailing spaces are added and the image span covers only the last one.
                    // Example: "Notes" becomes "Notes  " (length 7), and the span covers index 6
                    // to 7, leaving one space before the badge.
                    val spannableString = SpannableString("${title}  ")
                    // Icon type 1 appends the free trial badge after the title
                    if (titleIconType == 1) {
                        val drawable = attachedFragment.context?.getDrawable(R.drawable.zm_badge_free_trial)
                        val drawableDescription = attachedFragment.context?.getString(R.string.zm_free_trial_560850)
                        drawable?.apply {
                            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            spannableString.setSpan(DrawableImageSpan(this), spannableString.length - 1, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            tv.text = spannableString
                            // Screen readers hear the title followed by the badge's text, because
                            // the image alone has no description.
                            tv.contentDescription = "${title} ${drawableDescription}"
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without storing the sheet if onCreateView has not yet found the pull bar container.
     * Each call adds new actions and registers the callback again.
     */
    fun setBottomSheet(sheet: BottomSheetBehavior<out ViewGroup>?) {
        val pullBar = pullBarContainer ?: return
        bottomSheetBehavior = sheet
        fullscreenActionId = ViewCompat.addAccessibilityAction(pullBar, attachedFragment.getString(R.string.zm_ax_smart_summary_make_fullscreen_580495, webViewTitle), createAccessibilityCommand(BottomSheetBehavior.STATE_EXPANDED))
        hideActionId = ViewCompat.addAccessibilityAction(pullBarContainer!!, attachedFragment.getString(R.string.zm_ax_smart_summary_hide_580495, webViewTitle), createAccessibilityCommand(BottomSheetBehavior.STATE_HIDDEN))
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Each command sets the sheet to a fixed target state and reports the action as handled.
     */
    private fun createAccessibilityCommand(state: Int): AccessibilityViewCommand {
        return AccessibilityViewCommand { _, _ ->
            bottomSheetBehavior?.state = state
            true
        }
    }

    /**
     * Keeps the existing action id but gives it a new label and a command for a new target state.
     */
    private fun replaceAccessibilityAction(view: View, actionId: Int, desc: String?, state: Int) {
        ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, null), desc, createAccessibilityCommand(state))
    }

    override fun onWebViewReady(webView: ZmSafeWebView, url: String?) {
        // A background drawable is set and then made transparent through setBackgroundColor.
        webView.background =  attachedFragment.context?.getDrawable(R.drawable.zm_zapp_webview_bg)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setJsInterface(ZappJsInterfaceProvider.create())
        webView.setOnTouchEventListener(object : ZmSafeWebView.OnTouchEventListener {
            override fun onTouch() {
                // When the page is not scrolled, a touch on an expanded sheet collapses it; the
                // return leaves onTouch itself, because apply is inline. Otherwise a touch on a
                // collapsed sheet hides it, and an expanded sheet with scrolled content stays as
                // it is.
                if (!webView.isContentScrolled()) {
                    bottomSheetBehavior?.takeIf { it.state == BottomSheetBehavior.STATE_EXPANDED }?.apply {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        return
                    }
                }
                bottomSheetBehavior?.takeIf { it.state == BottomSheetBehavior.STATE_COLLAPSED }?.apply {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onDown() {
                // A press on a collapsed sheet expands it.
                bottomSheetBehavior?.takeIf { it.state == BottomSheetBehavior.STATE_COLLAPSED }?.apply {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun getOffsetY(): Int {
                return 10
            }
        })
    }

    /**
     * Wraps a lambda as an Observer. Two wrappers are equal when they wrap the same function, so
     * observer lookup by equality matches wrappers built from the same lambda.
     */
    private class ObserverWrapper<T>(private val observer: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(t: T) {
            observer.invoke(t)
        }

        override fun getFunctionDelegate(): Function<*> = observer

        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            // Compares the wrapped functions, not the wrapper instances; hashCode below uses the
            // same function, so equal wrappers share a hash.
            return functionDelegate == (other as FunctionAdapter).functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    companion object {
        const val TAG = "IMSmartSummaryUI"
        private const val ACCESSIBILITY_DELAY_MS = 200L // 0.2 Second
    }

}
