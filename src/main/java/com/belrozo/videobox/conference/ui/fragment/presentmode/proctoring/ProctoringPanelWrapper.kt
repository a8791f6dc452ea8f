/*
 * Builds the proctoring panel shown in present mode and routes conference status events and panel
 * button presses to it and to the share view models. createProctoringPanelView stores the new
 * panel's proxy, and until it has run, the listener callbacks that refresh the panel do nothing.
 * Panel creation and runWithConfCommandDelegate are both gated by shouldShowProctoringPanel.
 * Screen navigation and the host's availability checks read the screens param of the current share
 * session, whose id is looked up through the view model callback on every use.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.delegate.ProctoringPanelConfCommandDelegate
import com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.view.ProctoringPanelView
import kotlin.LazyThreadSafetyMode
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel
import us.zoom.proguard.ConfCommandDelegate
import us.zoom.proguard.Logger2
import us.zoom.proguard.PresentModeProctoringStatusListener
import us.zoom.proguard.ProctoringModeHelper
import us.zoom.proguard.ProctoringPanelProxy
import us.zoom.proguard.RefreshIntent
import us.zoom.proguard.ShareControllerIntent
import us.zoom.proguard.ShareScreensHelper
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceManager

class ProctoringPanelWrapper(
    private val inPip: Boolean,
    private val shareControllerViewModeCallback: () -> ShareControllerViewModel?
) {

    companion object {
        private const val TAG = "ProctoringPanelWrapper"
    }

    /**
     * The callback is invoked on each read, so a view model supplied later is picked up; the
     * result may be null.
     */
    private val shareControllerViewModel: ShareControllerViewModel?
        get() = shareControllerViewModeCallback.invoke()

    /**
     * Null until a panel is created, so events that arrive earlier are dropped; each new panel
     * replaces the stored proxy.
     */
    private var panelProxy: (() -> ProctoringPanelProxy?)? = null

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race across threads.
     */
    private val presentModeProtoringStatusChangedListener: PresentModeProctoringStatusListener by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        object : PresentModeProctoringStatusListener {

            override fun onProctoringModeStatusChanged(context: ConfAppProtos.CmmProctoringModeContext) {
                Logger2.e(
                    TAG,
                    "[onProctoringModeStatusChanged] context:$context"
                )
                panelProxy?.invoke()?.refresh()
            }

            override fun onShareSourceChanged(info: ShareSourceInfo) {
                Logger2.e(TAG, "[onShareSourceChanged] info:$info")
                panelProxy?.invoke()?.refresh()
            }

            override fun onToolbarVisibilityChanged(visible: Boolean) {
                Logger2.e(
                    TAG,
                    "[onToolbarVisibilityChanged] visible:$visible"
                )
                // Toolbar visibility goes to its own proxy call instead of a full refresh.
                panelProxy?.invoke()?.onToolbarVisibilityChanged()
            }

            override fun onProctoringModeShareStatusChanged(isShare: Boolean) {
                Logger2.e(
                    TAG,
                    "[onProctoringModeShareStatusChanged] isShare:$isShare"
                )
                panelProxy?.invoke()?.refresh()
            }

            override fun onShareScreensParamUpdated(info: ShareSourceInfo) {
                Logger2.e(TAG, "[onShareScreensParamUpdated] info:$info")
                panelProxy?.invoke()?.refresh()
                // Besides refreshing the panel, the share controller is asked to reload the
                // screens param so both stay in step.
                shareControllerViewModel?.sendIntent(
                    ShareControllerIntent.RefreshScreensParam
                )
            }
        }
    }

    /**
     * The delegate is given the status listener above and is handed to callers only through
     * runWithConfCommandDelegate.
     */
    private val confCommandDelegate: ProctoringPanelConfCommandDelegate by lazy(LazyThreadSafetyMode.NONE) {
        ProctoringPanelConfCommandDelegate(
            presentModeProtoringStatusChangedListener
        )
    }

    private val proctoringPanelListener: ProctoringPanelView.Listener by lazy(LazyThreadSafetyMode.NONE) {
        object : ProctoringPanelView.Listener {
            override fun onExitFullScreen(view: View) {
                this@ProctoringPanelWrapper.onExitFullScreen(view)
            }

            override fun onSwitchNextScreen() {
                // Next and previous map to offsets of +1 and -1 on the current screen index.
                changeScreenIndex(offset = 1)
            }

            override fun onSwitchPreviousScreen() {
                changeScreenIndex(offset = -1)
            }

        }
    }

    private val poctoringPanelHost: ProctoringPanelView.Host by lazy(LazyThreadSafetyMode.NONE) {
        object : ProctoringPanelView.Host {

            override fun isPreviousScreenAvailable(): Boolean {
                // Stays false when no screens param exists, so both navigation buttons report
                // unavailable.
                var result = false
                runAsTScreensParam {
                    result = !isFirst
                }
                return result
            }

            override fun isNextScreenAvailable(): Boolean {
                var result = false
                runAsTScreensParam {
                    result = !isLast
                }
                return result
            }

        }
    }

    /**
     * Falls back to 0L when no share controller view model is available.
     */
    private val shareSessionId: Long
        get() = shareControllerViewModel?.getShareSessionId() ?: 0L

    private fun shouldShowProctoringPanel(): Boolean {
        // All three conditions must hold: not in picture-in-picture, proctoring mode active, and
        // the panel not blocked.
        val value = !inPip && ProctoringModeHelper.isInProctoringMode() && !ShareScreensHelper.isProctoringPanelBlocked()
        Logger2.e(
            TAG,
            "[shouldShowProctoringPanel] value:$value"
        )
        return value
    }

    fun createProctoringPanelView(context: Context?): RelativeLayout? {
        Logger2.e(TAG, "[createProctoringPanelView] isInPip:$inPip")
        var result: RelativeLayout? = null
        if (context != null) {
            // Returning here leaves panelProxy untouched, so a proxy from an earlier panel keeps
            // receiving events; a null context also yields null.
            if (!shouldShowProctoringPanel()) {
                return null
            }
            val newPanelView = ProctoringPanelView(poctoringPanelHost, proctoringPanelListener, context)
            result = newPanelView
            panelProxy = newPanelView.proxy
        }
        return result
    }

    fun runWithConfCommandDelegate(block: (cmdDelegate: ConfCommandDelegate) -> Unit) {
        // The block is skipped entirely when the panel should not show, so callers never receive
        // the delegate in that case.
        if (!shouldShowProctoringPanel()) {
            return
        }
        block.invoke(confCommandDelegate)
    }

    private fun changeScreenIndex(offset: Int) {
        Logger2.e(TAG, "[changeScreenIndex] offset:$offset")
        val curShareSessionId = shareSessionId
        val screensParam = ShareScreensHelper.getScreensParam(curShareSessionId)
        if (screensParam != null) {
            // The target is currentIndex plus offset; for example, currentIndex 2 with offset -1
            // switches to screen 1. If no screens param exists, nothing is switched.
            ShareScreensHelper.switchToScreen(curShareSessionId, screensParam.currentIndex + offset)
        }
    }

    private fun onExitFullScreen(view: View?) {
        Logger2.e(
            TAG,
            "[onExitFullScreen] view is null:${view == null}"
        )
        // The view is used to locate its share source view model; if none is found, exit full
        // screen does nothing.
        val shareSourceViewModel: ShareSourceViewModel? = ShareSourceManager.getShareSourceViewModel(
            view
        )
        if (shareSourceViewModel != null) {
            shareSourceViewModel.sendIntent(
                RefreshIntent.ExitFullScreen
            )
        }
    }

    /**
     * Runs the block with the screens param as receiver only when hasScreensParam is true and the
     * lookup returns non-null; otherwise the block never runs and callers keep their defaults.
     */
    private fun runAsTScreensParam(block: ConfAppProtos.TScreensParam.() -> Unit) {
        val curShareSessionId = shareSessionId
        if (ShareScreensHelper.hasScreensParam(curShareSessionId)) {
            val screensParam = ShareScreensHelper.getScreensParam(curShareSessionId)
            if (screensParam != null) {
                block.invoke(screensParam)
            }
        }
    }

}
