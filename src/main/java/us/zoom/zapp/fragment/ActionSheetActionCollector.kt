/*
 * Passes every ActionSheetActionEvent a flow emits straight to the component's
 * onHandleActionSheetAction, one call per value, in arrival order.
 */
package us.zoom.zapp.fragment

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ActionSheetActionEvent

internal class ActionSheetActionCollector(
    private val component: ZappAppComponent
) : FlowCollector<ActionSheetActionEvent> {
    override suspend fun emit(value: ActionSheetActionEvent) {
        component.onHandleActionSheetAction(value)
    }
}
