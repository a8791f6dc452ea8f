/*
 * Suspend lambda object that collects invitation-page state into an InvitationPageCollector, with
 * no lifecycle-driven restart of its own.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.CoroutineScope

/**
 * 收集邀请页面事件
 */
class ZappAppComponentInitCallBackViewModelObserverInlinedLaunchAndRepeatWithViewLifecycleDefaultClosure3x1(
  private val component: ZappAppComponent
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A null at either lookup ends the call without collecting anything.
    val viewModel = component.y() ?: return
    val invitationPageUIState = viewModel.l() ?: return
    invitationPageUIState.collect(InvitationPageCollector(component))
  }
}
