/*
 * Mirrors each boolean from a flow into the component's pending-show flag and into the UI view
 * model's show state.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val component: ZappLauncherComponent
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onStateChanged(value)
    private fun onStateChanged(isStart: Boolean) {
        // The flag is set even when uiViewModel is null, so the component keeps the latest value.
        component.isPendingShow = isStart
        component.uiViewModel?.updateShowState(isStart)
    }
}
