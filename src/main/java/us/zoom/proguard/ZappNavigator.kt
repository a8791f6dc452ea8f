package us.zoom.proguard

import android.app.Activity
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappAppActivity
import us.zoom.zapp.fragment.ZappAppFragment
import us.zoom.zapp.viewmodel.ZappExtViewModel
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/**
 * Opens the app pages of the main app instance: an app's page is a screen of its own (ZappAppActivity).
 */
object ZappNavigator {

    /** Opens the app's page; at its home address when given, else the app is asked for. */
    fun openApp(activity: Activity, appId: String, homeUrl: String? = null) {
        ZappAppActivity.start(
            activity,
            ZappAppFragment::class.java.name,
            ZappStartArguments.forApp(ZappAppInst.PT_INST, appId, homeUrl).toBundle(),
            -1,
            0
        )
    }

    /** Shows an app that is opened already. */
    fun launchApp(activity: Activity, appId: String) {
        openApp(activity, appId)
    }

    /** Whether an app (other than the launcher) is opened in the app instance. */
    fun hasOpenedApp(appInst: ZappAppInst): Boolean {
        val launcherId = ZappExternalViewModel.getInstance(appInst).getLauncherContext()?.appId
        return ZappExtViewModel.getInstance(appInst).getTabManager().getApps().any { it.appId != launcherId }
    }

    /** In the meeting the launcher is a panel of the meeting's screen: the back key is the meeting's. */
    fun shouldIgnoreBackPress(appInst: ZappAppInst): Boolean = appInst == ZappAppInst.CONF_INST
}
