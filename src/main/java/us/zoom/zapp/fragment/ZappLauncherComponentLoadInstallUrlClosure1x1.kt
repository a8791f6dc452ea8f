/*
 * Holds a launchApp call for later, with manager, app id, launch mode and install URL bound when
 * it is built.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager

internal class ZappLauncherComponentLoadInstallUrlClosure1x1(
    private val logic: ZappLaunchLogic,
    private val manager: ZappManager,
    private val component: ZappLauncherComponent,
    private val appId: String, 
    private val launchMode: Int,
    private val installUrl: String
) : () -> Unit {
    override fun invoke() {
        // attachedFragment is read each time this runs, not saved at construction.
        logic.launchApp(
            manager, 
            component.attachedFragment, 
            appId, 
            launchMode, 
            installUrl
        )
    }
}
