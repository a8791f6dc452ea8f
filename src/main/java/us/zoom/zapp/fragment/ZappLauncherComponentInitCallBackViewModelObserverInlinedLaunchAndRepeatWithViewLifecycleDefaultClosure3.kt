/*
 * Collects the callback view model's auth results into an AuthResultCollector only while the
 * fragment's view lifecycle is at least the given state, cancelling and restarting collection as
 * that state is left and re-entered.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects auth results from the callback view model while the view lifecycle is at least [mainActiveState].
 */
class ZappLauncherComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure3(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappLauncherComponent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
            // If the view model or its results are null, nothing is collected until the next
            // restart; each restart builds a fresh collector.
            component.callBackViewModel?.authResults?.collect(AuthResultCollector(component))
        }
    }
}
