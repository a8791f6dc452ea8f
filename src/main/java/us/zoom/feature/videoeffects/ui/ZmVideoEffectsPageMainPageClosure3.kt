/*
 * Runs as a DisposableEffect body. It adds a new DestinationListener for the page to the nav
 * controller while composed and removes that same instance when the effect is disposed.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavHostController

/** Listens to the page's navigation (the child page shown) while the page is composed. */
internal class ZmVideoEffectsPageMainPageClosure3(
    private val navController: NavHostController,
    private val page: ZmVideoEffectsPage,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = DestinationListener(page)
        navController.addOnDestinationChangedListener(listener)
        // The onDispose block captures this listener instance, so removal matches the one added
        // and no listener outlives the effect.
        return scope.onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}
