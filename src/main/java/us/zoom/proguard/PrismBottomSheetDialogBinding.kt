/*
 * Builds the bottom sheet dialog's views in code: a vertical LinearLayout, full width and as tall
 * as its content, stacking the drag handle, the full-screen toolbar and a FrameLayout for the
 * content, in that order, each full width and wrapping its height. inflate only creates and
 * returns them; nothing is attached to a parent.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDragHandleView
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar

/**
 * The views of ZMPrismBottomSheetDialog: a vertical root holding the drag handle, the toolbar
 * shown when the sheet fills the screen (hidden at first) and the content container.
 */
class PrismBottomSheetDialogBinding private constructor(
    val root: LinearLayout,
    val dragHandleView: ZMPrismBottomSheetDragHandleView,
    val toolBar: ZMPrismFullScreenDialogToolbar,
    val container: FrameLayout,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PrismBottomSheetDialogBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            val dragHandle = ZMPrismBottomSheetDragHandleView(context)
            // The order of the addView calls sets the top-to-bottom order of the sheet.
            root.addView(
                dragHandle,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // GONE rather than INVISIBLE, so the toolbar takes no height and the content sits
            // right under the drag handle until the toolbar is made visible.
            val toolbar = ZMPrismFullScreenDialogToolbar(context).apply { visibility = View.GONE }
            root.addView(
                toolbar,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // The sheet's content goes into this FrameLayout; its WRAP_CONTENT height lets the
            // sheet grow with what it holds.
            val container = FrameLayout(context)
            root.addView(
                container,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            return PrismBottomSheetDialogBinding(root, dragHandle, toolbar, container)
        }
    }
}
