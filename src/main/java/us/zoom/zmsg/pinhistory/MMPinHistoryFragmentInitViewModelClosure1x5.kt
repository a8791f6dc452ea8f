/*
 * Clears stateFlow and the adapter loading state that MMPinHistoryFragmentInitViewModelClosure1x4
 * sets.
 */
package us.zoom.zmsg.pinhistory

internal class MMPinHistoryFragmentInitViewModelClosure1x5(private val fragment: MMPinHistoryFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.stateFlow.value = false
        fragment.fragmentAdapter.setLoading(false)
    }
}
