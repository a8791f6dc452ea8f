/*
 * Opens the app of a saved ZappContext through the logic and manager it is given, and passes along
 * the context's HTTPS headers.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentOnOpenZappLauncherPageClosure(private val zappContext: ZappProtos.ZappContext) : (ZappLaunchLogic, ZappManager) -> Unit {
    override fun invoke(logic: ZappLaunchLogic, manager: ZappManager) {
        // The third argument is the same literal on every call.
        logic.openApp(
            manager,
            zappContext.appId, 
            "error:need_restart",  
            zappContext.httpsHeadersMap
        )
    }
}
