/*
 * A suspend function object that, once launched, keeps a component-bound block running only while
 * the fragment's view lifecycle is at least mainActiveState.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure3(
    private val fragment: Fragment,
    private val mainActiveState: Lifecycle.State,
    private val component: ZappAppComponent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until the view lifecycle is destroyed, and it needs the fragment's
        // view to exist, because viewLifecycleOwner throws otherwise.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            mainActiveState,
            ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure3x1(component)
        )
    }
}
