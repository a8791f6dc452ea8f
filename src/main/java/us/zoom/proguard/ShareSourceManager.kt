package us.zoom.proguard

import android.view.View
import androidx.fragment.app.FragmentActivity
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getInstance

/** Where the meeting screen's views find its share source state (the share source view model of their activity). */
internal object ShareSourceManager {

    fun getShareSourceViewModel(view: View?): ShareSourceViewModel? =
        view?.let { DensityUtil.findActivity(it) }?.getInstance()

    /** The share source that the share viewer selector shows now, or null. */
    fun getSelectorState(activity: FragmentActivity?): ShareSource? = activity?.getInstance()?.displayShareSource

    /** What the meeting's services ask of the screen's share sources. */
    object ShareSourceHelper {

        /** The share source that the screen shows now, or null. */
        @JvmStatic
        fun getShareSource(activity: FragmentActivity?): ShareSource? = getSelectorState(activity)
    }
}
