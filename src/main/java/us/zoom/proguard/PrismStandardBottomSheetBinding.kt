package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDragHandleView
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar

/**
 * The views that ZMPrismStandardBottomSheet adds to itself, above its content: the drag handle
 * and the toolbar shown when the sheet fills the screen (hidden at first).
 */
class PrismStandardBottomSheetBinding private constructor(
    val root: ViewGroup,
    val dragHandleView: ZMPrismBottomSheetDragHandleView,
    val toolBar: ZMPrismFullScreenDialogToolbar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PrismStandardBottomSheetBinding {
            val context = inflater.context
            val dragHandle = ZMPrismBottomSheetDragHandleView(context)
            parent.addView(
                dragHandle,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val toolbar = ZMPrismFullScreenDialogToolbar(context).apply { visibility = View.GONE }
            parent.addView(
                toolbar,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            return PrismStandardBottomSheetBinding(parent, dragHandle, toolbar)
        }
    }
}
