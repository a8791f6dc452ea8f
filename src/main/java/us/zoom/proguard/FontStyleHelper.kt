/*
 * Turns the FontStyle items of a message into spans over its text, and returns a SpannableString
 * that holds the whole text. Each item's start and end positions are clamped to the text. The bits
 * of its type then choose bold, italic and strikethrough spans, and any mix of these can share one
 * range.
 */
package us.zoom.proguard

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import com.belrozo.videobox.ptapp.ZMsgProtos

/** Applies the styles of a chat message's text (its FontStyle items) to the text. */
object FontStyleHelper {
    /**
     * Bit flags tested in an item's type: a type of 3 sets the BOLD and ITALIC bits, so that range
     * gets both spans.
     */
    private const val BOLD = 1L
    private const val ITALIC = 2L
    private const val STRIKETHROUGH = 4L

    @JvmStatic
    fun applyFontStyle(text: String, fontStyle: ZMsgProtos.FontStyle, messenger: MessengerInstance): CharSequence? {
        val styled = SpannableString(text)
        for (item in fontStyle.itemList) {
            // Clamping keeps the positions inside the text: on a 5-character text, startpos 3 and
            // endpos 9 become 3 and 5.
            val start = item.startpos.coerceIn(0, text.length)
            val end = item.endpos.coerceIn(start, text.length)
            // EXCLUSIVE_EXCLUSIVE spans do not spread to text inserted at either edge of the
            // range.
            if (item.type and BOLD != 0L) styled.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (item.type and ITALIC != 0L) styled.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (item.type and STRIKETHROUGH != 0L) styled.setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return styled
    }
}
