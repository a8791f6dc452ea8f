/*
 * Delivers each ZappPageStateEvent a flow emits to the component's onZappPageStateChanged, one
 * call per event, in emission order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappPageStateEvent

internal class PageStateCollector(
    private val component: ZappAppComponent
) : FlowCollector<ZappPageStateEvent> {

    override suspend fun emit(value: ZappPageStateEvent) {
        component.onZappPageStateChanged(value)
    }
}
