/*
 * Shows a phone SMS summary web app inside a dialog fragment whose content sits in a bottom sheet.
 * onCreateView reads the fragment arguments into fields and builds the title bar. onViewCreated
 * registers this object as the listener on mZappImpl and asks the native common layer for an app
 * context built from the deserialized data model. onZappContext then refreshes the title and
 * restyles the app's web view, and onPageFinished or onLoadFailed ends the loading state.
 * setBottomSheet must run after onCreateView because it needs the pull bar container; it adds two
 * accessibility actions whose ids updateAccessibilityState later relabels on every sheet state
 * change.
 */
package us.zoom.zapp.phoneapp.sms

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.module.data.model.ZmPhoneAppModel
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.BadgeImageSpan
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageFormatter3
import us.zoom.proguard.PbxAppViewModel
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.WebViewListener
import us.zoom.proguard.ZappBaseUI
import us.zoom.proguard.ZappCommonCallbackUI
import us.zoom.proguard.ZappEvent
import us.zoom.proguard.ZappJsInterfaceFactory
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappNativeHelper
import us.zoom.proguard.ZappUIListener
import us.zoom.proguard.ZmImageLoader
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.internal.jni.phoneapp.ZappPhoneAppNativeCall
import us.zoom.zapp.jni.common.ICommonZapp
import us.zoom.zapp.protos.ZappProtos

/**
 * Extends the base UI for a DialogFragment and is also the UI listener and container load
 * listener, hooked into mZappImpl in onViewCreated; onClose, onLoadFailed and a "closeModal" app
 * event all end by dismissing the fragment.
 */
class PhoneSmsSummaryUI(
        fragment: DialogFragment,
        type: ZappAppInst
) : ZappBaseUI<DialogFragment>(fragment, type), ZappUIListener, ZappManager.ContainerLoadListener {

    companion object {
        const val TAG: String = "PbxSmsSummaryUI"
        /**
         * Delay handed to AccessibilityHelper.focusDelayed after contentRoot has requested focus
         * in announceContent.
         */
        private const val DELAY_MILLIS: Long = 200
    }

    private var titleView: AppCompatTextView? = null
    private var iconView: ImageView? = null
    private var contentRoot: ViewGroup? = null
    private var pullBarContainer: LinearLayoutCompat? = null
    private var title: String? = null
    private var inputText: String? = null
    private var targetUrl: String? = null
    private var runningEnv: Int = 0
    /**
     * Both ids stay 0 until setBottomSheet stores the ids returned by addAccessibilityAction;
     * replaceAccessibilityAction reuses them, so each state change relabels the same two actions
     * on the pull bar.
     */
    private var fullscreenActionId: Int = 0
    private var hideActionId: Int = 0
    /**
     * Only the value 1 adds the free trial badge in applyTitleBadge; any other value leaves the
     * plain title text.
     */
    private var webViewTitleIconType: Int = 0
    private var isApp: Boolean = false
    /**
     * Set only through setBottomSheet; while it is null, the swipe handlers and accessibility
     * commands do nothing because every access is a safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<out ViewGroup>? = null
    /**
     * When this stays null, no icon is loaded and onViewCreated skips the open-app request
     * entirely.
     */
    private var data: ZmPhoneAppModel.Data? = null
    /**
     * Registered in setBottomSheet and removed in onDestroyView; forwards each settled or
     * transient state to updateAccessibilityState, which reacts only to expanded, collapsed and
     * hidden, and ignores slide progress.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            updateAccessibilityState(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no arguments bundle, every field keeps its declared default, so runningEnv stays 0,
        // isApp stays false and data stays null.
        attachedFragment.arguments?.also { bundle ->
            inputText = bundle.getString("inputText", "")
            targetUrl = bundle.getString("targetUrl", null)
            title = bundle.getString("title", null)
            isApp = bundle.getBoolean("app", true)
            // For example isGroup true gives 33 and false or missing gives 32; onViewCreated
            // applies the same mapping to data.isGroup.
            runningEnv = if (bundle.getBoolean("isGroup", false)) 33 else 32
            webViewTitleIconType = bundle.getInt("webViewTitleIconType", 0)
            // API 33 added the typed getSerializable overload; older versions fall back to the
            // untyped one with a nullable cast, so a missing key yields null while a value of
            // another type would throw ClassCastException.
            data = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("context_data", ZmPhoneAppModel.Data::class.java)
            } else {
                bundle.getSerializable("context_data") as ZmPhoneAppModel.Data?
            }
        }

        // The base view is inflated first so the lookups below search inside it; the progress bar
        // shown here is hidden again by onPageFinished or onLoadFailed.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            progressBar = it.findViewById(R.id.zm_zapp_store_progress)
            showProgressBar()
            // This inflate happens before tvSummaryTitle and iv_icon are looked up, so those
            // lookups can find views added by the title bar layout.
            titleBarContainer?.addView(inflater.inflate(R.layout.zm_pbx_sms_summary_titlebar, container, false))
            titleView = it.findViewById(R.id.tvSummaryTitle)
            iconView = it.findViewById(R.id.iv_icon)
            contentRoot = it.findViewById(R.id.zapp_common_root)
            pullBarContainer = it.findViewById(R.id.pull_bar_container)
            // Inside this block it is the icon path, shadowing the root view; without a path
            // iconView keeps whatever its layout gives it.
            data?.iconPath?.let {
                ZmImageLoader.getInstance().loadImage(iconView, it, -1, R.drawable.ic_zoom_iq_summary )
            }
            setTitleText(titleView, title)

            attachedFragment.context?.also {ctx ->
                val drawable = ctx.getDrawable(R.drawable.zm_bottom_draggable_view_bg)?.mutate()
                val pullBarDrawable = ctx.getDrawable(R.drawable.zm_bottom_draggable_pull_bar_bg)?.mutate()
                drawable?.also {bg ->
                    DrawableCompat.setTint(bg, ctx.getColor(R.color.zm_v2_summary_title_bg))
                    // Here it is the root view returned by super.onCreateView, so the tinted
                    // background covers the whole sheet.
                    it.background = bg
                }
                pullBarDrawable?.also { bg ->
                    DrawableCompat.setTint(bg, ctx.getColor(R.color.zm_v2_bottom_drag_view_bar_bg))
                    // This lookup runs only when the pull bar drawable loaded; the inner it is the
                    // pull bar ImageView.
                    it.findViewById<ImageView>(R.id.pullBar)?.also {
                        it.background = bg
                    }
                }
            }
           }
    }

    override fun onDestroyView() {
        // Removes the swipe listener set in onWebViewReady so later touches on the web view no
        // longer drive this sheet's state.
        mContainerManager?.getActiveContainer()?.getWebView()?.setOnTouchEventListener(null)
        super.onDestroyView()
        // Pairs with the addBottomSheetCallback call in setBottomSheet, stopping further
        // accessibility announcements for this sheet.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    override fun dismissDialog() {
        // dismissAllowingStateLoss does not throw when the fragment's state has already been
        // saved, unlike dismiss.
        attachedFragment.dismissAllowingStateLoss()
    }

    override fun getRunningEnv(): Int {
        return runningEnv
    }

    override fun onClose() {
        attachedFragment.dismissAllowingStateLoss()
    }

    override fun onLoadFailed() {
        hideProgressBar()
        // The progress bar is hidden before the error toast so nothing keeps spinning while the
        // dialog closes.
        ToastUtils.show(R.string.zm_alert_unknown_error,1)
        attachedFragment.dismissAllowingStateLoss()
    }

    override fun onWebViewReady(webView: ZmSafeWebView, url: String?) {
        webView.background = attachedFragment.context?.getDrawable(R.drawable.zm_zapp_webview_bg)
        webView.setBackgroundColor(0)
        webView.setJsInterface(ZappJsInterfaceFactory.create())
        // Swipe gestures on the web view move the bottom sheet between its states.
        webView.setOnTouchEventListener(object : ZmSafeWebView.OnTouchEventListener {
            override fun onSwipeDown() {
                // Trace: expanded with the page scrolled to its top collapses on a swipe down; a
                // second swipe down from collapsed hides the sheet; expanded with content above
                // still scrollable changes nothing, so the page scrolls instead.
                if (!webView.canScrollUp() && bottomSheetBehavior?.state == STATE_EXPANDED) {
                    bottomSheetBehavior?.state = STATE_COLLAPSED
                } else if (bottomSheetBehavior?.state == STATE_COLLAPSED) {
                    bottomSheetBehavior?.state = STATE_HIDDEN
                }
            }

            override fun onSwipeUp() {
                // Swipe up only moves collapsed to expanded; hidden or already expanded sheets
                // stay as they are.
                if (bottomSheetBehavior?.state == STATE_COLLAPSED) {
                    bottomSheetBehavior?.state = STATE_EXPANDED
                }
            }

            // Fixed slop value reported to the web view's swipe detection, independent of the
            // device's own configuration.
            override fun getTouchSlop(): Int {
                return 10
            }
        })
    }

    override fun onBindContent() {
    }

    override fun onBindObservers() {
        super.onBindObservers()
        // Runs after the base observers so the PbxAppViewModel observer is added on top of them.
        initPbxAppDataObservers()
    }

    override fun onDialogHidden() {
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    private fun initPbxAppDataObservers() {
        // All three base fields are required; if any is null the problem is reported and no
        // observer is added, so "closeModal" events would not dismiss the dialog.
        if (mProvider == null || mZappImpl == null || mContainerManager == null) {
            ErrorReporter.report(IllegalArgumentException("mProvider, mZappImpl or mContainerManager is null"))
            return
        }
        // Observed with viewLifecycleOwner so the observer is dropped when the view is destroyed;
        // only the exact content "closeModal" dismisses, any other event or a null event is
        // ignored.
        mProvider!!.get(PbxAppViewModel::class.java).getAppEvent()
            .observe(attachedFragment.viewLifecycleOwner, FunctionObserver { event: ZappEvent<String>? ->
                if ("closeModal" == event?.getContent()) {
                    attachedFragment.dismissAllowingStateLoss()
                }
            })
    }

    private fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun setTitleText(titleView: AppCompatTextView?, title: String?) {
        // An empty or null title leaves the view untouched, which onZappContext relies on when it
        // then sets visibility to GONE.
        if (titleView != null && !StringUtil.isEmptyOrNull(title)) {
            titleView.text = title
            titleView.contentDescription = title
            titleView.isFocusableInTouchMode = true
            // post queues the badge step after the current UI work, so applyTitleBadge overwrites
            // the plain text and description set just above only when a badge applies.
            titleView.post {
                applyTitleBadge(title, this, titleView)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The casts register this object for web view, UI and container load callbacks; when
        // mZappImpl is null none of them are registered.
        mZappImpl?.apply {
            setWebViewListener(this@PhoneSmsSummaryUI as WebViewListener)
            setEnabled(true)
            setUIListener(this@PhoneSmsSummaryUI as ZappUIListener)
            setContainerLoadListener(this@PhoneSmsSummaryUI as ZappManager.ContainerLoadListener)
        }

        // Without a native common layer for this app instance the method returns silently and no
        // app is opened.
        val iCommonZapp: ICommonZapp = ZappNativeHelper.get(appInst).getCommonZapp() ?: return
        mProvider?.let {
            if (data != null) {
                val data = data!!
                Logger2.log(TAG, "IPhoneAppShortcutAPI doOpenAppContext initZappUIContext: appid;%s, actionid:%s", data.appId, data.actionId)
                // All four fields must be non-empty; if any is empty or null the error is reported
                // and no open request is made.
                if (StringUtil.isEmptyOrNull(data?.appId) || StringUtil.isEmptyOrNull(data?.actionId) || StringUtil.isEmptyOrNull(data?.sessionId) || StringUtil.isEmptyOrNull(data?.smsExtensionJson)) {
                    ErrorReporter.reportError("PbxSmsSummaryUI Data Model info is null")
                } else {
                    // The request is built from the data model rather than the fragment arguments:
                    // runningEnv is recomputed from data.isGroup, a null url becomes a safe
                    // string, and the extra parameters go under fixed numeric keys.
                    val zappOpenAppParam = ZappProtos.ZappOpenAppParam.newBuilder()
                        .setAppId(data.appId)
                        .setOpenPurpose(0)
                        .setRunningEnv(if (data.isGroup) 33 else 32)
                        .setTargetUrl(StringUtil.safeString(data.url))
                        .putExTraParas(5, data.actionId)
                        .putExTraParas(1, "shortcutInCompose")
                        .putExTraParas(2, data.sessionId)
                        .putExTraParas(13, data.smsExtensionJson)
                        .putExTraParas(11, data.appFeature.toString())
                        .build()
                    // The ZappCommonCallbackUI view model from the same provider is passed as the
                    // callback for this request.
                    iCommonZapp.getOpenAppContext(zappOpenAppParam, mProvider!![ZappCommonCallbackUI::class.java])
                }
            }
        }

    }

    override fun onZappContext(zappContext: ZappProtos.ZappContext?) {
        // The title is set again here and its view hidden when the title is empty, before the base
        // class handles the context.
        titleView?.apply {
            setTitleText(this, title)
            visibility = if (StringUtil.isEmptyOrNull(title)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        super.onZappContext(zappContext)
        // A null context skips the container lookup, so no web view background changes.
        val containerHolder = if (zappContext != null) {
            mContainerManager?.getContainer(zappContext.getAppId())
        } else {
            null
        }

        containerHolder?.getWebView()?.apply {
            // Only the container registered for this context's app id gets the white background.
            setBackgroundResource(R.color.zm_white)
        }
    }

    override fun onProviderBind(provider: ViewModelProvider) {
        super.onProviderBind(provider)
        // Binding happens after the base bind, and onProviderUnbind unbinds before the base
        // unbind, the reverse order.
        ZappPhoneAppNativeCall.getInstance().bindViewModelProvider(provider)
    }

    override fun onProviderUnbind(provider: ViewModelProvider?) {
        ZappPhoneAppNativeCall.getInstance().unbindViewModelProvider()
        super.onProviderUnbind(provider)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Ends the loading state started in onCreateView once the page has loaded.
        hideProgressBar()
    }

    private fun applyTitleBadge(title: String?, ui: PhoneSmsSummaryUI, titleView: AppCompatTextView) {
        // The span below covers only the final character of this string, the padding after the
        // title; for example, if concat joins its parts, "Notes" becomes seven characters and the
        // badge covers index 6 to 7.
        val spannableTitle = SpannableString(MessageFormatter3.concat(title, "  "))
        var icon: Drawable? = null
        var description: String? = null
        if (ui.webViewTitleIconType == 1) {
            icon = ui.attachedFragment.context?.getDrawable(R.drawable.zm_badge_free_trial)
            description = ui.attachedFragment.context?.getString(R.string.zm_free_trial_560850)
            // When the drawable is missing nothing changes, so the plain title from setTitleText
            // stays; bounds must be set before the span draws it.
            if (icon != null) {
                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                spannableTitle.setSpan(BadgeImageSpan(icon), spannableTitle.length - 1, spannableTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                titleView.text = spannableTitle
                titleView.contentDescription = title + " " + description
            }
        }
    }

    fun setBottomSheet(bottomSheetBehavior: BottomSheetBehavior<out ViewGroup>?) {
        // Called before onCreateView this returns without storing the behavior, so no callback or
        // accessibility action is added.
        val pullBarContainer = pullBarContainer ?: return
        this.bottomSheetBehavior = bottomSheetBehavior
        // Starts with the collapsed-state labels: make fullscreen expands the sheet, and hide
        // hides it; both labels are formatted with the title.
        fullscreenActionId = ViewCompat.addAccessibilityAction(
            pullBarContainer,
            attachedFragment.getString(R.string.zm_ax_smart_summary_make_fullscreen_580495, title),
            createActionCommand(STATE_EXPANDED)
        )
        hideActionId = ViewCompat.addAccessibilityAction(
            this.pullBarContainer!!,
            attachedFragment.getString(R.string.zm_ax_smart_summary_hide_580495, title),
            createActionCommand(STATE_HIDDEN)
        )
        this.bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun createActionCommand(state: Int): AccessibilityViewCommand {
        // Reads the field when the action runs, ignores the view and arguments, and returns true
        // to report the action as handled.
        return AccessibilityViewCommand { _, _ ->
            bottomSheetBehavior?.state = state
            true
        }
    }

    fun updateAccessibilityState(newState: Int) {
        // Without a content root, an activity or an enabled accessibility service nothing is
        // announced and the action labels keep their current text.
        if (contentRoot == null || attachedFragment.activity == null || !AccessibilityHelper.isAccessibilityEnabled(attachedFragment.context)) {
            return
        }
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                if (contentRoot != null) {
                    val expanded: String = attachedFragment.getString(R.string.zm_ax_smart_summary_expanded_580495)
                    val fullscreen: String = attachedFragment.getString(R.string.zm_ax_smart_summary_expanded_fullscreen_state_580495)
                    val summary: String = attachedFragment.getString(R.string.zm_ax_smart_summary_mode_580495, title)
                    announceContent("$expanded, $fullscreen, $summary")
                }
                // When expanded, the fullscreen action is relabeled to make halfscreen and now
                // collapses the sheet; the hide action keeps its label and target.
                pullBarContainer?.let { container ->
                    replaceAccessibilityAction(
                        container,
                        fullscreenActionId,
                        attachedFragment.getString(R.string.zm_ax_smart_summary_make_halfscreen_580495, title),
                        STATE_COLLAPSED
                    )
                    replaceAccessibilityAction(
                        container,
                        hideActionId,
                        attachedFragment.getString(R.string.zm_ax_smart_summary_hide_580495, title),
                        STATE_HIDDEN
                    )
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (contentRoot != null) {
                    val collapsed: String = attachedFragment.getString(R.string.zm_ax_smart_summary_collapsed_580495)
                    val halfscreen: String = attachedFragment.getString(R.string.zm_ax_smart_summary_expanded_halfscreen_state_580495)
                    val summary: String = attachedFragment.getString(R.string.zm_ax_smart_summary_mode_580495, title)
                    announceContent("$collapsed, $halfscreen, $summary")
                }
                // When collapsed, the same action id goes back to make fullscreen and expands the
                // sheet, so one action toggles between the two sizes.
                pullBarContainer?.let { container ->
                    replaceAccessibilityAction(
                        container,
                        fullscreenActionId,
                        attachedFragment.getString(R.string.zm_ax_smart_summary_make_fullscreen_580495, title),
                        STATE_EXPANDED
                    )
                    replaceAccessibilityAction(
                        container,
                        hideActionId,
                        attachedFragment.getString(R.string.zm_ax_smart_summary_hide_580495, title),
                        STATE_HIDDEN
                    )
                }
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Hidden only announces the state; both actions keep their previous labels and
                // targets.
                AccessibilityHelper.announce(contentRoot, R.string.zm_ax_smart_summary_hidden_state_580495)
            }
        }
    }

    private fun replaceAccessibilityAction(view: View, actionId: Int, label: String, newState: Int) {
        // The AccessibilityActionCompat built with the stored id and a null label only identifies
        // the existing action; the new label and command replace it under that id.
        ViewCompat.replaceAccessibilityAction(
            view,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, null),
            label,
            createActionCommand(newState)
        )
    }

    private fun announceContent(message: String) {
        // Setting the message as the root's description and moving focus there makes a screen
        // reader read it; focusDelayed then asks for focus again after DELAY_MILLIS, 200 ms.
        if (contentRoot != null && attachedFragment.activity != null && AccessibilityHelper.isAccessibilityEnabled(attachedFragment.context)) {
            contentRoot?.apply {
                contentDescription = message
                isFocusableInTouchMode = true
                requestFocus()
                AccessibilityHelper.focusDelayed(contentRoot, DELAY_MILLIS)
            }
        }
    }
}
