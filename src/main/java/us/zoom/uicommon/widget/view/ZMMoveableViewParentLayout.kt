package us.zoom.uicommon.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A layout in which one child (the moveable view) can be dragged by the user; it stays inside the layout, and
 * the layout keeps its place when it is re-attached.
 */
open class ZMMoveableViewParentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var moveableView: View? = null
    private var savedX = 0f
    private var savedY = 0f
    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    private val dragListener = OnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX - view.x
                downY = event.rawY - view.y
            }
            MotionEvent.ACTION_MOVE -> moveTo(view, event.rawX - downX, event.rawY - downY)
        }
        false
    }

    private fun moveTo(view: View, x: Float, y: Float) {
        val maxX = (width - view.width).coerceAtLeast(0).toFloat()
        val maxY = (height - view.height).coerceAtLeast(0).toFloat()
        view.x = x.coerceIn(0f, maxX)
        view.y = y.coerceIn(0f, maxY)
        savedX = view.x
        savedY = view.y
    }

    /** Makes [view] the moveable view and puts it at ([x], [y]). */
    fun initMoveableViewPosition(view: View, x: Int, y: Int) {
        moveableView = view
        view.setOnTouchListener(dragListener)
        view.x = x.toFloat()
        view.y = y.toFloat()
        savedX = view.x
        savedY = view.y
    }

    /** Puts the moveable [view] back at ([x], [y]) within the layout. */
    fun resetMoveableViewPosition(view: View, x: Int, y: Int) {
        if (moveableView !== view) {
            initMoveableViewPosition(view, x, y)
        } else {
            moveTo(view, x.toFloat(), y.toFloat())
        }
    }

    /** Puts the moveable [view] back where the user left it. */
    fun restoreMoveableViewPosition(view: View) {
        view.x = savedX
        view.y = savedY
    }

    fun isMoveableViewAvailable(): Boolean = moveableView?.visibility == View.VISIBLE
}
