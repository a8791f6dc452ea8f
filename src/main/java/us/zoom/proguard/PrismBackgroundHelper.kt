package us.zoom.proguard

import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/**
 * Keeps a prism view's background resolved against the view's own (themed) context, so that
 * theme attributes inside the background drawable resolve to the prism colours.
 */
class PrismBackgroundHelper(private val view: View) {

    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), defStyleAttr, 0)
        val resId = a.getResourceId(0, 0)
        a.recycle()
        if (resId != 0) {
            setBackgroundResource(resId)
        }
    }

    fun init(attrs: AttributeSet?, defStyleAttr: Int) = applyAttributes(attrs, defStyleAttr)

    fun load(attrs: AttributeSet?, defStyleAttr: Int) = applyAttributes(attrs, defStyleAttr)

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) = applyAttributes(attrs, defStyleAttr)

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) = applyAttributes(attrs, defStyleAttr)

    fun setBackgroundResource(resId: Int) {
        view.background = if (resId != 0) AppCompatResources.getDrawable(view.context, resId) else null
    }

    fun applyBackgroundResource(resId: Int) = setBackgroundResource(resId)
}
