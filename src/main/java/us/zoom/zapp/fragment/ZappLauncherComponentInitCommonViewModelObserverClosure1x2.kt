/*
 * Forwards each ZappAuthInfo it receives to the receiver's onOpenAuthPage.
 */
package us.zoom.zapp.fragment

import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentInitCommonViewModelObserverClosure1x2(private val receiver: Any) : (ZappProtos.ZappAuthInfo) -> Unit {
    /**
     * Throws ClassCastException unless receiver is a ZappLauncherComponent.
     */
    override fun invoke(p1: ZappProtos.ZappAuthInfo) {
        (receiver as ZappLauncherComponent).onOpenAuthPage(p1)
    }
}
