/*
 * Hands every string a flow emits to the component's onInvitationPageShouldShow, one call per
 * value.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class InvitationPageCollector(
    private val component: ZappAppComponent
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        component.onInvitationPageShouldShow(value)
    }
}
