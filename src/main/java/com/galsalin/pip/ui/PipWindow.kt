/*
 * Shows a floating picture-in-picture window that is sized from the screen width and orientation
 * and holds an action panel and overlay texts. `initialize` inflates and attaches the views, binds
 * the controls, and routes button clicks and position changes to `PipController`. It then starts
 * coroutines that collect the controller's state flows while the window lifecycle is at least
 * STARTED, and those coroutines drive visibility, button icons and the hint text. View fields are
 * filled in `initialize` before the collectors start, so every update goes through null-safe calls
 * on those fields.
 */
package com.galsalin.pip.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.galsalin.pip.ui.controller.PipController
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2
import us.zoom.proguard.PipActionPanelBinding
import us.zoom.proguard.PipOverlayBinding
import us.zoom.proguard.PipUtils
import us.zoom.proguard.PipWindowLayoutBinding
import us.zoom.videomeetings.R

/**
 * The window is drawn from `viewBinding.root`, with the action panel placed inside it; the
 * controller owns all audio, video and visibility state, and this class only renders what it
 * emits.
 */
class PipWindow(
    context: Context,
    private val pipUtils: PipUtils,
    internal val pipController: PipController
) : AbsFloatingWindow(context) {
    companion object {
        /**
         * The window's long side is this fraction of the screen width.
         */
        private const val PIP_WIDTH_RATIO = 0.35f
        /**
         * The short side is this fraction of the long side.
         */
        private const val PIP_HEIGHT_RATIO = 0.5625f
        private const val TAG4 = "PipWindow"
    }

    // View bindings inflated for this window
    private var viewBinding = PipWindowLayoutBinding.inflate(LayoutInflater.from(context))
    private var actionPanelBinding = PipActionPanelBinding.inflate(LayoutInflater.from(context))
    /**
     * Bound to the same root as `viewBinding`, so the overlay texts are views inside the window
     * layout rather than a separate tree.
     */
    private var overlayBinding = PipOverlayBinding.bind(viewBinding.root)

    private var contentContainer: FrameLayout? = null
    private var actionPanelContainer: FrameLayout? = null
    private var audioButton: AppCompatImageButton? = null
    private var videoButton: AppCompatImageButton? = null
    private var closeButton: AppCompatImageButton? = null
    private var expandButton: AppCompatImageButton? = null
    private var hintTextView: AppCompatTextView? = null
    private var statusTextView: AppCompatTextView? = null
    private var labelTextView: AppCompatTextView? = null

    /**
     * Shows the window only when `pipUtils` allows it; otherwise the call does nothing beyond
     * logging.
     */
    fun showPipWindow() {
        Logger2.log(TAG4, "showPipWindow() called")
        val canShow = pipUtils.canShowPipWindow()
        if (canShow) {
            showWindow()
        }
    }

    /**
     * Releases the controller before hiding the window.
     */
    fun hidePipWindow() {
        Logger2.log(TAG4, "hidePipWindow() called")
        pipController.release()
        hideWindow()
    }

    fun getFloatingWindowLifecycle(): Lifecycle {
        return super.lifecycle
    }

    override fun initialize() {
        super.initialize()
        // Clearing first means a repeated `initialize` does not stack a second copy of the layout
        // root.
        removeAllViews()
        addView(viewBinding.root)

        // Bind views
        hintTextView = viewBinding.hintText
        contentContainer = viewBinding.contentContainer
        actionPanelContainer = viewBinding.actionPanelContainer // The action panel container
        // Android rejects adding a view that already has a parent, so the container is emptied
        // before the panel root is added again.
        actionPanelContainer?.removeAllViews()
        actionPanelContainer?.addView(actionPanelBinding.root)

        // Bind views
        audioButton = actionPanelBinding.btnAudio
        videoButton = actionPanelBinding.btnVideo
        closeButton = actionPanelBinding.btnClose
        expandButton = actionPanelBinding.btnExpand
        statusTextView = overlayBinding.statusText
        labelTextView = overlayBinding.labelText

        // Overlay texts start hidden
        labelTextView?.visibility = View.INVISIBLE
        // This is the same view as `statusTextView`, reached through the binding.
        overlayBinding.statusText.visibility = View.INVISIBLE

        audioButton?.setOnClickListener { onAudioClick(it) }
        videoButton?.setOnClickListener { onVideoClick(it) }
        closeButton?.setOnClickListener { onCloseClick(it) }
        expandButton?.setOnClickListener { onExpandClick(it) }

        // `isPortrait()` returning true selects the tall shape in `computeWindowSize`.
        val orientation = pipController.isPortrait()
        setWindowLayoutParams(orientation)

        // Collection starts last because the collectors write to the view fields assigned above.
        listenToEvents2()
    }

    override fun release() {
        super.release()
        removeAllViews()
    }

    private fun onAudioClick(v: View) {
        pipController.clickAudioBtn()
    }

    private fun onVideoClick(v: View) {
        pipController.clickVideoBtn()
    }

    private fun onCloseClick(v: View) {
        hideWindow()
    }

    private fun onExpandClick(v: View) {
        pipController.clickLeaveBtn()
    }

    private fun setWindowLayoutParams(orientation: Boolean) {
        viewBinding.root.layoutParams = createLayoutParams(orientation)
    }

    /**
     * Any position change forwards to the controller to toggle the panel; the percentages are not
     * used here.
     */
    override fun onPositionChanged(xPercent: Float, yPercent: Float) {
        pipController.toggleActionPanelVisibility()
    }

    private fun setActionPanelVisible(visible: Boolean) {
        actionPanelContainer?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun refreshVideoUI(isVideoOn: Boolean) {
        Logger2.log(TAG4, "refreshVideoUI, isVideoOn=$isVideoOn")
        // The icon shows the action the button will take, so when video is on the button offers
        // "stop".
        videoButton?.let {
            if (isVideoOn) {
                it.setImageResource(R.drawable.ic_pip_stop_video)
                it.contentDescription = "stop video"
            } else {
                it.setImageResource(R.drawable.ic_pip_start_video)
                it.contentDescription = "start video"
            }
        }
    }

    private fun refreshAudioUI(isAudioOn: Boolean) {
        Logger2.log(TAG4, "refreshAudioUI, isAudioOn=$isAudioOn")
        // When audio is on, the button offers "mute", and when it is off it offers "unmute".
        audioButton?.let {
            if (isAudioOn) {
                it.setImageResource(R.drawable.ic_pip_mute)
                it.contentDescription = "mute audio"
            } else {
                it.setImageResource(R.drawable.ic_pip_unmute)
                it.contentDescription = "unmute audio"
            }
        }
    }

    private fun refreshHintUI2(isAudioOn: Boolean, isVideoOn: Boolean) {
        Logger2.log(TAG4, "refreshHintUI() called, isAudioOn=$isAudioOn, isVideoOn=$isVideoOn")
        hintTextView?.text =  getHintText(isAudioOn, isVideoOn)
    }

    /**
     * Builds two lines, and only the ON/OFF words are red and 1.2 times larger. For audio on and
     * video off, the text is "Your audio is ON\nYour video is OFF", with spans over [14,16) and
     * [31,34).
     */
    private fun getHintText(isAudioOn: Boolean, isVideoOn: Boolean): SpannableStringBuilder {
        Logger2.log(TAG4, "getHintText() called, isAudioOn=$isAudioOn, isVideoOn=$isVideoOn")
        val spannable = SpannableStringBuilder()

        spannable.append("Your audio is ")
        val audioStart = spannable.length
        spannable.append(if (isAudioOn) "ON" else "OFF")
        // The exclusive span flags keep later appended text, such as the newline, outside the
        // styled range.
        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            audioStart,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(1.2f),
            audioStart,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append("\n")

        spannable.append("Your video is ")
        val videoStart = spannable.length
        if (isVideoOn) {
            spannable.append("ON")
        } else {
            spannable.append("OFF")
        }

        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            videoStart,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(1.2f),
            videoStart,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    /**
     * The method returns (width, height) in pixels. For a 1080 px screen, `floatingWidth` is 378.
     * Portrait gives (212, 378), because 378 × 0.5625 = 212.6 truncates to 212, and landscape
     * gives (378, 212).
     */
    private fun computeWindowSize(isPortrait: Boolean): Pair<Int, Int> {
        val screenWidth = pipUtils.getScreenWidth().toFloat()
        val floatingWidth = (screenWidth * PIP_WIDTH_RATIO)
        val width = if (isPortrait) (floatingWidth.toInt() * PIP_HEIGHT_RATIO).toInt() else floatingWidth.toInt()
        val height = if (isPortrait) floatingWidth.toInt() else (floatingWidth.toInt() * PIP_HEIGHT_RATIO).toInt()
        return Pair(width, height)
    }

    private fun createLayoutParams(isPortrait: Boolean): FrameLayout.LayoutParams {
        val (width, height) = computeWindowSize(isPortrait)
        // The WRAP_CONTENT values are placeholders, and `apply` replaces them with the computed
        // pixel sizes.
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.width = width
            this.height = height
        }
    }

    private fun listenToEvents2() {
        Logger2.log(TAG4, "listenToEvents() called")
        // This scope is tied to the window lifecycle, so all three coroutines are cancelled when
        // that lifecycle is destroyed.
        val coroutineScope = getFloatingWindowLifecycle().coroutineScope

        // Refresh the global layer views from its UI state
        coroutineScope.launch {
            // `repeatOnLifecycle` cancels the collection when the lifecycle drops below STARTED
            // and restarts it on each return, which resumes from the flow's current state.
            getFloatingWindowLifecycle().repeatOnLifecycle(Lifecycle.State.STARTED) {
                pipController.globalLayerUIStateFlow.collect { uiState ->
                    Logger2.log(TAG4, "globalLayerUIStateFlow=$uiState")
                    // The state hides the container and the panel root separately, so the panel
                    // can be GONE while its container stays visible.
                    actionPanelContainer?.visibility = if (uiState.isPanelContainerVisible()) View.VISIBLE else View.GONE
                    actionPanelBinding.root.visibility = if (uiState.isActionPanelVisible()) View.VISIBLE else View.GONE

                    // Set hidden timer to hide the actionPanel after a while
                    if (uiState.isActionPanelVisible()) {
                        // The controller restarts the hide timer on every emission where the panel
                        // is visible, not only when the panel first appears.
                        pipController.startActionPanelHiddenTimer()
                    }

                    hintTextView?.visibility = if (uiState.isHintVisible()) View.VISIBLE else View.GONE
                    // One overlay flag drives both the status and label texts.
                    statusTextView?.visibility = if (uiState.isOverlayVisible()) View.VISIBLE else View.GONE
                    labelTextView?.visibility = if (uiState.isOverlayVisible()) View.VISIBLE else View.GONE
                }
            }
        }

        // 1. Using launch and repeatOnLifecycle to collect the actionPanelContainerUIState and refresh the actionPanelContainer UI
        coroutineScope.launch {
            getFloatingWindowLifecycle().repeatOnLifecycle(Lifecycle.State.STARTED) {
                pipController.actionPanelUiStateFlow.collect { uiState ->
                    Logger2.log(TAG4, "actionPanelUiState=$uiState")
                    audioButton?.visibility = if (uiState.isAudioButtonVisible()) View.VISIBLE else View.GONE
                    videoButton?.visibility = if (uiState.isVideoButtonVisible()) View.VISIBLE else View.GONE

                    // Every emission refreshes both buttons and the hint, even if only one value
                    // changed.
                    refreshAudioUI(uiState.isAudioOn())
                    refreshVideoUI(uiState.isVideoOn())

                    refreshHintUI2(uiState.isAudioOn(), uiState.isVideoOn())
                }
            }
        }

        // 2. Using launch and repeatOnLifecycle on the window itself
        coroutineScope.launch {
            // Runs the window's own `repeatOnLifecycle` with a collector object built from this
            // window, again limited to the STARTED state.
            this@PipWindow.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                PipWindowListenToEventsClosure1x3x1(this@PipWindow)
            )
        }
    }
}
