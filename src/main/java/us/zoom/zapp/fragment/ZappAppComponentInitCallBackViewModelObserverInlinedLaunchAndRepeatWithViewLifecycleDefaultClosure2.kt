/*
 * Suspend lambda object that re-runs downloaded-icon collection each time the fragment's view
 * lifecycle reaches the given state.
 */
package us.zoom.zapp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * 应用图标下载成功
 */
class ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure2(
  private val mainFragment: Fragment,
  private val mainActiveState: Lifecycle.State,
  private val component: ZappAppComponent
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Collection is cancelled when the view lifecycle drops below mainActiveState and restarted on
    // re-entry; viewLifecycleOwner needs the fragment's view to exist.
    mainFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(mainActiveState) {
      component.collectDownloadedIcon()
    }
  }
}
