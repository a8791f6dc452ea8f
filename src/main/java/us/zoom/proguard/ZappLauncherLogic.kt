/*
 * Sends every open, page and load request to the manager's openApp, ignoring the type argument.
 * launch rebuilds an app's page from its current address and headers. Installing either shows the
 * in-client authorization page or hands the address to an external viewer.
 */
package us.zoom.proguard

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappExternalViewModel

/**
 * The launch logic of the Zoom Apps pages of an app instance (the launcher's and the apps').
 */
class ZappLauncherLogic(private val appInst: ZappAppInst) : ZappLaunchLogic {

    companion object {
        private const val TAG = "ZappLauncherLogic"
        const val LAUNCH_MODE_IN_CLIENT = 0
    }

    override fun openApp(manager: ZappManager, appId: String, url: String, headers: Map<String, String>?): ZappApp? =
        manager.openApp(appId, url, headers)

    override fun openAppPage(manager: ZappManager, type: Int, appId: String, url: String, headers: Map<String, String>?) {
        manager.openApp(appId, url, headers)
    }

    override fun loadUrl(manager: ZappManager, type: Int, appId: String, url: String, headers: Map<String, String>?) {
        manager.openApp(appId, url, headers)
    }

    override fun openFromCache(manager: ZappManager, appId: String): Boolean = manager.openFromCache(appId)

    override fun launch(appId: String, manager: ZappManager) {
        // With no app or no current address, nothing is relaunched. createWebView closes the old
        // app and opens a fresh one in its place.
        val app = manager.getApp(appId) ?: return
        val url = app.currentUrl() ?: return
        val headers = app.headers
        manager.createWebView(appId, url, headers, this)
    }

    override fun launchApp(manager: ZappManager, fragment: Fragment, appId: String, launchMode: Int, installUrl: String) {
        Logger2.info(TAG, "launchApp $appId launchMode=$launchMode")
        // Any mode other than 0 opens an external view, which does nothing when the fragment has
        // no activity.
        if (launchMode == LAUNCH_MODE_IN_CLIENT) {
            manager.showAuthPage(appId, installUrl)
        } else {
            fragment.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(installUrl)))
        }
    }

    override fun onAppDisplayed(webView: ZmSafeWebView, appId: String?) {
        // Only the launcher's own app sets the SDK ready. With no launcher context, a null appId
        // also matches.
        if (appId == ZappExternalViewModel.getInstance(appInst).getLauncherContext()?.appId) {
            ZappExternalViewModel.getInstance(appInst).setSdkReady(true)
        }
    }
}
