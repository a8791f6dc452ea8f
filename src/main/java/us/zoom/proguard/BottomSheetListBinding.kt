/*
 * Builds a vertical sheet in code without a layout file. A header row holds a title, which takes
 * the spare width, and a clickable Close text; a list sits below the header. inflate returns those
 * views bundled together, so the title text, the close action and the list adapter are left to
 * whoever uses the binding.
 */
package us.zoom.proguard

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import us.zoom.videomeetings.R

/**
 * The views of a bottom sheet that shows a list: a header with the title and a close button, the list below.
 */
class BottomSheetListBinding private constructor(
    val root: LinearLayout,
    val tvTitle: TextView,
    val tvClose: TextView,
    val listView: ListView,
) {
    companion object {
        private const val PADDING_DP = 16

        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomSheetListBinding {
            // Only the inflater's context is used; no layout resource is inflated.
            val context = inflater.context
            // Converts 16 dp to pixels by the screen density. For example, at density 2.75 this
            // gives 44 px; a fraction would be truncated.
            val padding = (PADDING_DP * context.resources.displayMetrics.density).toInt()
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            val title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
            // Width 0 with weight 1 gives the title all the width the close text leaves, which
            // pushes the close text to the row's end.
            header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val close = TextView(context).apply {
                setText(R.string.zm_btn_close)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // No click listener is set here, so the close action has to be attached to tvClose
                // afterwards.
                isClickable = true
            }
            header.addView(
                close,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            root.addView(
                header,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            val list = ListView(context)
            // Wraps its content height and sits below the header in the vertical root.
            root.addView(
                list,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            return BottomSheetListBinding(root, title, close, list)
        }
    }
}
