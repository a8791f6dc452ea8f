/*
 * Panel view for proctoring mode that inflates a layout holding an exit-full-screen button and
 * previous and next screen buttons, forwards their clicks to Listener and asks Host which switch
 * buttons to show. refreshUi runs on attach and places the exit button below the top offset from
 * ProctoringModeViewModel. It shows the exit button only while the meeting service reports the
 * toolbar as showing. All refresh work passes through runWhenUiReady, so calls made before attach
 * or after detach only log a warning. On detach the proxy provider is cleared.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.Logger2
import us.zoom.proguard.ProctoringModeViewModel
import us.zoom.proguard.ProctoringPanelProxy
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ServiceManager
import us.zoom.videomeetings.R

/**
 * Container of Proctoring Mode Panel
 */
class ProctoringPanelView @JvmOverloads constructor(
    private val proctoringPanelHost: Host,
    private val proctoringPanelListener: Listener,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ProctoringPanelProxy {

    /**
     * Defaults to a provider that returns this view; after detach it is null, so anyone reading
     * proxy gets null.
     */
    private var proxyProvider: (() -> ProctoringPanelProxy)? = { this }

    var proxy: (() -> ProctoringPanelProxy)?
        get() = proxyProvider
        set(value) {
            proxyProvider = value
        }

    /**
     * Computed once on first use without locking; getDimension yields the margin in pixels as a
     * float.
     */
    private val exitFullScreenMarginLazy = lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimension(R.dimen.zm_margin_smaller_size)
    }

    /**
     * Float base margin added to the top offset when the exit button is positioned.
     */
    private val exitFullScreenButtonMargin by exitFullScreenMarginLazy

    // exit full screen
    private var exitFullScreenButton: AppCompatImageView? = null

    // switch screen
    private var switchPreviousScreenButton: AppCompatImageView? = null
    private var switchNextScreenButton: AppCompatImageView? = null

    init {
        // Inflating with attachToRoot true adds the layout's children to this view, so the lookups
        // below search this view's own hierarchy.
        val view: View? = LayoutInflater.from(context)
            .inflate(R.layout.present_mode_proctoring_panel_layout, this, true)
        view?.also {
            exitFullScreenButton = it.findViewById(R.id.exitFullScreenButton)
            switchPreviousScreenButton = it.findViewById(R.id.switchPreviousScreenButton)
            switchNextScreenButton = it.findViewById(R.id.switchNextScreenButton)
        }
        // Must come after the lookups, since the null-safe calls skip any button not found.
        bindClickListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refresh here because runWhenUiReady ignores calls made before attachment.
        refreshUi()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // post runs the repositioning on a later turn of the UI thread's message queue, after this
        // callback has returned.
        post {
            postRefreshExitButtonPosition()
        }
    }

    private fun postRefreshExitButtonPosition(){
        refreshExistFullScreenButtonPosition()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the provider so readers of proxy see null once the view is detached.
        proxyProvider = null
    }

    private fun onExitFullScreenClick(view: View) {
        Logger2.info(TAG, "[Click] exitFullScreenButton")
        // exit full screen
        proctoringPanelListener.onExitFullScreen(view)
    }

    /**
     * The view argument is not used; only the listener call matters.
     */
    private fun onSwitchPreviousClick(view: View?) {
        Logger2.info(TAG, "[Click] switchPreviousScreenButton")
        // switch to previous screen
        proctoringPanelListener.onSwitchPreviousScreen()
    }

    private fun onSwitchNextClick(view: View?) {
        Logger2.info(TAG, "[Click] switchNextScreenButton")
        // switch to next screen
        proctoringPanelListener.onSwitchNextScreen()
    }

    private fun bindClickListeners() {
        exitFullScreenButton?.setOnClickListener { onExitFullScreenClick(it) }
        switchPreviousScreenButton?.setOnClickListener { onSwitchPreviousClick(it) }
        switchNextScreenButton?.setOnClickListener { onSwitchNextClick(it) }
    }

    private fun refreshSwitchButtonVisibility() {
        runWhenUiReady {
            // GONE removes the button from layout, and Host is asked again on every refresh, so
            // availability changes show up only after refreshUi runs.
            switchPreviousScreenButton?.visibility =
                if (proctoringPanelHost.isPreviousScreenAvailable()) View.VISIBLE else View.GONE
            switchNextScreenButton?.visibility =
                if (proctoringPanelHost.isNextScreenAvailable()) View.VISIBLE else View.GONE
        }
    }

    override fun refreshUi() {
        Logger2.info(TAG, "[refreshUi]")
        refreshExistFullScreenButtonPosition()
        refreshSwitchButtonVisibility()
    }

    override fun refreshExistFullScreenButtonPosition() {
        Logger2.info(TAG, "[refreshExistFullScreenButtonPosition]")
        runWhenUiReady {
            // With no activity found, neither margin nor visibility is updated.
            val activity: FragmentActivity? = DensityUtil.findActivity(this)
            if (activity != null) {
                // update margin top
                val viewModel = ServiceManager.getInstance()
                    .getViewModel(activity, ProctoringModeViewModel::class.java.name)
                        as ProctoringModeViewModel?
                val height = viewModel?.getProctoringModeInfo()?.getTopOffset() ?: 0
                // Top margin is base margin plus offset, truncated by toInt; a margin of 8.5 and
                // an offset of 40 give 48. A missing view model or info gives offset 0, leaving
                // just the base margin.
                exitFullScreenButton?.also {
                    it.layoutParams = (it.layoutParams as? LayoutParams)?.also { lp ->
                        lp.topMargin = (exitFullScreenButtonMargin + height).toInt()
                    }
                }
                // update visibility
                val iZmMeetingService = ServiceLocator.getInstance()
                    .getService(IZmMeetingService::class.java)
                // Without the meeting service the exit button keeps its current visibility.
                if (iZmMeetingService != null) {
                    val mainConfViewModel = iZmMeetingService
                        .getMainConfViewModel(activity)
                    // The exit button follows the toolbar, shown with it and gone when it is
                    // hidden.
                    exitFullScreenButton?.visibility =
                        if (iZmMeetingService.isToolbarShowing(mainConfViewModel)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
        }
    }

    /**
     * Run callback only when this view has been attached on its host.
     */
    private fun runWhenUiReady(function: () -> Unit) {
        // Guards against reading Host, view models or activity state while the view is detached.
        if (isAttachedToWindow) {
            function()
        } else {
            Logger2.warn(TAG, "[runOnUiReady] ui not ready!")
        }
    }

    /**
     * Receives the panel's button clicks; onExitFullScreen also gets the clicked view.
     */
    interface Listener {
        fun onSwitchPreviousScreen()
        fun onExitFullScreen(view: View)
        fun onSwitchNextScreen()
    }

    /**
     * Queried on each switch button refresh to decide which switch buttons are visible.
     */
    interface Host {
        fun isPreviousScreenAvailable(): Boolean
        fun isNextScreenAvailable(): Boolean
    }

    companion object {
        private const val TAG = "ProctoringPanelView"
        const val STABILITY_FLAG_VALUE = 8
    }
}
