/*
 * Forwards each authorization result that a flow emits to the launcher component's
 * onAuthResultReceived, so the collector suspends until the component has handled it.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos.ZappAuthorizeResult

internal class AuthResultCollector(
    private val component: ZappLauncherComponent
) : FlowCollector<ZappAuthorizeResult> {
    override suspend fun emit(value: ZappAuthorizeResult) = emitAuthResult(value)
    private suspend fun emitAuthResult(authResult: ZappAuthorizeResult) {
        component.onAuthResultReceived(authResult)
    }
}
