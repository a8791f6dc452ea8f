package us.zoom.proguard

import android.text.Spanned

/** Text helpers of the fields that hold spans (recipient chips). */
object StringSpanUtils {
    @JvmStatic
    fun <T> getSpans(text: Spanned?, type: Class<T>): Array<T>? = text?.getSpans(0, text.length, type)

    @JvmStatic
    fun isEmptyOrNull(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * Text of only whitespace also counts as blank.
     */
    @JvmStatic
    fun isEmptyOrBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
