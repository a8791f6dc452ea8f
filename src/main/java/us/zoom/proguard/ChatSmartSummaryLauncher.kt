/*
 * Passes the fragment manager and arguments, unread and unchecked, to the shared sheet helper with
 * the smart-summary message type.
 */
package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.module.data.types.ZmZappMsgType

/** Opens a chat's smart summary sheet. */
object ChatSmartSummaryLauncher {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, args: Bundle) {
        ZappFragmentClasses.showSheet(fragmentManager, args, ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY)
    }
}
