/*
 * Provides a general Prism-styled text view. Before the superclass sees the context, the context
 * is wrapped with the view's default style. Two helpers handle the background and compound
 * drawables: they load XML attributes in init and take over the matching setters afterwards.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.prism.R
import us.zoom.proguard.CompoundDrawableHelper
import us.zoom.proguard.FontWeightHelper
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.ThemeWrapperHelper

/**
 * Prism styled general TextView
 */
open class ZMPrismTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismTextViewStyle,
) : AppCompatTextView(
    ThemeWrapperHelper.wrap(context, attrs, defStyleAttr, R.style.ZMPrismTextView),
    attrs,
    defStyleAttr,
), ZMPrismText {

    /**
     * Both helpers are built from this view before init loads attributes into them.
     */
    private val backgroundHelper = PrismBackgroundHelper(this)
    private val compoundDrawableHelper = CompoundDrawableHelper(this)

    init {
        backgroundHelper.load(attrs, defStyleAttr)
        compoundDrawableHelper.load(attrs, defStyleAttr)
    }

    /**
     * Bypasses super, so background resources are always applied through the helper.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.setBackgroundResource(resId)
    }

    /**
     * Resource IDs for start, top, end and bottom go to the helper instead of the platform method.
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int,
    ) {
        compoundDrawableHelper.setCompoundDrawablesRelative(start, top, end, bottom)
    }

    /**
     * Same as the relative variant but with absolute left and right sides.
     */
    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        compoundDrawableHelper.setCompoundDrawables(left, top, right, bottom)
    }

    /**
     * Font weight is applied through the shared helper rather than by this class.
     */
    override fun setFontWeight(fontWeight: Int) {
        FontWeightHelper.applyFontWeight(this, fontWeight)
    }

    /**
     * The platform appearance is applied first, and then the drawable helper gets the same
     * resource ID.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        compoundDrawableHelper.setTextAppearance(resId)
    }
}
