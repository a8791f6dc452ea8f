/*
 * Moves a view added to the window manager as a finger drags it. When a drag begins, the window's
 * position is saved. Each drag step sets the position to that saved start plus the drag's offset.
 * When the drag ends, the final position, divided by the screen size, goes to the listener given
 * to setClickEvent.
 */
package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.WindowManager
import us.zoom.libtools.helper.ZmGestureDetector

/** Drags a floating window over the screen; when the drag ends, tells where it stands (fractions of the screen). */
class GestureHelper(
    private val context: Context,
    private val view: View,
    private val params: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
) : ZmGestureDetector.OnGestureListener {

    interface ClickEvent {
        fun onPositionChanged(xPercent: Float, yPercent: Float)
    }

    private var clickEvent: ClickEvent? = null
    private var startX = 0
    private var startY = 0

    fun setClickEvent(event: ClickEvent) {
        clickEvent = event
    }

    override fun onDragBegan(x: Float, y: Float) {
        // onDragging adds its offsets to this saved start and not to the moving position, so it
        // treats x and y as totals since the drag began.
        startX = params.x
        startY = params.y
    }

    override fun onDragging(x: Float, y: Float, dx: Float, dy: Float) {
        // A start of 100 and an offset of 35.7 give x = 135, since toInt drops the fraction.
        params.x = startX + x.toInt()
        params.y = startY + y.toInt()
        // updateViewLayout fails for a view that is not attached, so a detached view only has its
        // params changed.
        if (view.isAttachedToWindow) {
            windowManager.updateViewLayout(view, params)
        }
    }

    override fun onDragFinished(x: Float, y: Float) {
        val metrics = context.resources.displayMetrics
        // With params.x at 540 on a 1080-pixel-wide screen, 0.5 is reported. Nothing is reported
        // while no listener is set.
        clickEvent?.onPositionChanged(params.x.toFloat() / metrics.widthPixels, params.y.toFloat() / metrics.heightPixels)
    }
}
