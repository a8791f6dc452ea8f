/*
 * Reads android:src from a view's attributes and style and sets that image through
 * AppCompatResources with the view's own context.
 */
package us.zoom.proguard

import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources

/**
 * Resolves a prism image view's image resource against the view's own (themed) context.
 */
class PrismImageHelper(private val view: ImageView) {

    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src), defStyleAttr, 0)
        val resId = a.getResourceId(0, 0)
        // The id is read before recycle, since the TypedArray can't be used afterwards.
        a.recycle()
        // With no src (id 0) the view keeps its image; setImageResource(0) clears it instead.
        if (resId != 0) {
            setImageResource(resId)
        }
    }

    fun init(attrs: AttributeSet?, defStyleAttr: Int) = applyAttributes(attrs, defStyleAttr)

    fun setImageResource(resId: Int) {
        view.setImageDrawable(if (resId != 0) AppCompatResources.getDrawable(view.context, resId) else null)
    }
}
