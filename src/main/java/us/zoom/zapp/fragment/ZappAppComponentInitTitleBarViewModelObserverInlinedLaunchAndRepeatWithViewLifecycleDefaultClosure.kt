/*
 * Collects the component's title bar action flow into a TitleBarActionCollector while the
 * fragment's view lifecycle is at least mainActiveState. Collection is cancelled below that state
 * and restarted on return.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ZappAppComponentInitTitleBarViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappAppComponent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
            // If the view model or its flow is null, the block ends at once and nothing is
            // collected until the next restart.
            component.getTitleBarViewModel()?.getTitleBarActionFlow()?.collect(TitleBarActionCollector(component))
        }
    }
}
