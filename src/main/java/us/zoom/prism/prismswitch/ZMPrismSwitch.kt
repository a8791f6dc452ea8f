/*
 * Builds a Material switch whose prism attributes are read by two helpers at construction, from
 * the same attribute set and default style attribute. Later background and text appearance changes
 * also go to those helpers, and null on/off texts become empty strings.
 */
package us.zoom.prism.prismswitch

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.materialswitch.MaterialSwitch
import us.zoom.prism.R
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.TextAppearanceHelper

/**
 * [ZMPrismSwitch] extends [MaterialSwitch], [PrismBackgroundHelper] and [TextAppearanceHelper] are
 * used to resolve prism attributes.
 */
class ZMPrismSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismSwitchStyle
) : MaterialSwitch(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block so both helpers already exist when it calls them.
     */
    private val backgroundHelper = PrismBackgroundHelper(this)
    private val textHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper.loadFromAttributes(attrs, defStyleAttr)
        // Replace missing on/off texts with empty ones.
        if (super.getTextOn() == null) {
            textOn = ""
        }
        if (super.getTextOff() == null) {
            textOff = ""
        }
    }

    override fun setBackgroundResource(resid: Int) {
        // super is not called, so the resource is applied only through the helper.
        backgroundHelper.setBackgroundResource(resid)
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textHelper.setTextAppearance(resId)
    }
}
