/*
 * Restarts pin history: clearing pinnedMsgIds first makes the next loaded page count as the first,
 * so the list scrolls to the top.
 */
package us.zoom.zmsg.pinhistory

class MMPinHistoryFragmentInitViewModelInvokeSuspendInlinedWithStartedClosure2x1(private val fragment: MMPinHistoryFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.pinnedMsgIds.clear()
        fragment.viewModel.reload()
        fragment.viewModel.setLoading(false)
    }
}
