/*
 * Flow collector that passes each emitted Boolean to the fragment's swipe-refresh view: true shows
 * the spinner, false hides it.
 */
package us.zoom.zmsg.fragment.comm

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshStateCollector(private val fragment: MMCommMsgListFragment) : FlowCollector<Boolean> {

    suspend fun onRefreshState(value: Boolean) {
        fragment.binding.cmlSwipeRefresh.setRefreshing(value)
    }

    /**
     * Each emission goes through onRefreshState, which reads the fragment's binding, so collection
     * must stop before the binding becomes unavailable.
     */
    override suspend fun emit(value: Boolean) {
        onRefreshState(value)
    }
}
