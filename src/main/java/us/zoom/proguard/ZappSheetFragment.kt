package us.zoom.proguard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet of an app's sheet UI (ZappBaseUI): the UI makes the sheet's view, takes its bottom sheet's
 * behavior, and hears when the sheet is swiped away.
 */
abstract class ZappSheetFragment : BottomSheetDialogFragment() {

    protected abstract val ui: ZappBaseUI<*>

    /** The UI takes the sheet's behavior (its accessibility actions follow the sheet's states). */
    protected abstract fun onSheetBehavior(behavior: BottomSheetBehavior<out ViewGroup>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ui.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.onViewCreated(view, savedInstanceState)
        ui.notifyDataReady()
        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            onSheetBehavior(behavior)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        ui.onSheetHidden()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
    }

    override fun onDestroyView() {
        ui.onDestroyView()
        super.onDestroyView()
    }
}
