/*
 * Forwards each ZappTitleBarAction to onHandleTitleBarAction, and accepts a ZappFragmentComponent
 * with any type argument rather than a ZappAppComponent.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ZappTitleBarAction

internal class TitleBarActionCollector(
    private val component: ZappFragmentComponent<*>
) : FlowCollector<ZappTitleBarAction> {
    override suspend fun emit(value: ZappTitleBarAction) {
        component.onHandleTitleBarAction(value)
    }
}
