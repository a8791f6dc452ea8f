package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappAppFragment

/**
 * Opens the meeting's sidecar: the sidecar app's page ("appId", at "url") over the meeting's screen, its address kept
 * by the sidecar's logic (bound to the module's sidecar SDK).
 */
object SidecarLauncher {
    @JvmStatic
    fun launch(fragmentManager: FragmentManager, args: Bundle) {
        val appId = args.getString("appId") ?: return
        val url = args.getString("url")
        val module = ZappModuleManager.getZappModule()
        if (module is ZappModuleImpl) {
            val logic = module.sideCarApp.logic ?: SideCarLogic().also { module.sideCarApp.bind(it) }
            logic.sidecarUrl = url
        }
        val fragment = ZappAppFragment().apply {
            arguments = ZappStartArguments.forApp(ZappAppInst.CONF_INST, appId, url).toBundle()
        }
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, ZappAppFragment::class.java.name)
            .commitAllowingStateLoss()
    }
}
