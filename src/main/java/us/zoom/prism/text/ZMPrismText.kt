package us.zoom.prism.text

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface ZMPrismText {

    /**
     * @property FONT_WEIGHT_REGULAR
     *
     *   400, regular text weight
     * @property FONT_WEIGHT_MEDIUM
     *   500, medium text weight
     * @property FONT_WEIGHT_SEMI_BOLD
     *   600, semibold text weight
     * @property FONT_WEIGHT_BOLD
     *   700, bold text weight
     */
    companion object FontWeights {
        const val FONT_WEIGHT_REGULAR = 400
        const val FONT_WEIGHT_MEDIUM = 500
        const val FONT_WEIGHT_SEMI_BOLD = 600
        const val FONT_WEIGHT_BOLD = 700
    }

    /**
     * @property FONT_WEIGHT_REGULAR
     *   400, regular text weight
     * @property FONT_WEIGHT_MEDIUM
     *   500, medium text weight
     * @property FONT_WEIGHT_SEMI_BOLD
     *   600, semibold text weight
     * @property FONT_WEIGHT_BOLD
     *   700, bold text weight
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FontWeight

    /**
     * Applies the given font weight to the text.
     */
    fun setFontWeight(@FontWeight fontWeight: Int)
}
