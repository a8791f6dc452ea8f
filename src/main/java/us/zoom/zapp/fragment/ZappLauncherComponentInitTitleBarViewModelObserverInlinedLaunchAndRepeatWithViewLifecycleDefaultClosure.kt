/*
 * Runs as a coroutine body. Each time the fragment's view lifecycle reaches mainActiveState, it
 * starts a new TitleBarActionCollector. That collector takes in titleBarActions until the state is
 * lost.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects title bar actions while the view lifecycle is at least [mainActiveState].
 */
class ZappLauncherComponentInitTitleBarViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappLauncherComponent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fragment throws IllegalStateException here if its view does not exist yet.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
            // If the view model or its flow is null, nothing is collected until the next restart.
            component.titleBarViewModel?.titleBarActions?.collect(TitleBarActionCollector(component))
        }
    }
}
