package us.zoom.zapp.phoneapp.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.zoom.zapp.data.ZappAppInst

/**
 * The bottom sheet of the phone's SMS summary app, opened from an SMS thread with the app's arguments; its UI is
 * PhoneSmsSummaryUI.
 */
class PhoneSmsSummaryFragment : BottomSheetDialogFragment() {

    private val ui by lazy(LazyThreadSafetyMode.NONE) { PhoneSmsSummaryUI(this, ZappAppInst.PT_INST) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ui.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.onViewCreated(view, savedInstanceState)
        ui.notifyDataReady()
        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            ui.setBottomSheet(behavior)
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
