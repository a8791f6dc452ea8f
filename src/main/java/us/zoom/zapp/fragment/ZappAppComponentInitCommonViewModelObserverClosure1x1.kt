/*
 * Forwards a verified-URL result to the held receiver, cast to ZappAppComponent, through
 * onOpenVerifiedZappPage.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappVerifyUrlResult

internal class ZappAppComponentInitCommonViewModelObserverClosure1x1(
    private val receiver: Any
) : (ZappVerifyUrlResult) -> Unit {
    override fun invoke(result: ZappVerifyUrlResult) {
        (receiver as ZappAppComponent).onOpenVerifiedZappPage(result)
    }
}
