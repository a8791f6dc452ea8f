package us.zoom.proguard

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat

/**
 * Sets a prism text view's compound drawables from resource ids resolved against its themed
 * context, and tints them: with android:drawableTint when the view sets it, otherwise with the
 * text colours, so that icons follow the text.
 */
class CompoundDrawableHelper(private val textView: TextView) {

    private var drawableTint: ColorStateList? = null

    fun load(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = textView.context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.drawableTint), defStyleAttr, 0
        )
        if (a.hasValue(0)) {
            val resId = a.getResourceId(0, 0)
            drawableTint = if (resId != 0) {
                AppCompatResources.getColorStateList(textView.context, resId)
            } else {
                a.getColorStateList(0)
            }
        }
        a.recycle()
        applyTint()
    }

    fun setCompoundDrawablesRelative(start: Int, top: Int, end: Int, bottom: Int) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable(start), drawable(top), drawable(end), drawable(bottom)
        )
        applyTint()
    }

    fun setCompoundDrawables(left: Int, top: Int, right: Int, bottom: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            drawable(left), drawable(top), drawable(right), drawable(bottom)
        )
        applyTint()
    }

    fun setTextAppearance(resId: Int) {
        applyTint()
    }

    private fun drawable(resId: Int) =
        if (resId != 0) AppCompatResources.getDrawable(textView.context, resId) else null

    private fun applyTint() {
        TextViewCompat.setCompoundDrawableTintList(textView, drawableTint ?: textView.textColors)
    }
}
