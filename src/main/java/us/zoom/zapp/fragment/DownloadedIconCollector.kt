/*
 * Relays each collected string pair, unchanged and unsplit, to the component's
 * onDownloadedIconReceived.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadedIconCollector(
    private val component: ZappAppComponent
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        component.onDownloadedIconReceived(value)
    }
}
