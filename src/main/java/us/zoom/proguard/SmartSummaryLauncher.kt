package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/** Opens the meeting chat's smart summary sheet. */
object SmartSummaryLauncher {
    @JvmStatic
    fun launch(fragmentManager: FragmentManager, args: Bundle) = ChatSmartSummaryLauncher.show(fragmentManager, args)
}
