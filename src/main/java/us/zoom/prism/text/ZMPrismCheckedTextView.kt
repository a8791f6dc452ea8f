/*
 * Provides a checked text view styled through the Prism style attribute. Its background and text
 * appearance are handled by helpers. Both helpers read the XML attributes once in init, and later
 * background and appearance changes go through them.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView
import us.zoom.prism.R
import us.zoom.proguard.FontWeightHelper
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.TextAppearanceHelper

class ZMPrismCheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismCheckedTextStyle,
) : AppCompatCheckedTextView(
    context,
    attrs,
    defStyleAttr,
), ZMPrismText {

    /**
     * Property initializers run before the init block, so both helpers exist when load is called.
     */
    private val backgroundHelper = PrismBackgroundHelper(this)
    private val textAppearanceHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.load(attrs, defStyleAttr)
        textAppearanceHelper.load(attrs, defStyleAttr)
    }

    /**
     * Routes the resource to the helper instead of calling super.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.setBackgroundResource(resId)
    }

    override fun setFontWeight(fontWeight: Int) {
        FontWeightHelper.applyFontWeight(this, fontWeight)
    }

    /**
     * Super applies the appearance first, and then the helper receives the same resource.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textAppearanceHelper.setTextAppearance(resId)
    }
}
