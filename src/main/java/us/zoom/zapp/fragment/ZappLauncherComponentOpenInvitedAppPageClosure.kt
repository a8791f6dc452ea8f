/*
 * Routes an invited app. If the manager already has the app, it is launched from the fragment's
 * activity through the navigator. Otherwise the UI view model opens it when external setup is
 * ready, and if setup is not ready the launcher page is shown instead.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappNavigator

internal class ZappLauncherComponentOpenInvitedAppPageClosure(
    private val invitedId: String,
    private val component: ZappLauncherComponent
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        if (manager.hasApp(invitedId)) {
            (component.attachedFragment as ZappLauncherFragment).activity?.let {
                ZappNavigator.launchApp(it, invitedId)
            }
        } else {
            if (component.checkExternalReady()) {
                component.getZappUIViewModel()?.openApp(invitedId)
            } else {
                component.openLauncherPageFromCallback()
            }
        }
    }
}
