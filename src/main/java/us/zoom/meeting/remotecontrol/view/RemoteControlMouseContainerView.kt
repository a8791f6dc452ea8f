/*
 * Hosts a draggable pointer image inside a ConstraintLayout and positions it only through its left
 * and top margins. A drag records the raw touch point and the starting margins on down, then
 * shifts the margins by each event's delta and triggers a FrequencyLimiter. Callers can also place
 * the pointer with setMousePosition, which takes effect only after updateVisibility(true); showing
 * also recenters the pointer. After a rotation the pointer is recentered if it no longer fits.
 * Coroutine helpers are delegated to a CoroutineViewHelperDelegate that is bound to this view in
 * init.
 */
package us.zoom.meeting.remotecontrol.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import us.zoom.meeting.remotecontrol.util.CoroutineViewHelperDelegate
import us.zoom.meeting.remotecontrol.util.FrequencyLimiter
import us.zoom.proguard.CoroutineViewHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteControlMouseContainer
import us.zoom.proguard.RemoteControlMouseContainerBinding
import us.zoom.proguard.RemoteControlMouseContainerHost

class RemoteControlMouseContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RemoteControlMouseContainer, CoroutineViewHelper {

    companion object {
        private const val TAG = "RemoteControlMouseContainerView"
        /**
         * Wait after an orientation change before checking whether the pointer still fits the
         * container.
         */
        private const val SHORT_DELAY_MS = 100L
        private const val LONG_DELAY_MS = 200L

    }
    private val coroutineHelper = CoroutineViewHelperDelegate()
    private val binding: RemoteControlMouseContainerBinding =
        RemoteControlMouseContainerBinding.inflate(LayoutInflater.from(context), this)
    private var orientation = resources.configuration.orientation
    /**
     * LazyThreadSafetyMode.NONE has no locking, so first use must happen on a single thread, as it
     * does from UI touch handling and onDetachedFromWindow.
     */
    private val frequencyLimiter by lazy(LazyThreadSafetyMode.NONE) {
        FrequencyLimiter(callback = RemoteControlMouseContainerViewFrequencyLimiterClosure2x1(this))
    }

    /**
     * Set by updateVisibility. While it is false, setMousePosition ignores external positions.
     */
    private var mouseVisible = false
    /**
     * These measured sizes read 0 before the first measure pass. checkMousePosition and
     * resetRemoteControlMousePosition read them inside runOnUiMeasured.
     */
    private val containerHeight: Int
        get() {
            return measuredHeight
        }

    private val containerWidth: Int
        get() {
            return measuredWidth

        }

    private val mouseHeight: Int
        get() {
            return remoteControlMouse.measuredHeight
        }

    private val mouseWidth: Int
        get() {
            return remoteControlMouse.measuredWidth
        }

    private val remoteControlMouse: ImageView
        get() {
            return binding.remoteControlMouse
        }

    /**
     * Raw screen point of the last handled touch. moveMouse moves it forward to each event, so
     * every delta covers a single event rather than the whole drag.
     */
    private var touchDownPosition: Pair<Float, Float>? = null
    /**
     * Pointer margins as (left, top) at the last handled touch. They advance together with
     * touchDownPosition and are cleared on ACTION_UP.
     */
    private var mouseStartMargin: Pair<Float, Float>? = null

    var remoteControlMouseContainerHost: RemoteControlMouseContainerHost? = null
    init {
        bindAttachedView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Returning true consumes every event, so the ACTION_MOVE and ACTION_UP events of a drag
        // keep arriving after ACTION_DOWN.
        remoteControlMouse.setOnTouchListener { _, event ->
            handleTouchAction(event)
            true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            checkMousePosition(it)
        }
    }

    override fun onDetachedFromWindow() {
        frequencyLimiter.cancel()
        remoteControlMouseContainerHost = null
        remoteControlMouse.setOnTouchListener(null)
        super.onDetachedFromWindow()
    }

    fun bindHost(host: RemoteControlMouseContainerHost?) {
        remoteControlMouseContainerHost = host
    }

    private fun clearTouchState() {
        touchDownPosition = null
        mouseStartMargin = null
    }

    /**
     * Compares against the stored orientation, so configuration changes without a rotation do
     * nothing.
     */
    private fun checkMousePosition(newConfig: Configuration) {
        val oldOrientation = orientation
        orientation = newConfig.orientation
        if(oldOrientation == orientation) {
            return
        }
        runOnUiMeasured {
            delay(SHORT_DELAY_MS)
            val layoutParams = remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams ?: return@runOnUiMeasured
            // The pointer is out of bounds when its bottom or right edge passes the container. For
            // example, topMargin 1800 + mouseHeight 60 > containerHeight 1080 after turning to
            // landscape, so the pointer is reset.
            val isMarginInvalid = layoutParams.topMargin + mouseHeight > containerHeight ||
                    layoutParams.leftMargin + mouseWidth > containerWidth
            if (isMarginInvalid) {
                Logger2.warn(TAG, "[checkMousePosition] position is invalid, need reset position")
                resetRemoteControlMousePosition()
            }
        }
    }

    /**
     * Down records the start, move shifts the pointer, and up applies the final shift before
     * clearing state. Other actions, such as cancel, are ignored and leave the state as it is.
     */
    private fun handleTouchAction(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                moveMouse(event)
                clearTouchState()
            }

            MotionEvent.ACTION_MOVE -> {
                moveMouse(event)
            }

            MotionEvent.ACTION_DOWN -> {
                recordTouchStart(event)
            }
        }
    }

    /**
     * Puts the pointer's top-left corner, not its middle, at half the container size. For example,
     * a 1080x1920 container gives leftMargin 540 and topMargin 960. The pointer is then made
     * visible.
     */
    private fun resetRemoteControlMousePosition() {
        runOnUiMeasured {
            remoteControlMouse.layoutParams = (remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = containerHeight ushr 1
                leftMargin = containerWidth ushr 1
            }
            remoteControlMouse.visibility = VISIBLE
        }
    }

    /**
     * If the layout params are not ConstraintLayout params, mouseStartMargin keeps its earlier
     * value, which is null after clearTouchState.
     */
    private fun recordTouchStart(event: MotionEvent) {
        touchDownPosition = Pair(event.rawX, event.rawY)
        (remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            mouseStartMargin = Pair(leftMargin.toFloat(), topMargin.toFloat())
        }
    }

    /**
     * Example: start margins (100, 200), touch down at (500, 600), and a move to (520, 590) give
     * moveX 20 and moveY -10, so the margins become (120, 190). Both references then advance to
     * this event. Margins are not clamped to the container here.
     */
    private fun moveMouse(event: MotionEvent) {
        val touchDownPosition = this.touchDownPosition
        if (touchDownPosition != null) {
            val moveX = event.rawX - touchDownPosition.first
            val moveY = event.rawY - touchDownPosition.second
            var isInvalidMargin = true
            val newMouseMargin = mouseStartMargin?.run {
                val newLeftMargin = first + moveX
                val newTopMargin = second + moveY
                remoteControlMouse.layoutParams = (remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    leftMargin = newLeftMargin.toInt()
                    topMargin = newTopMargin.toInt()
                }
                frequencyLimiter.excute()
                Pair(newLeftMargin, newTopMargin).also {
                    mouseStartMargin = it
                    isInvalidMargin = false
                }
            }
            if (isInvalidMargin || newMouseMargin == null) {
                this.touchDownPosition = null
                Logger2.warn(TAG, "[moveHouse] invalid margin")
            }
            this.touchDownPosition = Pair(event.rawX, event.rawY)
        } else {
            Logger2.warn(TAG, "[moveHouse] invalid move event")
        }
    }

    override fun updateVisibility(isVisible: Boolean) {
        Logger2.info(TAG, "[updateRemoteControlMouseVisibility] isVisible:$isVisible")
        mouseVisible = isVisible
        if (isVisible) {
            visibility = VISIBLE
            resetRemoteControlMousePosition()
        } else {
            visibility = GONE
        }
    }

    /**
     * Reports the point three quarters across the pointer's width at its top edge. For example,
     * leftMargin 100 and mouseWidth 40 give x = 100 + (120 ushr 2) = 130, and y = topMargin.
     */
    internal fun notifyHostPosition() {
        val layoutParams = remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams ?: return
        remoteControlMouseContainerHost?.run {
            val trianglePositionX = (layoutParams.leftMargin + (mouseWidth * 3 ushr 2)).toFloat()
            val trianglePositionY = layoutParams.topMargin.toFloat()
            onMousePositionChanged(trianglePositionX, trianglePositionY)
        }
    }

    /**
     * Reverses notifyHostPosition's mapping, treating mouseX as the three-quarter point. For
     * example, mouseX 130.7 with width 40 truncates to 130 and gives leftMargin 100.
     */
    override fun setMousePosition(mouseX: Float, mouseY: Float) {
        if (!mouseVisible) { return }
        remoteControlMouse.layoutParams = (remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = mouseY.toInt()
            leftMargin = mouseX.toInt() - (mouseWidth * 3 ushr 2)
        }
    }

    /**
     * All four coroutine helpers forward to coroutineHelper, which init binds to this view.
     */
    override fun launchWhenViewAttached(block: suspend CoroutineScope.() -> Unit): Job? = coroutineHelper.launchWhenViewAttached(block)

    override fun bindAttachedView(view: View) = coroutineHelper.bindAttachedView(view)

    override fun runOnAttachedToWindow(block: () -> Unit) = coroutineHelper.runOnAttachedToWindow(block)

    override fun runOnUiMeasured(block: suspend CoroutineScope.() -> Unit) = coroutineHelper.runOnUiMeasured(block)

}
