/*
 * When called, closes the hosting activity if the open result names the app already shown in the
 * manager's container layout.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappOpenResult

internal class ZappAppComponentHandleJsAppActionClosure(
    private val result: ZappOpenResult,
    private val component: ZappAppComponent
) : (ZappLaunchLogic, ZappManager) -> Unit {
    override fun invoke(logic: ZappLaunchLogic, manager: ZappManager) {
        // With no container layout, this matches only a null result appId; the attached fragment
        // must be a ZappAppFragment, and finish is skipped without an activity.
        if (result.appId == manager.containerLayout?.appId) {
            (component.getAttachedFragment() as ZappAppFragment).activity?.finish()
        }
    }
}
