package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ZappAppComponentInitActionSheetViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val component: ZappAppComponent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collects action sheet actions while the view lifecycle is at least in the given state
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            component.getActionSheetViewModel()?.actionFlow?.collect(ActionSheetActionCollector(component))
        }
    }
}
