/*
 * Applies a loaded page of pin history: clears the empty state, records message ids, refreshes the
 * adapter, and scrolls to the top on the first page.
 */
package us.zoom.zmsg.pinhistory

import us.zoom.zmsg.viewmodel.PinHistoryViewModel

internal class MMPinHistoryFragmentInitViewModelClosure1x1(private val fragment: MMPinHistoryFragment) :
    Function1<PinHistoryViewModel.Data, Unit> {
    override operator fun invoke(it: PinHistoryViewModel.Data) {
        fragment.emptyStateFlow.value = false

        // Read before addAll, because afterward the set is no longer empty and a first page could
        // not be told from later ones.
        val isEmptyState = fragment.pinnedMsgIds.isEmpty()
        fragment.pinnedMsgIds.addAll(it.messages)
        with(fragment.fragmentAdapter) {
            updateItems(it.messages)
            submitList(it.pageItems, false)
        }
        if (isEmptyState) {
            fragment.binding.cmlListView.scrollToPosition(0)
        }
    }
}
