package us.zoom.uicommon.utils

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import us.zoom.uicommon.widget.view.ZMKeyboardDetector

/** The soft keyboard detector of an activity: one ZMKeyboardDetector added to its content view. */
object ZmKeyboardDetector2 {
    @JvmStatic
    fun create(activity: FragmentActivity): ZMKeyboardDetector? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        for (i in 0 until content.childCount) {
            (content.getChildAt(i) as? ZMKeyboardDetector)?.let { return it }
        }
        return ZMKeyboardDetector(activity).also { content.addView(it, 0, ViewGroup.LayoutParams(0, 0)) }
    }
}
