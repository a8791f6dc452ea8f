package us.zoom.zapp.helper

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappNavigator
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappLauncherFragment
import us.zoom.zapp.viewmodel.ZappExtViewModel
import us.zoom.zapp.viewmodel.ZappTitleBarViewModel

/**
 * The Zoom Apps pages of an activity.
 */
object ZappHelper {

    /** The launcher shown in the activity loads its home page again (as its title bar's apps button does). */
    fun refreshZappActivity(activity: Activity?) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        fragmentActivity.supportFragmentManager.fragments
            .filter { it is ZappLauncherFragment && it.view != null }
            .forEach {
                ViewModelProvider(it).get(ZappTitleBarViewModel::class.java)
                    .onAction(ZappTitleBarAction.ZappTitleBarActionGroup)
            }
    }

    /** Whether the meeting's apps panel is showing. */
    fun isZappVisible(activity: Activity): Boolean =
        ServiceLocator.getInstance().getService(IZmMeetingService::class.java)?.isMultitaskShowing == true

    /** Shows the app opened last in the meeting. */
    fun showZapp(activity: Activity) {
        val app = ZappExtViewModel.getInstance(ZappAppInst.CONF_INST).getTabManager().getApps().lastOrNull() ?: return
        ZappNavigator.launchApp(activity, app.appId)
    }
}
