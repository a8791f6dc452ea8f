/*
 * Runs when the pin history request returns nothing: logs it, shows the empty state only if the
 * adapter holds no data, and marks that no more items remain.
 */
package us.zoom.zmsg.pinhistory

import us.zoom.proguard.Logger2

internal class MMPinHistoryFragmentInitViewModelClosure1x2(private val fragment: MMPinHistoryFragment) : Function0<Unit> {
    override operator fun invoke() {
        Logger2.log(fragment.sessionId, "request pin history list returned empty")
        fragment.emptyStateFlow.value = fragment.fragmentAdapter.getData().isEmpty()
        fragment.fragmentAdapter.setHasMore(false)
    }
}
