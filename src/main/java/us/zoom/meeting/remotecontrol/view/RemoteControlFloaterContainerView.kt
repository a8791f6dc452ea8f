/*
 * Hosts the draggable remote-control floater, whose child views come from an inflated binding: a
 * control button, a keyboard button, a Q&A button that opens a helper dialog, and a hidden
 * EditText. UI work is routed through CoroutineViewHelperDelegate, so runOnAttachedToWindow and
 * runOnUiMeasured hold each block until the view is attached or measured. The first attach places
 * the floater from the view's own measured height, and an orientation change does the same again.
 * Later attaches restore the saved position instead. Controlling status is read from the content
 * span's visibility, and switching it either toggles that state or posts a delayed runnable.
 * Detaching cancels pending posts, dismisses the dialog and tip, and drops the listener and host,
 * so setHostAndListener must be called again after reattaching.
 */
package us.zoom.meeting.remotecontrol.view

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.belrozo.videobox.confapp.TipMessageType
import com.belrozo.videobox.view.tips.NormalMessageTip
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import us.zoom.meeting.remotecontrol.util.CoroutineViewHelperDelegate
import us.zoom.proguard.CoroutineViewHelper
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteControlFloaterContainer
import us.zoom.proguard.RemoteControlFloaterContainerHost
import us.zoom.proguard.RemoteControlFloaterContainerListener
import us.zoom.proguard.RemoteControlFloaterContainerViewBinding
import us.zoom.proguard.TipLayerArgs
import us.zoom.proguard.TipsUtils
import us.zoom.uicommon.utils.ZmKeyboardDetector2
import us.zoom.uicommon.widget.view.ZMMoveableViewParentLayout
import us.zoom.videomeetings.R

class RemoteControlFloaterContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ZMMoveableViewParentLayout(context, attrs, defStyleAttr), RemoteControlFloaterContainer, CoroutineViewHelper {

    /**
     * Inflating with this as the parent adds the child views directly to this layout.
     */
    private val binding = RemoteControlFloaterContainerViewBinding.inflate(LayoutInflater.from(context), this)
    private val viewHelperDelegate = CoroutineViewHelperDelegate()

    var remoteControlFloaterContainerListener: RemoteControlFloaterContainerListener? = null
    var remoteControlFloaterContainerHost: RemoteControlFloaterContainerHost? = null
    /**
     * Decides whether an attach does a full reset (first time) or restores the saved position;
     * initRemoteControlFloaterPosition also sets it.
     */
    private var initialized = false
    /**
     * Holds the last requested state even when no activity is found, so a position reset can show
     * the tip again at the moved anchor.
     */
    internal var tapTipVisible = false
        private set
    /**
     * Captured at construction so that only orientation changes, not other configuration changes,
     * trigger a reset.
     */
    private var lastOrientation = resources.configuration.orientation
    /**
     * NONE-mode lazies skip synchronization, so their first access must happen on a single thread;
     * onDetachedFromWindow forces creation of this one and internalHandler.
     */
    internal val helperDialog: Dialog by lazy(LazyThreadSafetyMode.NONE, RemoteControlFloaterContainerViewHelperDialogClosure2(context))
    private val internalHandler: Handler by lazy(LazyThreadSafetyMode.NONE, RemoteControlFloaterContainerViewInternalHandlerClosure2)
    private val showTapTipRunnable by lazy(LazyThreadSafetyMode.NONE) { ShowTapTipRunnable(this) }
    private val controlButtonFocusRunnable by lazy(LazyThreadSafetyMode.NONE) { ControlButtonFocusRunnable(this) }
    internal var clearingHiddenText = false
        private set

    private val textWatcher by lazy(LazyThreadSafetyMode.NONE) { ContainerTextWatcher(this) }
    /**
     * Null when no FragmentActivity is found, and then the keyboard listener is never registered.
     */
    private val keyboardDetector by lazy(LazyThreadSafetyMode.NONE) { DensityUtil.getFragmentActivity(this)?.let { ZmKeyboardDetector2.create(it) } }
    private val keyboardListener by lazy(LazyThreadSafetyMode.NONE) { KeyboardListener(this) }

    /**
     * Posted on the view itself rather than on internalHandler, so cancelSwitchControllingStatus
     * removes it with the view's removeCallbacks.
     */
    internal val switchControllingStatusRunnable by lazy { ControllingStatusRunnable(this) }

    /**
     * Static-style accessors that let helper classes reach internal state and actions.
     */
    companion object {
        private const val TAG = "RemoteControlFloaterContainerView"
        /**
         * Converted to pixels, this is used as the side margin, and FLOATER_MARGIN_DP is
         * subtracted from the parent height to get the bottom Y.
         */
        private const val FLOATER_WIDTH_DP = 70f
        private const val FLOATER_MARGIN_DP = 150f
        private const val RESET_DELAY_MS = 100L

        internal fun getHiddenEditText2(view: RemoteControlFloaterContainerView): EditText = view.hiddenEditText

        internal fun isClearingHiddenText(view: RemoteControlFloaterContainerView): Boolean = view.clearingHiddenText

        internal fun clearHiddenEditText(view: RemoteControlFloaterContainerView) = view.clearHiddenEditText()

        internal fun isContentSpanVisible(view: RemoteControlFloaterContainerView): Boolean = view.isContentSpanVisible()

        internal fun updateControllingStatusStatic(view: RemoteControlFloaterContainerView, isControlling: Boolean) =
            view.updateControllingStatus(isControlling)

        internal fun setControllingStatus(view: RemoteControlFloaterContainerView, isControlling: Boolean) =
            view.updateContentSpanUi(isControlling)
    }

    internal val controlButton: ImageView
        get() = binding.remoteControlButton
    internal val contentSpan: Group
        get() = binding.remoteControlContentSpan
    private val editOrQaButton: FrameLayout
        get() = binding.remoteControlEditOrQaButton
    internal val floater: ConstraintLayout
        get() = binding.remoteControlFloater
    internal val hiddenEditText: EditText
        get() = binding.remoteControlHiddenEditText
    private val keyboardButton: ImageView
        get() = binding.remoteControlKeyboardButton
    private val qAButton: ImageView
        get() = binding.remoteControlQAButton

    init {
        // Binds the delegate before anything else, so deferred blocks queued afterwards have a
        // view to wait on.
        bindAttachedView(this)
        setupInputListeners()
        setupClickListeners()
    }

    override fun onAttachedToWindow() {
        if (initialized) {
            restoreMoveableViewPosition(floater)
        } else {
            initialized = true
            // The floater is positioned only after measurement, because the reset uses
            // measuredHeight.
            resetRemoteControlFloaterPosition()
        }
        super.onAttachedToWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            handleConfigurationChange(it)
        }
    }

    /**
     * Waits for measurement plus 100 ms, then passes this view's own measuredHeight as the parent
     * height.
     */
    private fun resetRemoteControlFloaterPosition() {
        runOnUiMeasured {
            delay(RESET_DELAY_MS)
            updateFloaterPosition(false, measuredHeight)
            if (tapTipVisible) {
                updateTapTip(true)
            }
        }
    }

    private fun handleConfigurationChange(newConfig : Configuration) {
        val orientationMode = newConfig.orientation
        if (orientationMode != lastOrientation) {
            lastOrientation = orientationMode
            resetRemoteControlFloaterPosition()
        }
    }

    /**
     * Order matters: the pending switch is removed first, then the tip is dismissed, which also
     * sets tapTipVisible to false so it is not shown again after reattaching, and then handler
     * posts for the tip and focus runnables are dropped.
     */
    override fun onDetachedFromWindow() {
        cancelSwitchControllingStatus()
        helperDialog.takeIf { it.isShowing }?.dismiss()
        updateTapTip(false)
        internalHandler.removeCallbacksAndMessages(null)
        remoteControlFloaterContainerListener = null
        remoteControlFloaterContainerHost = null
        super.onDetachedFromWindow()
    }

    internal fun updateControllingStatus(isControlling : Boolean) {
        Logger2.info(TAG, "[updateControllingStatus] isControlling:${isControlling}")
        runOnAttachedToWindow(RemoteControlFloaterContainerViewUpdateControllingStatusClosure(isControlling, this))
    }

    private fun cancelSwitchControllingStatus() {
        removeCallbacks(switchControllingStatusRunnable)
    }

    /**
     * The flag is true only while the setText call is issued, and it is read through the
     * companion's isClearingHiddenText.
     */
    internal fun clearHiddenEditText() {
        clearingHiddenText = true
        runOnAttachedToWindow {
            hiddenEditText.setText("")
        }
        clearingHiddenText = false
    }

    private fun setupClickListeners() {
        // Method references adapt the (View) -> Unit handlers to View.OnClickListener.
        controlButton.setOnClickListener(this::onControlButtonClicked)
        keyboardButton.setOnClickListener(this::onKeyboardButtonClicked)
        qAButton.setOnClickListener(this::showHelperDialog)
    }

    private fun setupInputListeners() {
        hiddenEditText.addTextChangedListener(textWatcher)
        keyboardDetector?.addKeyboardListener(keyboardListener)
    }

    internal fun isContentSpanVisible() = contentSpan.visibility == View.VISIBLE

    override fun isFloaterAvailable(): Boolean = isAttachedToWindow && isMoveableViewAvailable()

    /**
     * Any existing tip with this tag is dismissed first, so a repeated show replaces the tip
     * rather than stacking a second one.
     */
    fun updateTapTip(show: Boolean) {
        tapTipVisible = show
        val act = DensityUtil.getFragmentActivity(this) ?: return
        val manager = act.supportFragmentManager
        val tag = TipMessageType.TIP_RC_TAP_MESSAGE.name
        TipsUtils.dismissTip(manager, tag)
        if (show) {
            // Shows a tip only when a host is set and returns a non-blank message; otherwise the
            // call just leaves the tip dismissed.
            remoteControlFloaterContainerHost?.getTapTipMessage(context)?.takeIf { it.isNotBlank() }
                ?.let { message ->
                    val r = TipLayerArgs.Builder(tag, 0L)
                        .setAnchorId(R.id.remoteControlButton)
                        .setShowArrow(false)
                        .setArrowDirection(3)
                        .setMessage(message)
                        .builder()
                    NormalMessageTip.show(act.supportFragmentManager, r)
                }
        }
    }

    private fun onControlButtonClicked(view: View) {
        remoteControlFloaterContainerListener?.onControlButtonClicked(this)
    }

    override fun updateKeyboardVisibility(show: Boolean) {
        runOnAttachedToWindow(RemoteControlFloaterContainerViewUpdateKeyboardVisibilityClosure(show, this))
    }

    internal fun updateContentSpanUi(isControlling: Boolean) {
        runOnAttachedToWindow(RemoteControlFloaterContainerViewUpdateContentSpanUiClosure(isControlling, this))
    }

    fun setHostAndListener(listener: RemoteControlFloaterContainerListener?, host: RemoteControlFloaterContainerHost?) {
        this.remoteControlFloaterContainerListener = listener
        this.remoteControlFloaterContainerHost = host
    }

    override fun showTapTip() {
        // Removing before posting keeps at most one pending tap-tip run, however often this is
        // called.
        internalHandler.apply {
            removeCallbacks(showTapTipRunnable)
            post(showTapTipRunnable)
        }
    }

    private fun onKeyboardButtonClicked(view: View) {
        updateKeyboardVisibility(true)
    }

    /**
     * When the delay is positive, the toggle is posted after attach; otherwise it flips
     * immediately, so a visible content span leads to updateControllingStatus(false).
     */
    fun switchControllingStatus(delayTime: Long = 0) {
        cancelSwitchControllingStatus()
        if (delayTime > 0) {
            runOnAttachedToWindow {
                postDelayed(switchControllingStatusRunnable, delayTime)
            }
        } else {
            updateControllingStatus(!isContentSpanVisible())
        }
    }

    /**
     * Cancels any delayed switch so it cannot fire later, then does nothing if the span's
     * visibility already matches the requested state.
     */
    override fun setControllingStatus(isControlling: Boolean) {
        cancelSwitchControllingStatus()
        if (isContentSpanVisible() == isControlling) {
            return
        }
        updateControllingStatus(isControlling)
    }

    /**
     * Non-positive heights are ignored; on success, initialized is set so the next attach restores
     * the position instead of resetting it.
     */
    override fun initRemoteControlFloaterPosition(parentHeight: Int) {
        Logger2.error(TAG, "[initRemoteControlFloaterPosition] parentHeight: $parentHeight")
        if (parentHeight <= 0) {
            return
        }
        updateFloaterPosition(true, parentHeight)
        initialized = true
    }

    override fun focusControlButton() {
        // Re-posting with a 200 ms delay collapses rapid calls into a single focus request.
        internalHandler.removeCallbacks(controlButtonFocusRunnable)
        internalHandler.postDelayed(controlButtonFocusRunnable, 200)
    }

    override fun setControlButtonDescription(description : String) {
        // Blank descriptions are ignored, so the previous content description stays.
        description.takeIf { it.isNotBlank() }?.let { desc ->
            controlButton.contentDescription = desc
        }
    }

    private fun showHelperDialog(view: View) {
        helperDialog.show()
    }

    /**
     * For example, with parentHeight 1600 and 150dp converting to 300px, endY is 1300; the floater
     * is made visible only after it is positioned.
     */
    internal fun updateFloaterPosition(isInit: Boolean, parentHeight: Int) {
        val sideMargin = DensityUtil.dip2px(context, FLOATER_WIDTH_DP)
        val endY = parentHeight - DensityUtil.dip2px(context, FLOATER_MARGIN_DP)
        if (isInit) {
            initMoveableViewPosition(floater, sideMargin, endY)
        } else {
            resetMoveableViewPosition(floater, sideMargin, endY)
        }
        floater.visibility = View.VISIBLE
    }

    /**
     * These CoroutineViewHelper members all forward to the delegate, which holds the attached-view
     * state.
     */
    override fun launchWhenViewAttached(block: suspend CoroutineScope.() -> Unit): Job? = viewHelperDelegate.launchWhenViewAttached(block)

    override fun bindAttachedView(view: View) = viewHelperDelegate.bindAttachedView(view)

    override fun runOnAttachedToWindow(block: () -> Unit) = viewHelperDelegate.runOnAttachedToWindow(block)

    override fun runOnUiMeasured(block: suspend CoroutineScope.() -> Unit) {
        viewHelperDelegate.runOnUiMeasured(block)
    }
}
