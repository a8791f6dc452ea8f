/*
 * Passes each ZappOpenResult a flow emits, unchanged, to the component's
 * onZappOpenRequestReceived, in the order the flow emits them.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappOpenResult

internal class ZappOpenRequestCollector(
    private val component: ZappAppComponent
) : FlowCollector<ZappOpenResult> {
    override suspend fun emit(value: ZappOpenResult) {
        component.onZappOpenRequestReceived(value)
    }
}
