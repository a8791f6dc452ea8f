/*
 * Collects context values from a flow and asks the component to show the detail page for each one,
 * in the order they arrive.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos.ZappContext

internal class ContextCollector(
    private val component: ZappLauncherComponent
) : FlowCollector<ZappContext> {
    override suspend fun emit(value: ZappContext) = onZappContextEmitted(value)
    private suspend fun onZappContextEmitted(context: ZappContext) {
        component.showDetailPageByZappContext(context)
    }
}
