/*
 * Builds a Material radio button that reads prism background and text attributes through two
 * helpers at construction. It uses ZMPrismRadioButtonStyle as the default style attribute unless a
 * caller passes one, and routes later background and text appearance changes to those helpers.
 */
package us.zoom.prism.radiobutton

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.radiobutton.MaterialRadioButton
import us.zoom.prism.R
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.TextAppearanceHelper

/**
 * [ZMPrismRadioButton] extends [MaterialRadioButton], [PrismBackgroundHelper] and [TextAppearanceHelper] are
 * used to resolve prism attributes.
 */
class ZMPrismRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismRadioButtonStyle
) : MaterialRadioButton(context, attrs, defStyleAttr) {

    private val backgroundHelper = PrismBackgroundHelper(this)
    private val textHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resid: Int) {
        // super is not invoked, so the resource reaches the view only through the helper.
        backgroundHelper.setBackgroundResource(resid)
    }

    override fun setTextAppearance(resId: Int) {
        // The framework applies resId first, and the helper runs after it.
        super.setTextAppearance(resId)
        textHelper.setTextAppearance(resId)
    }
}
