/*
 * A FrameLayout whose children can carry an accessibilityOrder value, read from the
 * prismAccessibilityOrder layout attribute. After the standard accessibility setup it hands its
 * node info to AccessibilityHelper2. Background resources go through PrismBackgroundHelper, and
 * every generateLayoutParams path returns the nested LayoutParams type.
 */
package us.zoom.prism.layout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import us.zoom.prism.R
import us.zoom.proguard.AccessibilityHelper2
import us.zoom.proguard.AccessibilityOrderParams
import us.zoom.proguard.PrismBackgroundHelper

open class ZMPrismFrameLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val backgroundHelper = PrismBackgroundHelper(this)

  init {
    backgroundHelper.init(attrs, defStyleAttr)
  }

  override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
    return LayoutParams(context, attrs)
  }

  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    AccessibilityHelper2.applyAccessibilityOrder(this, info)
  }

  override fun setBackgroundResource(resId: Int) {
    backgroundHelper.setBackgroundResource(resId)
  }

  class LayoutParams : FrameLayout.LayoutParams, AccessibilityOrderParams {

    /**
     * Defaults to 0 when the attribute is missing; params built in code and copies from other
     * types also start at 0, while a copy of this type keeps the source value.
     */
    override var accessibilityOrder: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismFrameLayout_Layout)
      accessibilityOrder = typedArray.getInt(R.styleable.ZMPrismFrameLayout_Layout_prismAccessibilityOrder, 0)
      typedArray.recycle()
    }

    constructor(source: ViewGroup.LayoutParams) : super(source)

    constructor(source: ViewGroup.MarginLayoutParams) : super(source)

    constructor(source: FrameLayout.LayoutParams) : super(source)

    constructor(source: LayoutParams) : super(source) {
      accessibilityOrder = source.accessibilityOrder
    }

    constructor(width: Int, height: Int) : super(width, height)

    constructor(width: Int, height: Int, gravity: Int) : super(width, height, gravity)

    companion object FrameLayoutParamsCompanion {
      const val MATCH_PARENT = FrameLayout.LayoutParams.MATCH_PARENT
      const val WRAP_CONTENT = FrameLayout.LayoutParams.WRAP_CONTENT
    }

  }

  /**
   * Branches run from most to least specific so the matching super constructor keeps FrameLayout
   * gravity or margins; only the first branch keeps accessibilityOrder.
   */
  override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams {
    return when (lp) {
      is LayoutParams -> LayoutParams(lp)
      is FrameLayout.LayoutParams -> LayoutParams(lp)
      is MarginLayoutParams -> LayoutParams(lp)
      else -> LayoutParams(lp)
    }
  }

  /**
   * Children added without params fill the parent in both dimensions.
   */
  override fun generateDefaultLayoutParams() = LayoutParams(
    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
  )

}
