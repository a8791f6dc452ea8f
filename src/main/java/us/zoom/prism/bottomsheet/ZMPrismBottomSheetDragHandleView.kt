/*
 * A Material drag handle whose background and image resources are routed through Prism helpers.
 * Both helpers are configured from the same attributes and default style attribute. While the
 * handle is disabled, it drops the expand and collapse accessibility actions.
 */
package us.zoom.prism.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo

import com.google.android.material.bottomsheet.BottomSheetDragHandleView

import us.zoom.prism.R
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.PrismImageHelper

class ZMPrismBottomSheetDragHandleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ZMPrismBottomSheetDragHandleStyle
) : BottomSheetDragHandleView(context, attrs, defStyleAttr) {
    
    private val backgroundDelegate = PrismBackgroundHelper(this)
    private val imageDelegate = PrismImageHelper(this)
    
    init {
        backgroundDelegate.applyAttributes(attrs, defStyleAttr)
        imageDelegate.applyAttributes(attrs, defStyleAttr)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // A disabled handle cannot change the sheet, so assistive services are not offered expand
        // or collapse for it.
        if (!isEnabled) {
            val actionList = info.actionList
            val actionExpand: AccessibilityNodeInfo.AccessibilityAction? = actionList
                .firstOrNull { it.id == AccessibilityNodeInfo.ACTION_EXPAND }
            val actionCollapse: AccessibilityNodeInfo.AccessibilityAction? = actionList
                .firstOrNull { it.id == AccessibilityNodeInfo.ACTION_COLLAPSE }

            info.removeAction(actionExpand)
            info.removeAction(actionCollapse)
        }
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundDelegate.setBackgroundResource(resid)
    }

    /**
     * Resource images go through the image helper, not the base view's lookup.
     */
    override fun setImageResource(resId: Int) {
        imageDelegate.setImageResource(resId)
    }
}
