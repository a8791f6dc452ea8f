package us.zoom.proguard

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Tips shown over the meeting. */
object TipsUtils {
    /** Dismisses the tip shown under [tag] in [manager], if any. */
    @JvmStatic
    fun dismissTip(manager: FragmentManager, tag: String) {
        (manager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
