package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappTitleBarAction

internal class TitleBarActionCollector(
    private val component: ZappLauncherComponent
) : FlowCollector<ZappTitleBarAction> {
    override suspend fun emit(value: ZappTitleBarAction) = onTitleBarActionEmitted(value)
    private suspend fun onTitleBarActionEmitted(action: ZappTitleBarAction) {
        component.onHandleTitleBarAction(action)
    }
}
