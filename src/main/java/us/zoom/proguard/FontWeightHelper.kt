/*
 * Sets a text view's typeface to a numeric weight. It keeps the view's current typeface family and
 * whether it is italic.
 */
package us.zoom.proguard

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

/**
 * Applies a numeric font weight (400 regular ... 700 bold) to a text view.
 */
object FontWeightHelper {

    @JvmStatic
    fun applyFontWeight(textView: TextView, fontWeight: Int) {
        val current = textView.typeface
        val italic = current?.isItalic == true
        // From API 28, Typeface.create takes the exact weight. Earlier versions only know bold or
        // not bold, so 600 and up become bold: weight 500 italic gives ITALIC, and weight 700
        // upright gives BOLD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.typeface = Typeface.create(current, fontWeight, italic)
        } else {
            val style = when {
                fontWeight >= 600 && italic -> Typeface.BOLD_ITALIC
                fontWeight >= 600 -> Typeface.BOLD
                italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
            textView.typeface = Typeface.create(current, style)
        }
    }
}
