/*
 * Builds a phone-tab banner's views in code rather than from a layout file. The root is a vertical
 * LinearLayout padded on all four sides, holding four full-width text lines and then a horizontal
 * action row whose children sit at the end, centred vertically. The title is 14sp; the warning,
 * content and JS-action lines are 12sp. inflate returns the binding that holds them, and the root
 * joins parent only when a parent is given and attachToParent is true.
 */
package us.zoom.proguard

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The views of a phone-tab banner: the title, the warning, content and JS-action lines under it, and the action
 * row at the end.
 */
class PhoneTabBannerBinding private constructor(
    val root: LinearLayout,
    val tvTitle: TextView,
    val tvWarning: TextView,
    val tvContent: TextView,
    val tvJsAction: TextView,
    val actionContainer: LinearLayout,
) {
    companion object {
        private const val PADDING_DP = 12f

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhoneTabBannerBinding {
            val context = inflater.context
            // setPadding takes pixels, so the dp value goes through dip2px first.
            val padding = DensityUtil.dip2px(context, PADDING_DP)
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Each call makes a line and adds it to root at once, so lines stack in call order:
            // title, warning, content, JS action; the action row added after them ends up last.
            fun line(textSizeSp: Float): TextView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
                root.addView(
                    this,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            val title = line(14f)
            val warning = line(12f)
            val content = line(12f)
            val jsAction = line(12f)
            val actions = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            root.addView(
                actions,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // Otherwise root comes back unattached, carrying its own MATCH_PARENT by WRAP_CONTENT
            // params.
            if (parent != null && attachToParent) {
                parent.addView(root)
            }
            return PhoneTabBannerBinding(root, title, warning, content, jsAction, actions)
        }
    }
}
