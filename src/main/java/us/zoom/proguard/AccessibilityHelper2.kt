package us.zoom.proguard

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Orders the accessibility traversal of a prism container's children by the
 * prismAccessibilityOrder of their layout params: each ordered child is read after the one
 * with the next lower order.
 */
object AccessibilityHelper2 {

    @JvmStatic
    fun applyAccessibilityOrder(group: ViewGroup, info: AccessibilityNodeInfo) {
        val ordered = ArrayList<Pair<Int, View>>()
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            val order = (child.layoutParams as? AccessibilityOrderParams)?.accessibilityOrder ?: 0
            if (order > 0) {
                ordered.add(order to child)
            }
        }
        if (ordered.size < 2) {
            return
        }
        ordered.sortBy { it.first }
        var previous: View? = null
        for ((_, child) in ordered) {
            if (child.id == View.NO_ID) {
                child.id = View.generateViewId()
            }
            previous?.let { child.accessibilityTraversalAfter = it.id }
            previous = child
        }
    }

    @JvmStatic
    fun onInitializeAccessibilityNodeInfo(group: ViewGroup, info: AccessibilityNodeInfo) =
        applyAccessibilityOrder(group, info)
}
