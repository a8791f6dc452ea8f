/*
 * Extends LinearLayout so each child can carry an accessibility order, and the background is
 * applied through PrismBackgroundHelper. Inflated children get the order from XML through
 * generateLayoutParams(attrs). Params added in code are converted by the other overload, which
 * keeps the order only when they already are this class's LayoutParams. When accessibility info is
 * built, the platform fills it first and AccessibilityHelper2 receives the view and info
 * afterwards.
 */
package us.zoom.prism.layout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import us.zoom.prism.R
import us.zoom.proguard.AccessibilityHelper2
import us.zoom.proguard.AccessibilityOrderParams
import us.zoom.proguard.PrismBackgroundHelper

public open class ZMPrismLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Helper class to dynamically update the background from an [AttributeSet]
     */
    private val backgroundHelper = PrismBackgroundHelper(this)

    init {
        // This must follow the backgroundHelper declaration. Property initializers and init blocks
        // run in source order, so placed earlier the helper would still be null.
        backgroundHelper.applyAttributes(attrs, defStyleAttr)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        AccessibilityHelper2.onInitializeAccessibilityNodeInfo(this, info)
    }

    public override fun setBackgroundResource(resid: Int) {
        // super is never called here, so the helper alone decides how the resource is applied.
        backgroundHelper.setBackgroundResource(resid)
    }

    /**
     * We override this method to support [LayoutParams] that allow us to set the order in which
     * nodes will populate the accessibility information node.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): LayoutParams = when (lp) {
        is LayoutParams -> {
            // Smart casts pick the most specific copy constructor, so margins, weight and gravity
            // survive where the source has them. accessibilityOrder is copied only in this branch;
            // in every other branch it stays 0.
            LayoutParams(lp)
        }
        is LinearLayout.LayoutParams -> {
            LayoutParams(lp)
        }
        is ViewGroup.MarginLayoutParams -> {
            LayoutParams(lp)
        }
        else -> {
            LayoutParams(lp)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // These match LinearLayout's own defaults: horizontal wraps both sides, and vertical fills
        // the width.
        return when (orientation) {
            HORIZONTAL -> LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            else -> LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }

    public class LayoutParams : LinearLayout.LayoutParams, AccessibilityOrderParams {

        override var accessibilityOrder: Int = 0

        public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ZMPrismLinearLayout_Layout,
            )
            accessibilityOrder =
                a.getInt(R.styleable.ZMPrismLinearLayout_Layout_prismAccessibilityOrder, 0)
            // This returns the TypedArray for reuse, so it must not be read afterwards.
            a.recycle()
        }

        public constructor(width: Int, height: Int) : super(width, height)

        public constructor(width: Int, height: Int, weight: Float) : super(width, height, weight)

        public constructor(source: ViewGroup.LayoutParams) : super(source)

        public constructor(source: ViewGroup.MarginLayoutParams) : super(source)

        public constructor(source: LinearLayout.LayoutParams) : super(source)

        public constructor(source: LayoutParams) : super(source) {
            accessibilityOrder = source.accessibilityOrder
        }

        public companion object {
            public const val MATCH_PARENT: Int = -1
            public const val WRAP_CONTENT: Int = -2
        }
    }
}
