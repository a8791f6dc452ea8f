/*
 * Forwards each ZappContext it receives to the receiver's onOpenZappLauncherPage.
 */
package us.zoom.zapp.fragment

import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentInitCommonViewModelObserverClosure1x1(private val receiver: Any) : (ZappProtos.ZappContext) -> Unit {
    /**
     * Throws ClassCastException unless receiver is a ZappLauncherComponent.
     */
    override fun invoke(p1: ZappProtos.ZappContext) {
        (receiver as ZappLauncherComponent).onOpenZappLauncherPage(p1)
    }
}
