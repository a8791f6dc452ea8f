package us.zoom.zapp

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZappAccountManager
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappExtViewModel
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/**
 * The Zoom Apps service of the app's (PT) process, registered as IZmZappService: the apps that an account opened
 * here, and the launcher it had, are its own, so they close when the account signs out or another one signs in.
 */
class ZmZappPtServiceImpl : AbsZappServiceImpl() {

    override val accountManager: ZappAccountManager = object : ZappAccountManager {
        override fun handleLoginSuccess() = closeAccountApps()

        override fun handleLogout() = closeAccountApps()
    }

    private fun closeAccountApps() {
        Logger2.info(TAG, "closing the apps of the account that was signed in")
        ZappExtViewModel.getInstance(ZappAppInst.PT_INST).getTabManager().reset()
        ZappExternalViewModel.getInstance(ZappAppInst.PT_INST).apply {
            setLauncherContext(null)
            setSdkReady(false)
        }
    }

    private companion object {
        const val TAG = "ZmZappPtServiceImpl"
    }
}
