package us.zoom.proguard

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of a dialog's decor view whose background is inset: a touch in the transparent
 * inset area counts as a touch outside the dialog (which cancels it when it is cancelable on
 * touch outside).
 */
class BackgroundTouchListener(
    private val dialog: Dialog,
    private val insets: Rect,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val content = view.findViewById<View>(android.R.id.content) ?: return false
        val left = insets.left + content.left.toFloat()
        val top = insets.top + content.top.toFloat()
        val right = content.left + content.width - insets.right.toFloat()
        val bottom = content.top + content.height - insets.bottom.toFloat()
        if (RectF(left, top, right, bottom).contains(event.x, event.y)) {
            return false
        }
        val outside = MotionEvent.obtain(event)
        outside.action = MotionEvent.ACTION_OUTSIDE
        view.performClick()
        val handled = dialog.onTouchEvent(outside)
        outside.recycle()
        return handled
    }
}
