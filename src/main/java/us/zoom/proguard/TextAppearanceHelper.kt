package us.zoom.proguard

import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

/**
 * Applies the parts of a text appearance that the framework leaves unresolved: a text colour
 * that refers to a themed colour state list, and the font weight.
 */
class TextAppearanceHelper(private val textView: TextView) {

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = textView.context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.textAppearance), defStyleAttr, 0
        )
        val resId = a.getResourceId(0, 0)
        a.recycle()
        if (resId != 0) {
            applyTextAppearance(resId)
        }
    }

    fun load(attrs: AttributeSet?, defStyleAttr: Int) = loadAttributes(attrs, defStyleAttr)

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) = loadAttributes(attrs, defStyleAttr)

    fun applyTextAppearance(resId: Int) {
        val context = textView.context
        val a = context.obtainStyledAttributes(resId, APPEARANCE_ATTRS)
        val colorResId = a.getResourceId(0, 0)
        val fontWeight = a.getInt(1, -1)
        a.recycle()
        if (colorResId != 0) {
            AppCompatResources.getColorStateList(context, colorResId)?.let { textView.setTextColor(it) }
        }
        if (fontWeight > 0) {
            FontWeightHelper.applyFontWeight(textView, fontWeight)
        }
    }

    fun setTextAppearance(resId: Int) = applyTextAppearance(resId)

    private companion object {
        // Sorted, as obtainStyledAttributes requires.
        val APPEARANCE_ATTRS = intArrayOf(android.R.attr.textColor, android.R.attr.textFontWeight)
    }
}
