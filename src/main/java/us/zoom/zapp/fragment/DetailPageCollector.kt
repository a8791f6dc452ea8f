/*
 * Collects context updates and shows the matching detail page through the component; this behaves
 * the same as ContextCollector, since both call showDetailPageByZappContext.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.zapp.protos.ZappProtos.ZappContext

internal class DetailPageCollector(
    private val component: ZappLauncherComponent
) : FlowCollector<ZappContext> {

    override suspend fun emit(value: ZappContext) = onZappContextUpdated(value)

    private suspend fun onZappContextUpdated(context: ZappContext) {
        component.showDetailPageByZappContext(context)
    }
}
