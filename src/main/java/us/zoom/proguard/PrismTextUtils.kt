/*
 * Static helpers for prism widgets that check a view's layout direction, set its background and
 * set a TextView's text size; each one is a single delegating call.
 */
package us.zoom.proguard

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

object PrismTextUtils {

    @JvmStatic
    fun isLayoutRtl(view: View): Boolean =
        ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun applyBackground(view: View, background: Drawable?) {
        view.background = background
    }

    /** Sets the text size in pixels. */
    @JvmStatic
    fun setTextSize(textView: TextView, sizePx: Float) {
        // COMPLEX_UNIT_PX applies sizePx as raw pixels, with no density or font scaling, so 42f
        // gives 42-pixel text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
    }

    @JvmStatic
    fun applyTextSize(textView: TextView, sizePx: Float) = setTextSize(textView, sizePx)
}
