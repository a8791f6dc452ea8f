/*
 * Holds one appId and, when called as a two-argument function, has the given ZappLaunchLogic
 * launch that app with the given manager.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager

internal class ZappAppComponentFreshZappClosure(private val appId: String) :
    (ZappLaunchLogic, ZappManager) -> Unit {
    override fun invoke(logic: ZappLaunchLogic, manager: ZappManager) {
        logic.launch(appId, manager)
    }
}
