package us.zoom.meeting.remotecontrol.usecase

import android.os.SystemClock
import us.zoom.meeting.remotecontrol.repository.RemoteControlGestureRepository
import us.zoom.meeting.remotecontrol.repository.RemoteControlPanelViewRepository
import us.zoom.meeting.remotecontrol.repository.RemoteControlStatusRepository
import us.zoom.proguard.ControllingSource
import us.zoom.proguard.GestureInterceptors.GestureInterceptor
import us.zoom.proguard.Logger2

/**
 * Use case to handle gesture actions with [us.zoom.proguard.GestureInterceptors.GestureInterceptor] when
 * receiver side is controlling.
 */
class RemoteControlGestureUseCase(
    private val panelViewRepository: RemoteControlPanelViewRepository,
    private val statusRepository: RemoteControlStatusRepository,
    private val gestureRepository: RemoteControlGestureRepository
) : GestureInterceptor {

    companion object {
        const val TAG = "RemoteControlGestureUseCase"
        private const val DRAG_DELAY_MS = 150L
    }

    /**
     * Intercept single touch event.
     *
     * @param x The x-coordinate of the touch.
     * @param y The y-coordinate of the touch.
     * @return Returns a boolean value to indicate if the single touch events are processed.
     */
    override fun interceptSingleClick(x: Float, y: Float): Boolean {
        return dispatchGesture(
            {
                Logger2.e(TAG, "[interceptSingleClick] pos:($x, $y)")
                gestureRepository.singleTap(x, y)
            },
            {
                it.touchAt(x, y)
            },
        )
    }

    /**
     * Intercept double touch event.
     *
     * @param x The x-coordinate of the touch.
     * @param y The y-coordinate of the touch.
     * @return Returns a boolean value to indicate if the double touch events are processed.
     */
    override fun interceptDoubleClick(x: Float, y: Float): Boolean {
        return dispatchGesture(
            {
                Logger2.e(TAG, "[interceptDoubleClick] pos:($x, $y)")
                gestureRepository.doubleTap(x, y)
            },
            {
                it.touchAt(x, y)
            },
        )
    }

    /**
     * Intercept long press event.
     *
     * @param x The x-coordinate of the touch.
     * @param y The y-coordinate of the touch.
     * @return Returns a boolean value to indicate if the long press events are processed.
     */
    override fun interceptLongPress(x: Float, y: Float): Boolean {
        return dispatchGesture(
            {
                Logger2.e(TAG, "[interceptLongPress] pos:($x, $y)")
                gestureRepository.longPress(x, y)
            },
            {
                it.touchAt(x, y)
            },
        )
    }

    private var lastGestureTime = 0L

    /**
     * Intercept double drag event.
     *
     * @param dxFromBegin The x-coordinate of the touch when double drag begins.
     * @param dyFromBegin The y-coordinate of the touch when double drag begins.
     * @param dxFromLast The x-coordinate of the touch in the last double drag gesture.
     * @param dyFromLast The y-coordinate of the touch in the last double drag gesture.
     * @return Returns a boolean value to indicate if the double drag events are processed.
     */
    override fun interceptDoubleDragging(
        dxFromBegin: Float,
        dyFromBegin: Float,
        dxFromLast: Float,
        dyFromLast: Float,
    ): Boolean {
        return dispatchGesture({
            Logger2.e(
                "RemoteControlGestureUseCase",
                "[interceptDoubleDragging] begin:($dxFromBegin, $dyFromBegin), last:($dxFromLast, $dyFromLast)",
            )

            if (SystemClock.elapsedRealtime() - lastGestureTime > DRAG_DELAY_MS) {
                gestureRepository.scroll(
                    dxFromLast - dxFromBegin,
                    dyFromLast - dyFromBegin,
                )
            } else {
                false
            }
        })
    }

    /**
     * Check if current remote control status can handle a gesture event.
     *
     * @return True when current status is available for handling a gesture event, otherwise false.
     */
    private fun isStatusAvailable() = statusRepository.isRemoteControlActive()

    /**
     * Dispatch gesture event if current panel status is available.
     *
     * @param gesture Gesture event to be dispatched. Return true when the events can be handled.
     * @param onControlling Callback to run on the current panel view when the gesture is handled.
     * @return Returns true when the gesture events can be handled and an active panel-view can be
     * obtained.
     */
    private fun dispatchGesture(
        gesture: () -> Boolean,
        onControlling: ((ControllingSource) -> Unit)? = null,
    ): Boolean {
        if (!isStatusAvailable()) {
            return false
        }

        val panelView = panelViewRepository.getPanelView()
            ?: return false

        val gestureResult = gesture()
        if (gestureResult) {
            lastGestureTime = SystemClock.elapsedRealtime()
        }
        if (onControlling != null) {
            panelView
                .takeIf { gestureResult }
                ?.runOnControlling(onControlling)
        }

        return gestureResult
    }
}
