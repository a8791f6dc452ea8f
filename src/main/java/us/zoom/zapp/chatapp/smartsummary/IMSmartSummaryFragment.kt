package us.zoom.zapp.chatapp.smartsummary

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.proguard.ModuleManager
import us.zoom.proguard.ZappSheetFragment
import us.zoom.zapp.data.ZappAppInst

/**
 * The bottom sheet of a chat app (the smart summary and the other chat apps), opened from a chat with the chat app's
 * arguments; its UI is IMSmartSummaryUI.
 */
class IMSmartSummaryFragment : ZappSheetFragment() {

    override val ui: IMSmartSummaryUI by lazy(LazyThreadSafetyMode.NONE) {
        IMSmartSummaryUI(this, if (ModuleManager.getInstance().isConfProcess) ZappAppInst.CONF_INST else ZappAppInst.PT_INST)
    }

    override fun onSheetBehavior(behavior: BottomSheetBehavior<out ViewGroup>) = ui.setBottomSheet(behavior)
}
