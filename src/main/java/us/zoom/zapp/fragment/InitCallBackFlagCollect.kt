/*
 * Feeds the callback view model's state flow into a FlagCollector, and returns at once if either
 * is null.
 */
package us.zoom.zapp.fragment

internal suspend fun collectFlags(component: ZappLauncherComponent) {
    with(component) { callBackViewModel?.stateFlow ?: return }?.collect(FlagCollector(component))
}
