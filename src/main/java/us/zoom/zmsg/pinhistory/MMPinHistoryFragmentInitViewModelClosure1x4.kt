/*
 * At load start, sets stateFlow true only when the adapter has no data, and turns on the adapter's
 * loading state.
 */
package us.zoom.zmsg.pinhistory

internal class MMPinHistoryFragmentInitViewModelClosure1x4(private val fragment: MMPinHistoryFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.stateFlow.value = fragment.fragmentAdapter.getData().isEmpty()
        fragment.fragmentAdapter.setLoading(true)
    }
}
