package us.zoom.zapp.phoneapp.sms

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.proguard.ZappSheetFragment
import us.zoom.zapp.data.ZappAppInst

/**
 * The bottom sheet of the phone's SMS summary app, opened from an SMS thread with the app's arguments; its UI is
 * PhoneSmsSummaryUI.
 */
class PhoneSmsSummaryFragment : ZappSheetFragment() {

    override val ui: PhoneSmsSummaryUI by lazy(LazyThreadSafetyMode.NONE) { PhoneSmsSummaryUI(this, ZappAppInst.PT_INST) }

    override fun onSheetBehavior(behavior: BottomSheetBehavior<out ViewGroup>) = ui.setBottomSheet(behavior)
}
