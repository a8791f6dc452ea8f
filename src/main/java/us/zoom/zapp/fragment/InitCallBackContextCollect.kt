/*
 * Feeds the callback view model's context flow into a ContextCollector, and returns at once if
 * either is null.
 */
package us.zoom.zapp.fragment

internal suspend fun collectContexts(component: ZappLauncherComponent) {
    with(component) { callBackViewModel?.contextFlow ?: return }?.collect(ContextCollector(component))
}
